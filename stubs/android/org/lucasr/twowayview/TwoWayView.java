/*
 * Stand-in for TwoWayView (not served): a ListView. Its smooth scrolls jump straight to the
 * position, since a scroll that cannot reach its place would otherwise go on frame after frame.
 */
package org.lucasr.twowayview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TwoWayView extends ListView {
    public TwoWayView(Context context) {
        super(context);
    }

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void smoothScrollToPositionFromOffset(int position, int offset, int duration) {
        setSelectionFromTop(position, offset);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        setSelection(position);
    }
}
