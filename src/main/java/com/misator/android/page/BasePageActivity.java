package com.misator.android.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.misator.android.WtApp;
import com.valravio.library.util.Tagged;

/**
 * The base of every page: it records which page is showing, and gives the pages the app, local
 * broadcasts and a few helpers.
 */
public abstract class BasePageActivity extends AppCompatActivity implements Tagged {

    /**
     * The name of the page in front; empty while no page is showing.
     */
    public static String currentPageName = "";

    /**
     * The runtime class's simple name, so each subclass reports its own name without overriding
     * anything.
     */
    protected String pageName = getClass().getSimpleName();
    protected WtApp app;
    protected LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (WtApp) WtApp.getInstance();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When pages switch, the old page pauses before the new one resumes, so the name ends up
        // on the new page.
        currentPageName = pageName;
    }

    @Override
    protected void onPause() {
        super.onPause();
        currentPageName = "";
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    /**
     * Fills the page's views from the current data.
     */
    protected abstract void onUpdate();

    public void startPage(Class<?> page) {
        startActivity(new Intent(this, page));
    }

    public void hideContentKeyboard() {
        // Nothing to hide when no view has focus.
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    protected String getTrimmedText(EditText field) {
        return field.getText().toString().trim();
    }

    /**
     * Starts a new thread on every call; the task must not touch views directly.
     */
    protected void runInBackground(Runnable task) {
        new Thread(task).start();
    }

    /**
     * Logs out before opening the first page, then finishes so back does not return to this page.
     */
    public void logout() {
        app.logout();
        startPage(FirstPage.class);
        finish();
    }
}
