// A small stand-in for MPAndroidChart's XAxis, written for this app's calls.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {BOTTOM}

    protected float labelRotationAngle;

    /** Labels are always drawn below the bars by this stand-in. */
    public void setPosition(XAxisPosition position) {
    }

    /** In degrees, clockwise. */
    public void setLabelRotationAngle(float angle) {
        this.labelRotationAngle = angle;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }
}
