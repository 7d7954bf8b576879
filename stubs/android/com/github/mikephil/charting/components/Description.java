// A small stand-in for MPAndroidChart's Description (not drawn), written for this app's calls.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
