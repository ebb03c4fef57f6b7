package com.misator.android.view;

import android.support.v4.view.bq;

/** Moves the drag view and fades the shadow view as the spring value changes. */
final class LockScreenDragListener implements com.b.a.j {
    final LockScreenView view;

    LockScreenDragListener(LockScreenView view) {
        this.view = view;
    }

    @Override
    public final void a(com.b.a.g update) {
        // The current spring value drives both the drag offset and the shadow fade.
        view.springValue = update.d.a;

        switch (view.dragPosition) {
            case LEFT:
                // Left and bottom move by a negative size, right and top by a positive one.
                view.translation = (float) com.b.a.m.a(view.springValue, -view.dragView.getWidth());
                bq.a(view.dragView, view.translation);
                break;
            case RIGHT:
                view.translation = (float) com.b.a.m.a(view.springValue, view.dragView.getWidth());
                bq.a(view.dragView, view.translation);
                break;
            case TOP:
                view.translation = (float) com.b.a.m.a(view.springValue, view.dragView.getHeight());
                bq.b(view.dragView, view.translation);
                break;
            case BOTTOM:
                view.translation = (float) com.b.a.m.a(view.springValue, -view.dragView.getHeight());
                bq.b(view.dragView, view.translation);
                break;
            default:
                break;
        }
        // The shadow fades as the spring value grows.
        bq.c(view.shadowView, (float) (1.0 - com.b.a.m.a(view.springValue, 1.0)));
        if (view.draggerListener != null) {
            com.github.ppamorim.dragger.a_2 listener = view.draggerListener;
        }
    }
    @Override
    public final void a() {
        if (view.draggerListener != null) {
            com.github.ppamorim.dragger.a_2 listener = view.draggerListener;
        }
    }
}
