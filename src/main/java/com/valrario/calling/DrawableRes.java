/*
 * Re-exports the enabled and disabled drawables for the mute and speaker buttons as constants in
 * this calling package.
 */
package com.valrario.calling;

import com.misator.voicetalk.android.R;

public final class DrawableRes {
    public static final int calling_button_mute_enable = R.drawable.calling_button_mute_enable;
    public static final int calling_button_mute_disable = R.drawable.calling_button_mute_disable;
    public static final int calling_button_speaker_enable = R.drawable.calling_button_speaker_enable;
    public static final int calling_button_speaker_disable = R.drawable.calling_button_speaker_disable;
}
