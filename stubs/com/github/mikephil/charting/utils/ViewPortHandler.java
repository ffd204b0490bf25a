// A small working replacement of the MPAndroidChart library (not served here), written from this
// project's callers: entries, counts and data-set look-up work for real; each data set is drawn as a plain line.
package com.github.mikephil.charting.utils;

/**
 * The chart's offsets from its edges, in pixels; the lines are drawn inside them.
 */
public class ViewPortHandler {

    public float left, top, right, bottom;

    public float offsetLeft() {
        return left;
    }

    public void restrainViewPort(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
