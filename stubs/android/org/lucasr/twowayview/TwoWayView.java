/*
 * Stand-in for TwoWayView (not served): a ListView.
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
        smoothScrollToPositionFromTop(position, offset, duration);
    }
}
