/*
 * Entry activity of the on-air module. onCreate reads the id and title extras, sets up the toolbar
 * and shows a choice dialog, and ItemSelectListener handles the pick. Going on air starts a check
 * request whose subscription is kept here; watching and history swap a fragment into the
 * container. playMedia and showInstallDialog pass media to an outside app through encrypted
 * custom-scheme intents. They offer an install when no app takes the intent, and the dialogs'
 * cancel and finish paths close this page.
 */
package com.misator.android.module.onair.page;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.Subscription;

import com.afollestad.materialdialogs.MaterialDialog;
import com.misator.android.page.BasePageActivity;
import com.misator.voicetalk.android.R;
import com.scottyab.aescrypt.AESCrypt;

import java.security.GeneralSecurityException;

public class EntrancePage extends BasePageActivity {

    @Bind(R.id.toolbar_entrance_page) Toolbar toolbar;
    /**
     * Set from the "mi_id" extra in onUpdate. It is package-private because ItemSelectListener
     * reads it for its requests.
     */
    String miId;
    private String title;

    /**
     * Set by ItemSelectListener when the check starts, and null before that.
     */
    Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_onair_page_entrance);
        ButterKnife.bind(this);
        // Called after ButterKnife.bind, because toolbar stays null until the bind.
        onUpdate();
    }

    @Override
    protected final void onUpdate() {
        setSupportActionBar(toolbar);

        miId = getIntent().getStringExtra("mi_id");
        title = getIntent().getStringExtra("title");
        // getSupportActionBar is non-null here only because setSupportActionBar ran above.
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The order fixes the indexes ItemSelectListener switches on: 0 goes on air, 1 watches, 2
        // shows history.
        String[] items = {getString(R.string.live_on_air), getString(R.string.live_watch), getString(R.string.live_history)};
            new MaterialDialog.Builder(this)
                    .title(R.string.select_one)
                    .items(items)
                    .cancelListener(new CancelListener(this))
                    .itemsCallback(new ItemSelectListener(this, items))
                    .show();
    }

    /**
     * Reads "media_name", "media_url" and "with_media_controller" from data, and a missing boolean
     * reads as false. A non-cancelable progress dialog stays up while the intent is built and
     * launched.
     */
    public final void playMedia(Bundle data) {

        MaterialDialog progress = new MaterialDialog.Builder(this)
                .title(data.getString("media_name"))
                .content(R.string.checking)
                .progress(true, 0)
                .cancelable(false)
                .build();
        progress.show();

        String mediaName = data.getString("media_name");
        String mediaUrl = data.getString("media_url");
        boolean withMediaController = data.getBoolean("with_media_controller");

        // The media URL is handed to the external player app in encrypted form
        try{
            // Only the URL is encrypted; the title and the controller flag go as plain query
            // values. For example, a false flag adds "&withMediaController=false".
            Uri uri = Uri.parse("streamviewer://watch/" + Uri.encode(AESCrypt.encrypt("LIVE_WATCH_KEY_PLACEHOLDER", mediaUrl)) +
                    "?title=" + Uri.encode(mediaName) + "&withMediaController=" + Uri.encode(String.valueOf(withMediaController)));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            finish();
        } catch (GeneralSecurityException e) {
            finish();
        } catch (ActivityNotFoundException e) {
            // Without an app for the scheme the page is not finished, so the install dialog has a
            // live activity to show on.
            showInstallDialog();
        }

        // Reached on all three paths, including after finish was requested above.
        progress.dismiss();
    }

    /**
     * Non-cancelable, so the user must pick a button, and InstallDialogCallback finishes the page
     * on either button.
     */
    protected final void showInstallDialog() {
        new MaterialDialog.Builder(this)
                .content(R.string.please_install_mozerlive)
                .cancelable(false)
                .positiveText(R.string.install)
                .negativeText(android.R.string.cancel)
                .callback(new InstallDialogCallback(this))
                .show();
    }

    /**
     * Unsubscribes from the check request when the page goes, so its callbacks do not touch a
     * destroyed activity; a page that is only paused gets its answer when it comes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null)
            subscription.unsubscribe();
    }

    /**
     * Builds the fragment through its public no-argument constructor, passes data as its arguments
     * and replaces the content of view_container. No tag or back-stack entry is added.
     */
    protected final void replaceFragment(Class<? extends Fragment> fragment, Bundle data) {
        Fragment f = null;
        try {
            f = fragment.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        f.setArguments(data);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.view_container, f)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // When a fragment tagged "VideoWatch" is present, the page title and a visible action bar
        // are restored before the default back handling runs.
        if (getSupportFragmentManager().findFragmentByTag("VideoWatch") != null){
            getSupportActionBar().setTitle(title);
            if (!getSupportActionBar().isShowing())
                getSupportActionBar().show();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the page rather than moving to a parent screen.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
