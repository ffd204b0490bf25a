// A small working replacement of the MPAndroidChart library (not served here), written from this
// project's callers: entries, counts and data-set look-up work for real; each data set is drawn as a plain line.
package com.github.mikephil.charting.data;

public class Entry {

    public float x;
    public float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
