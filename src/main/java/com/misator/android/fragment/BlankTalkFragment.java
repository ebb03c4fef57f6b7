/*
 * Shows an empty layout whose taps close the host's overlays. onCreate keeps the host activity as
 * a TalkPage, and the click listener set in onCreateView calls it, so the fragment must be hosted
 * by a TalkPage.
 */
package com.misator.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.misator.android.page.TalkPage;
import com.misator.voicetalk.android.R;

public class BlankTalkFragment extends Fragment {

    TalkPage talkPage;

    public BlankTalkFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException when the host is not a TalkPage, so a wrong host
        // fails here rather than on the first tap.
        talkPage = (TalkPage)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_blank, container, false);

        assert view != null;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                talkPage.dismissOverlays();
            }
        });

        return view;
    }
}
