package com.misator.android.message;

import android.view.View;

/**
 * Routes taps on the action button to the same handler as a tap on the file.
 */
class AudioMessage$4 implements View.OnClickListener
{
    final AudioMessage audioMessage;
    
    AudioMessage$4(final AudioMessage message) {
        super();
        this.audioMessage = message;
    }
    
    @Override
    public void onClick(final View v) {
        this.audioMessage.onFileClick();
    }
}
