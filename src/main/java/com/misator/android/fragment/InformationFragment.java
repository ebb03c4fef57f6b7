/*
 * Loads the page named by the "link_url" argument into a web view with JavaScript on, and hands
 * the fragment to InformationWebViewClient.
 */
package com.misator.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.misator.voicetalk.android.R;

/**
 * Shows the page at the "link_url" argument, with a progress bar while it loads.
 */
public class InformationFragment extends Fragment {

    ProgressBar mProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        // The bar is looked up before loading starts, so the client, which holds this fragment,
        // finds the field already set from its first callback.
        mProgressBar = (ProgressBar) view.findViewById(R.id.information_progress);
        WebView webView = (WebView) view.findViewById(R.id.information_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new InformationWebViewClient(this));
        webView.loadUrl(getArguments().getString("link_url"));
        return view;
    }
}
