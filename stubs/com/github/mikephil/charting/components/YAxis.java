// A small working replacement of the MPAndroidChart library (not served here), written from this
// project's callers: entries, counts and data-set look-up work for real; each data set is drawn as a plain line.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }
}
