/*
 * Image view for a sticker whose id has the form pack_image or pack_image_frames. The id resolves
 * to a pack folder in the app's files directory, or under the remote base URI. A static sticker
 * loads once on attach. An animated sticker runs StickerFrameLoop on the view's handler every
 * frameDelay ms. Cycle counts live in a static map keyed by message id, so the play limit holds
 * across views. Detaching, or the hide broadcast, stops the animation.
 */
package com.valravio.library.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valravio.library.DrawableIds;

import java.io.File;
import java.util.HashMap;

/*
 * Shows a sticker image; animated stickers cycle through their frames,
 * at most maxLoop times per message.
 */
public class StickerImageView extends ImageView {

    /**
     * Shared by all instances; each message starts at 1 and the loop runs while the count is at
     * most maxLoop, so maxLoop 3 gives three full cycles.
     */
    protected static HashMap<String, Integer> loopCounts = new HashMap<String, Integer>();
    protected String imageUri;
    protected String msgId;
    protected String stickerId;
    protected String stickerPack;
    protected String stickerImage;
    protected boolean animated;
    protected int frameCount;
    protected String baseUri;
    protected long frameDelay;
    protected boolean attached = false;
    protected BroadcastReceiver hideReceiver = new HideStickerReceiver(this);
    protected int maxLoop = 3;
    protected int currentFrame = 0;
    protected Runnable frameTask = new StickerFrameLoop(this);

    public StickerImageView(Context context) {
        super(context);
    }

    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxLoop(int count){
        maxLoop = count;
    }
    
    public void setFrameRate(float rate) {
        // Converts frames per second to milliseconds, e.g. rate 12.5 gives 80 ms.
        frameDelay = (long) (1.0 / rate * 1000.0);
    }

    public void setMsgId(String id) {
        msgId = id;
        // Only the first call for a message sets the count, so another view for the same message
        // keeps its progress.
        if (loopCounts.get(msgId) == null) {
            loopCounts.put(msgId, 1);
        }
    }

    /**
     * Must be called before setStickerId, which builds the remote URI from it.
     */
    public void setBaseStaticUri(String uri) {
        baseUri = uri;
    }

    public void setStickerId(String id) {

        stickerId = id;
        // Example: "p1_s2_8" gives pack p1, image s2, animated with 8 frames; an id without "_"
        // throws at arr[1].
        String arr[] = stickerId.split("_");
        stickerPack = arr[0];
        stickerImage = arr[1];
        if (arr.length >= 3) {
            animated = true;
            frameCount = Integer.valueOf(arr[2]);
        }

        // A local copy of the pack is preferred when its folder exists in the files directory.
        String filePath = getContext().getFilesDir() + "/sticker/" + stickerPack;
        if (new File(filePath).exists()) {
            imageUri = "file://" + filePath;
        } else {
            imageUri = baseUri + "/sticker/" + stickerPack;
        }
        // imageUri carries no extension; framePath or onAttachedToWindow adds ".png".
        imageUri += "/image/" + stickerImage;
    }

    protected final void startFrameLoop() {
        // If setFrameRate was never called, frameDelay is 0 and frames are posted back to back.
        postDelayed(frameTask, frameDelay);
    }
    
    
    public final void restartLoop() {
        if (animated) {
            loopCounts.put(msgId, 1);
            currentFrame = 0;
            // Removes the pending tick so the restart doesn't leave two chains of frames running.
            removeCallbacks(frameTask);
            startFrameLoop();
        }
    }
    
    protected final String framePath(int frame ) {
    	// Example: imageUri ending in "/image/s2" with frame 3 gives "/image/s2_3.png".
    	return imageUri + "_" + String.valueOf(frame) + ".png";
    }

    @Override
    protected void onAttachedToWindow() {
        attached = true;
        // Registered again on each attach; the receiver unregisters itself when the broadcast
        // arrives.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(hideReceiver,
                new IntentFilter("wt.MESSAGEPAGE_HID"));

        String uriString = imageUri;
        if (animated) {
            // The first tick runs after frameDelay; frame 1 is shown in the meantime.
            startFrameLoop();
            uriString = framePath(1);
        } else {
            uriString += ".png";
        }
        Picasso.with(getContext()).load(uriString).placeholder(DrawableIds.tranlucent).into(this, null);

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The next pending tick sees this and shows no further frames.
        attached = false;
        super.onDetachedFromWindow();
    }
}
