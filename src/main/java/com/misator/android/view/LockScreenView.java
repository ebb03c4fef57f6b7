package com.misator.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.github.ppamorim.dragger.DraggerHelperListener;
import com.github.ppamorim.dragger.DraggerListener;
import com.github.ppamorim.dragger.DraggerPosition;

/**
 * The lock screen: its first child is a shadow, its second the view the user drags upwards. A
 * drag past a third of the height unlocks: the view springs away and the finish listener is told.
 */
public class LockScreenView extends FrameLayout {

    /**
     * Set in onFinishInflate from child 1. The layout needs at least two children, or the drag
     * range calls fail.
     */
    View dragView;
    View shadowView;
    DraggerPosition dragPosition = DraggerPosition.BOTTOM;
    DraggerListener draggerListener;
    double springValue;
    float translation;
    boolean hasPendingAction;

    private final Spring spring = SpringSystem.create().createSpring();
    private final DraggerHelperListener dragCallback = new LockScreenDragCallback(this);
    private LockScreenActionListener finishListener;
    private float downY;

    public LockScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spring.addListener(new LockScreenDragListener(this));
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringAtRest(Spring atRest) {
                // This finishes only for a pending unlock that came to rest at 1, the fully open
                // end.
                if (hasPendingAction && atRest.getCurrentValue() >= 1) {
                    post(new LockScreenSpringUpdater(LockScreenView.this));
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        shadowView = getChildAt(0);
        dragView = getChildAt(1);
    }

    Spring getSpring() {
        return spring;
    }

    float getVerticalDragRange() {
        return dragView.getHeight();
    }

    float getHorizontalDragRange() {
        return dragView.getWidth();
    }

    public void setOnFinishListener(LockScreenActionListener listener) {
        finishListener = listener;
    }

    /**
     * Springs the lock away; the finish listener is told once it is gone.
     */
    void unlockAndDetach() {
        hasPendingAction = true;
        post(new LockScreenSpringRunner(this));
        // A drag to the very end leaves the spring at rest there, and it reports no rest again.
        if (1 - spring.getCurrentValue() <= spring.getRestDisplacementThreshold()) {
            post(new LockScreenSpringUpdater(this));
        }
    }

    void runPendingAction() {
        // Cleared first so that a later rest at 1 cannot run the listener twice.
        hasPendingAction = false;
        if (finishListener != null) {
            finishListener.onAction();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Every touch goes to this view; its children never receive one.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float range = dragCallback.getDragVerticalDragRange();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (range > 0 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Upward drag as a share of the range, clamped to 0..1. Example: range 900, finger 300
            // px above the down point gives 0.333; a downward drag gives 0.
            float value = Math.max(0, Math.min(1, (downY - event.getY()) / range));
            spring.setCurrentValue(value);
            dragCallback.onViewPositionChanged(value);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Uses springValue, not the last touch value. Example: exactly a third, 300 of 900, is
            // not more than 1/3, so the view springs back.
            if (springValue > 1 / 3.0) {
                dragCallback.finishActivity();
            } else {
                spring.setEndValue(0);
            }
        }
        return true;
    }
}
