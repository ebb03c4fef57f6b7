/*
 * An input-bar button made of two stacked, full-size wrappers: a close label and a send label. The
 * send wrapper starts invisible. setEditTextBinding hands this button and the field to a text
 * watcher, and getAction reports currentState.
 */
package com.misator.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.misator.voicetalk.android.R;

/**
 * The input bar's action button: it shows the stamp (close) action while the text field is
 * empty, and the send action once something is typed.
 */
public class ActionButton extends FrameLayout {

    public static final int ACTION_STAMP = 1;
    public static final int ACTION_SEND = 2;

    final FrameLayout stampButtonWrapper;
    final FrameLayout sendButtonWrapper;
    /**
     * Starts as ACTION_STAMP, which matches the send wrapper starting invisible.
     */
    int currentState = ACTION_STAMP;

    public ActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        stampButtonWrapper = wrapper(context, R.string.action_close);
        sendButtonWrapper = wrapper(context, R.string.action_send);
        sendButtonWrapper.setVisibility(INVISIBLE);
    }

    /**
     * Each wrapper is added to this layout in call order, so the send wrapper, built second, is
     * drawn above the stamp wrapper.
     */
    private FrameLayout wrapper(Context context, int label) {
        FrameLayout wrapper = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setText(label);
        text.setGravity(Gravity.CENTER);
        wrapper.addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(wrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return wrapper;
    }

    public void setEditTextBinding(EditText editText) {
        editText.addTextChangedListener(new ActionButtonTextWatcher(this, editText));
    }

    public int getAction() {
        return currentState;
    }
}
