/*
 * Stand-in for Dragger's helper callback (not served): told of a drag's progress and end, and
 * asked for the drag ranges.
 */
package com.github.ppamorim.dragger;

public interface DraggerHelperListener {
    void finishActivity();

    void onViewPositionChanged(float dragValue);

    float getDragVerticalDragRange();

    float getDragHorizontalDragRange();
}
