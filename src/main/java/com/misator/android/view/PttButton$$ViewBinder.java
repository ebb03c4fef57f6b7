/*
 * Connects PttButton's wrapper field and its two microphone images to views in the inflated
 * layout, and unbind clears them.
 */
package com.misator.android.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

public class PttButton$$ViewBinder<T extends PttButton> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ptt_btn_wrapper, "field 'wrapper'");
        target.wrapper = finder.castView(view, R.id.ptt_btn_wrapper, "field 'wrapper'");
        // The list order matters. Index 0 is the normal image and index 1 is the pressed image,
        // and PttButton and PttTouchListener rely on that.
        target.mics = ButterKnife.Finder.listOf(
                finder.<ImageView>findRequiredView(source, R.id.ptt_normal_img, "field 'mics'"),
                finder.<ImageView>findRequiredView(source, R.id.ptt_press_img, "field 'mics'"));
    }

    @Override public void unbind(T target) {
        target.wrapper = null;
        target.mics = null;
    }
}
