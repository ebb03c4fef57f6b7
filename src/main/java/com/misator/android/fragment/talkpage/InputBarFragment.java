/*
 * Provides the talk page's input bar, made of a text field, an action button bound to that field,
 * and addon and sticker buttons. The host activity must be a TalkPage. It is cast once in
 * onCreate, and every click handler uses it to hide the keyboard, dismiss overlays or swap
 * fragments. The addon and sticker buttons each put a new panel in the talkpage_full_fragment
 * container, flagged so the panel pads itself by the bottom fragment's height. The action button's
 * current action decides whether overlays are closed or the trimmed text is broadcast as
 * "wt.SEND_TEXT".
 */
package com.misator.android.fragment.talkpage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valravio.library.util.BroadcastUtil;
import com.valravio.library.util.Tagged;
import com.misator.android.page.TalkPage;
import com.misator.android.view.ActionButton;
import com.misator.voicetalk.android.R;

public class InputBarFragment extends Fragment implements Tagged {
    private TalkPage talkPage;

    @Bind(R.id.inputbar_textfield) protected EditText textField;
    @Bind(R.id.inputbar_action_btn) protected ActionButton actionButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is attached to an activity other than
        // TalkPage.
        talkPage = (TalkPage) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.page_talk_panel_inputbar, container, false);
        // The bound fields are null until this call, so it must come before any use of textField
        // or actionButton.
        ButterKnife.bind(this, root);

        actionButton.setEditTextBinding(textField);

        // The focus listener is attached before requestFocus below, so the focus that request
        // gives is already seen by it.
        textField.setOnFocusChangeListener(new FocusShowKeyboardListener(this));
        textField.requestFocus();

        return root;
    }

    @OnClick(R.id.inputbar_addon_btn) public void onAddonButtonClick(ImageButton addonBtn) {
        talkPage.hideContentKeyboard();

        Fragment fragment = new MessageAddonFragment();
        Bundle args = new Bundle();
        // The new panel's onCreateView reads this flag and pads its bottom instead of adding a
        // blank above-fragment.
        args.putBoolean("above_bottom_fragment", true);
        fragment.setArguments(args);

        FragmentTransaction transaction = talkPage.getSupportFragmentManager().beginTransaction();
        // Uses the "full_fragment" tag and back-stack name, so Back pops the panel and restores
        // whatever the container held before.
        transaction.replace(R.id.talkpage_full_fragment, fragment, "full_fragment").addToBackStack("full_fragment").commit();
    }

    /**
     * Same flow as onAddonButtonClick, with StickerFragment as the panel.
     */
    @OnClick(R.id.inputbar_sticker_btn) public void onStickerButtonClick(ImageButton addonBtn) {
        talkPage.hideContentKeyboard();

        Fragment fragment = new StickerFragment();
        Bundle args = new Bundle();
        args.putBoolean("above_bottom_fragment", true);
        fragment.setArguments(args);

        FragmentTransaction transaction = talkPage.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.talkpage_full_fragment, fragment, "full_fragment").addToBackStack("full_fragment").commit();
    }


    @OnClick(R.id.inputbar_action_btn) public void onActionButtonClick(ActionButton btn) {
        int action = btn.getAction();
        // Action 1 closes the keyboard and overlays, action 2 sends the text, and any other value
        // does nothing.
        if (action == 1) {
            talkPage.hideContentKeyboard();
            talkPage.dismissOverlays();
        } else  if (action == 2) {
            // Send the typed text and clear the field
            String text = textField.getText().toString().trim();
            // The text was already read, so clearing the field here does not lose it. A field
            // holding only whitespace is still broadcast, as an empty string.
            textField.setText("");

            // Receivers must listen for this exact action string and read the "text" extra.
            Intent intent = new Intent("wt.SEND_TEXT");
            intent.putExtra("text", text);
            BroadcastUtil.sendBroadcast(this, intent);
        }
    }

    @Override
    public final String getPageName() {
        return "InputBarFragment";
    }
}
