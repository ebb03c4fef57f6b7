package com.misator.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valravio.library.callback.ActionCallback;
import com.misator.voicetalk.android.R;

import java.util.List;

/**
 * PTT 전용 버튼.
 */
public class PttButton extends FrameLayout {
    protected static String TAG = "PttButton";

    /**
     * Optional, so every call to it is guarded by a null check.
     */
    protected ActionCallback talkListener;

    @Bind({R.id.ptt_normal_img, R.id.ptt_press_img})
    protected List<ImageView> mics;
    @Bind(R.id.ptt_btn_wrapper)
    protected FrameLayout wrapper;

    public PttButton(Context context) {
        super(context);
    }

    public PttButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only this constructor inflates the layout and binds the views. With the single-argument
        // constructor, mics and wrapper stay unset.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_ptt_button, this, true);

        // Binding must follow inflation, since it looks up views inside the inflated layout.
        ButterKnife.bind(this);

        // Inside the layout editor, the idle state and the touch handling are skipped.
        if (isInEditMode() == false) {
            showIdleMic();

            wrapper.setOnTouchListener(new PttTouchListener(this));
        }
    }

    public void setOnTalkListener(ActionCallback callback) {
        this.talkListener = callback;
    }

    /**
     * Shows the normal image and removes the pressed one from layout.
     */
    final void showIdleMic() {
        mics.get(0).setVisibility(View.VISIBLE);
        mics.get(1).setVisibility(View.GONE);
    }

}
