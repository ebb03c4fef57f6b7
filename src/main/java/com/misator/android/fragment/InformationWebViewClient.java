/*
 * Drives the InformationFragment web view: its progress bar shows while a page loads and hides
 * when the page finishes, and any load error swaps in a bundled error page.
 */
package com.misator.android.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InformationWebViewClient extends WebViewClient {
    final InformationFragment fragment;

    InformationWebViewClient(InformationFragment informationFragment) {
        this.fragment = informationFragment;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Loading the asset page starts a new page load, so the progress bar shows and hides again
        // for it.
        view.loadUrl("file:///android_asset/html/page_error.html");
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.fragment.mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.fragment.mProgressBar.setVisibility(View.GONE);
    }
}
