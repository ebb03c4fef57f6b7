/*
 * Turns the lock screen spring's value, from 0 to 1, into a slide of the drag view and a fade of
 * its shadow. Each update also stores springValue and translation on the view. The direction of
 * the slide depends on the view's dragPosition.
 */
package com.misator.android.view;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringUtil;
import com.github.ppamorim.dragger.DraggerListener;

/** Moves the drag view and fades the shadow view as the spring value changes. */
final class LockScreenDragListener extends SimpleSpringListener {
    final LockScreenView view;

    LockScreenDragListener(LockScreenView view) {
        this.view = view;
    }

    @Override
    public final void onSpringUpdate(Spring update) {
        // The value is stored on the view before any mapping, so the other code that reads
        // springValue sees the current frame.
        view.springValue = update.getCurrentValue();

        switch (view.dragPosition) {
            case LEFT:
                // A value in 0..1 maps to 0..-width. For example, a width of 400 at value 0.5
                // gives -200, which slides the view left by half its width. RIGHT uses the same
                // mapping with a positive sign.
                view.translation = (float) SpringUtil.mapValueFromRangeToRange(view.springValue, 0, 1, 0, -view.dragView.getWidth());
                view.dragView.setTranslationX(view.translation);
                break;
            case RIGHT:
                view.translation = (float) SpringUtil.mapValueFromRangeToRange(view.springValue, 0, 1, 0, view.dragView.getWidth());
                view.dragView.setTranslationX(view.translation);
                break;
            case TOP:
                // For TOP, a positive height moves the view down. For BOTTOM, a negative height
                // moves it up. For example, a height of 800 at value 0.25 gives 200 and -200.
                view.translation = (float) SpringUtil.mapValueFromRangeToRange(view.springValue, 0, 1, 0, view.dragView.getHeight());
                view.dragView.setTranslationY(view.translation);
                break;
            case BOTTOM:
                view.translation = (float) SpringUtil.mapValueFromRangeToRange(view.springValue, 0, 1, 0, -view.dragView.getHeight());
                view.dragView.setTranslationY(view.translation);
                break;
            default:
                break;
        }
        // The mapping from 0..1 to 0..1 leaves the value unchanged, so the alpha is 1 minus the
        // spring value. This runs for every dragPosition, including those that move nothing.
        view.shadowView.setAlpha((float) (1.0 - SpringUtil.mapValueFromRangeToRange(view.springValue, 0, 1, 0, 1.0)));
        if (view.draggerListener != null) {
            DraggerListener listener = view.draggerListener;
        }
    }
    @Override
    public final void onSpringAtRest(Spring spring) {
        if (view.draggerListener != null) {
            DraggerListener listener = view.draggerListener;
        }
    }
}
