// A small working replacement of the MPAndroidChart library (not served here), written from this
// project's callers: entries, counts and data-set look-up work for real; each data set is drawn as a plain line.
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {

    public boolean drawGridLines = true;
    public boolean granularityEnabled = false;
    public float granularity = 1f;
    public float axisMinimum = 0f;
    public float axisMaximum = 100f;

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public void setGranularityEnabled(boolean granularityEnabled) {
        this.granularityEnabled = granularityEnabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAxisMinimum(float axisMinimum) {
        this.axisMinimum = axisMinimum;
    }

    public void setAxisMaximum(float axisMaximum) {
        this.axisMaximum = axisMaximum;
    }
}
