/*
 * Bar chart view that adds nothing to the charting library's BarChart; its three constructors pass
 * their arguments straight to the matching parent constructors for code or XML inflation.
 */
package com.syrator.operator.chart.stats;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;

public class ChBarCh extends BarChart {
    public ChBarCh(Context context) {
        super(context);
    }

    public ChBarCh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChBarCh(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
