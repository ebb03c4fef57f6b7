/*
 * Switches a message box's action button between its stamp and send wrappers as the user types,
 * and records which one is showing in the button's currentState field. Every edit re-checks the
 * whole text, so the button always matches the current content.
 */
package com.misator.android.view;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.valravio.library.text.SimpleTextWatcher;

/**
 * 메시지 입력창에 글자를 입력하면, 스탬프를 메시지 전송 버튼으로 바꿔준다.
 *
 */
final class ActionButtonTextWatcher extends SimpleTextWatcher {
    final ActionButton actionButton;
    final EditText editText;

    ActionButtonTextWatcher(ActionButton actionButton, EditText editText) {
        this.actionButton = actionButton;
        this.editText = editText;
    }

    /**
     * The check reads editText rather than s, and it is made after trimming. Text made only of
     * spaces therefore counts as empty and keeps the stamp button.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        // 실수 방지용 - 스페이스시 적용되는 것 막기 위해서 trim 함
        if (editText.getText().toString().trim().isEmpty()) {
            actionButton.stampButtonWrapper.setVisibility(View.VISIBLE);
            actionButton.sendButtonWrapper.setVisibility(View.INVISIBLE);
            // State 1 means the stamp button is showing and state 2 means the send button is.
            // INVISIBLE keeps each hidden wrapper's layout space, so swapping them never shifts
            // the layout.
            actionButton.currentState = 1;
        } else {
            actionButton.stampButtonWrapper.setVisibility(View.INVISIBLE);
            actionButton.sendButtonWrapper.setVisibility(View.VISIBLE);
            actionButton.currentState = 2;
        }
    }
}
