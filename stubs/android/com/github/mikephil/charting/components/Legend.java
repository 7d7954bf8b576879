// A small stand-in for MPAndroidChart's Legend (not drawn), written for this app's calls.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
