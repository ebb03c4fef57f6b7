/*
 * Shows the signed-in user's profile in editable fields, loads it from the server when created,
 * and posts changes back when the accept action is chosen. onCreate sets the layout, binds the
 * views, shows a cancelable progress dialog and subscribes to the profile request. populateFields
 * copies a loaded Profile into the form and locks the fields the server marks as not editable.
 * Tapping the thumbnail offers photo sources, and onActivityResult records the chosen image in
 * photoPath and previews it. On accept, the trimmed text and any new photo are sent as a multipart
 * update behind a non-cancelable dialog.
 */
package com.misator.android.page;

import rx.android.app.AppObservable;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.valravio.library.fragment.ListDialogFragment;
import com.valravio.library.fragment.ProgressDialogFragment;
import com.valravio.library.util.AppUtil;
import com.valravio.library.util.ImageUtil;
import com.misator.android.image.ImageShapes;
import com.misator.android.image.ThumbnailLoader;
import com.misator.android.item.Profile;
import com.misator.android.network.ApiClients;
import com.misator.voicetalk.android.R;

import java.io.File;
import java.io.Serializable;

import retrofit.mime.TypedFile;

public class EditProfilePage extends BasePageActivity implements Serializable {

    /**
     * Holds the subscription of the latest request, load or update, so onDestroy can release it.
     */
    private rx.Subscription profileRequest;

    @Bind(R.id.editprofile_thumbnail)
    protected ImageView thumbnail;

    @Bind(R.id.editprofile_title_name)
    protected EditText titleNameField;

    @Bind(R.id.editprofile_first_name)
    protected EditText firstNameField;

    @Bind(R.id.editprofile_last_name)
    protected EditText lastNameField;

    @Bind(R.id.editprofile_position)
    protected EditText positionField;

    @Bind(R.id.editprofile_tel_number)
    protected EditText telNumberField;

    @Bind(R.id.editprofile_email)
    protected TextView email;

    /**
     * Set by onActivityResult to the chosen image's address, and replaced at upload by
     * compressImage's result; while null, no image is sent.
     */
    protected String photoPath;
    /**
     * Appended to the temporary image directory to locate the image when request code 102 returns.
     */
    protected String photoName;
    /**
     * One dialog instance serves both the loading and the updating phase; onCreate sets its
     * arguments and accept merges new ones in.
     */
    protected final ProgressDialogFragment progressDialog = new ProgressDialogFragment();

    private Transformation thumbnailTransform = ImageShapes.roundedCorners();

