/*
 * One animation tick for a sticker. It advances the frame, loads it through Picasso, counts
 * finished cycles per message id in the shared map and reschedules itself. Once the count passes
 * maxLoop, it shows frame 1 and stops.
 */
package com.valravio.library.view;

import com.squareup.picasso.Picasso;

final class StickerFrameLoop implements Runnable {

	final StickerImageView sticker;
	
	StickerFrameLoop(StickerImageView target) {
		sticker = target;
	} 

    @Override
    public final void run() {
        // Needs an entry for msgId, which setMsgId creates; without one, unboxing null throws.
        int loop = sticker.loopCounts.get(sticker.msgId);
        if (sticker.attached && loop <= sticker.maxLoop) {

            // Wraps the frame number: with frameCount 4, frame 4 becomes 0 and then 1, so frames
            // cycle through 1 to 4.
            sticker.currentFrame = sticker.currentFrame % sticker.frameCount;
            sticker.currentFrame++;

            String uriString = sticker.framePath(sticker.currentFrame);
            Picasso.with(sticker.getContext()).load(uriString).noFade().into(sticker,null);

            if (sticker.currentFrame == sticker.frameCount) {
                loop++;
                sticker.loopCounts.put(sticker.msgId, loop);
            }
            
            sticker.startFrameLoop();

        } else if (loop > sticker.maxLoop) {
            String uriString = sticker.framePath(1);
            Picasso.with(sticker.getContext()).load(uriString).noFade().into(sticker,null);
        }

    }
};
