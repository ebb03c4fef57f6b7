/*
 * Connects MemberProfileDialog's annotated fields and click handlers to views in the inflated
 * profile layout. bind looks up each id in source and assigns it to target. It gives each of the
 * three buttons a debouncing listener that forwards to the dialog, and unbind clears the fields
 * afterwards.
 */
package com.misator.android.view;

import android.view.View;

import butterknife.ButterKnife;

import com.misator.voicetalk.android.R;

public class MemberProfileDialog$$ViewBinder<T extends MemberProfileDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout. The quoted description
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.member_thumbnail, "field 'thumbnailView'");
        target.thumbnailView = finder.castView(view, R.id.member_thumbnail, "field 'thumbnailView'");
        view = finder.findRequiredView(source, R.id.member_position, "field 'position'");
        target.position = finder.castView(view, R.id.member_position, "field 'position'");
        view = finder.findRequiredView(source, R.id.member_button_wrapper, "field 'buttonWrapper'");
        // buttonWrapper is declared as a plain View, so no cast is needed.
        target.buttonWrapper = view;
        view = finder.findRequiredView(source, R.id.member_chat_btn, "field 'chatButton' and method 'onChatButtonClick'");
        target.chatButton = finder.castView(view, R.id.member_chat_btn, "field 'chatButton'");
        // This listener forwards to onChatButtonClick. The call and free-call buttons below follow
        // the same pattern with their own handlers.
        view.setOnClickListener(new ChatClickListener(this, (MemberProfileDialog) target));
        view = finder.findRequiredView(source, R.id.member_call_btn, "field 'callButton' and method 'onCallButtonClick'");
        target.callButton = finder.castView(view, R.id.member_call_btn, "field 'callButton'");
        view.setOnClickListener(new CallClickListener(this, (MemberProfileDialog) target));
        view = finder.findRequiredView(source, R.id.member_free_call_btn, "field 'freeCallButton' and method 'onFreecallClick'");
        target.freeCallButton = finder.castView(view, R.id.member_free_call_btn, "field 'freeCallButton'");
        view.setOnClickListener(new FreeCallClickListener(this, (MemberProfileDialog) target));
    }

    /**
     * Only the fields are cleared here. The click listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.thumbnailView = null;
        target.position = null;
        target.buttonWrapper = null;
        target.chatButton = null;
        target.callButton = null;
        target.freeCallButton = null;
    }
}
