// A small stand-in for MPAndroidChart's YAxis, written for this app's calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