    /**
     * Also copied into pageName by onCreate.
     */
    public String pageTag = "EditProfilePage";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editprofile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow closes the page without saving anything.
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.action_accept) {

            String firstName = this.getTrimmedText(firstNameField);
            // The first name is the only required field; when it is blank, a toast asks for it and
            // no request is sent.
            if (firstName.isEmpty()) {
                Toast.makeText(this, R.string.please_enter_profile_info, Toast.LENGTH_LONG)
                        .show();
                return super.onOptionsItemSelected(item);
            }
            Bundle args = new Bundle();
            args.putString("title", "");
            args.putString("message", AppUtil.getString(R.string.updating));
            progressDialog.setRetainInstance(true);
            // putAll overwrites the "title" and "message" keys in the bundle onCreate set, so the
            // same dialog now reads as updating; getArguments depends on that earlier bundle
            // existing.
            progressDialog.getArguments().putAll(args);

            // Unlike the loading phase, the update dialog cannot be dismissed by the user.
            progressDialog.setCancelable(false);
            progressDialog.show(this.getSupportFragmentManager(), "progress_dialog");

            Profile.ProfileUpdate data = new Profile.ProfileUpdate();
            data.titleName = this.getTrimmedText(titleNameField);
            data.firstName = this.getTrimmedText(firstNameField);
            data.lastName = this.getTrimmedText(lastNameField);
            data.position = this.getTrimmedText(positionField);
            data.telNo = this.getTrimmedText(telNumberField);

            // Only a photo chosen during this visit is uploaded; otherwise data.image stays as the
            // constructor left it.
            if (this.photoPath != null) {
                // photoPath is replaced by the compressed result, so a second accept starts from
                // that result.
                photoPath = ImageUtil.compressImage(photoPath, app.getTempImageDir());
                String photoUri = ImageUtil.getPathFromUri(photoPath);

                TypedFile typedFile = new TypedFile("image/jpeg", new File(photoUri));
                data.image = typedFile;
            }

            // The multipart client is used because data may carry a file part; the load in
            // onCreate uses the plain client.
            Profile.RestAPI api = ApiClients.createMultipartService(Profile.RestAPI.class);
            rx.Observable<Profile> call = api.postUpdateProfile(data);

            // cache shares a single execution of the call; bindActivity ties the callbacks to this
            // activity, and success and failure go to the two action objects.
            profileRequest = AppObservable.bindActivity(this, call).cache()
                    .subscribe(new ProfileUpdatedAction(this), new ProfileUpdateFailedAction(this));
        }
        // Every path returns the superclass result, including an accept rejected for a blank first
        // name.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final void onUpdate() {
        // Run from onCreate after binding, because the toolbar is looked up in the layout just
        // set.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_edit_profile_page);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            // A cancelled pick keeps the photo chosen before, which the thumbnail still shows.
            return;
        } else {
            // For request code 102, the path is built as a file URL from the temporary image
            // directory plus photoName; any other code reads the data URI from the result Intent.
            if (requestCode == 102) {
                photoPath = "file://" + app.getTempImageDir() + photoName;
            } else {
                photoPath = data.getData().toString();
            }
            this.loadThumbnail(photoPath);
        }
    }

    /**
     * Draws the image with the rounded-corner transform, resized to large_thumbnail on both sides
     * and center-cropped into the thumbnail view.
     */
    private void loadThumbnail(String thumbnailUrl) {
        Picasso.with(this)
                .load(thumbnailUrl)
                .transform(thumbnailTransform)
                .resizeDimen(R.dimen.large_thumbnail, R.dimen.large_thumbnail)
                .centerCrop()
                .into(thumbnail, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pageName = pageTag;
        this.setContentView(R.layout.page_editprofile);
        // Binding must follow setContentView, since every view is looked up in that layout.
        ButterKnife.bind(this);

        this.onUpdate();

        Bundle args = new Bundle();
        args.putString("title", "");
        args.putString("message", AppUtil.getString(R.string.loading_data));
        progressDialog.setRetainInstance(true);
        progressDialog.setArguments(args);
        // Cancelable here; what a cancel does is left to ProgressCancelListener.
        progressDialog.setCancelable(true);
        progressDialog.cancelListener = new ProgressCancelListener(this);
        progressDialog.show(this.getSupportFragmentManager(), "progress_dialog");

        // Requests the profile together with its editable-field flags through the plain client.
        Profile.RestAPI profile = ApiClients.createPlainService(Profile.RestAPI.class);
        rx.Observable<Profile> call = profile.getMyProfileWithEditableFields();

        profileRequest = AppObservable.bindActivity(this, call).cache()
                .subscribe(new ProfileLoadedAction(this), new ProfileLoadFailedAction(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null only when onCreate never reached the subscribe.
        if (profileRequest != null) {
            profileRequest.unsubscribe();
        }
    }

    @OnClick(R.id.editprofile_thumbnail)
    protected void onThumbnailClick() {
        // Offers two items, add_photo then add_camera, and passes PhotoSourceListener in the
        // bundle to receive the choice.
        ListDialogFragment fragment = new ListDialogFragment();

        Bundle data = new Bundle();
        data.putString("title", AppUtil.getString(R.string.select_one));
        data.putStringArray("items", new String[]{
            AppUtil.getString(R.string.add_photo),
            AppUtil.getString(R.string.add_camera)
        });
        data.putSerializable("listener", new PhotoSourceListener(this));

        fragment.setArguments(data);
        fragment.show(
                this.getSupportFragmentManager(),
                "list_dialog"
        );
    }

    /**
     * The thumbnail URL is built for the profile_thumbnail size, and loadThumbnail then resizes it
     * to large_thumbnail. The email shows as text only and has no editable flag.
     */
    protected final void populateFields(Profile response) {
        titleNameField.setText(response.titleName);
        firstNameField.setText(response.firstName);
        lastNameField.setText(response.lastName);
        positionField.setText(response.position);
        telNumberField.setText(response.telNo);
        loadThumbnail(ThumbnailLoader.buildUrlForResource(
            response.imageUrl,
            R.dimen.profile_thumbnail
        ));
        email.setText(response.email);

        Profile.EditableFields editables = response.editableFields;
        // Without flags, every field keeps its current state. Fields are only ever disabled here
        // and never re-enabled, so a later call cannot unlock a field.
        if (editables != null) {
            if (!editables.titleName) titleNameField.setEnabled(false);
            if (!editables.firstName) firstNameField.setEnabled(false);
            if (!editables.lastName) lastNameField.setEnabled(false);
            if (!editables.position) positionField.setEnabled(false);
            if (!editables.telNo) telNumberField.setEnabled(false);
            if (!editables.image) thumbnail.setEnabled(false);
        }
    }
}
