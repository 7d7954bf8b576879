// A small stand-in for MPAndroidChart's BarChart: draws one bar per entry from its data, with values, x labels and left-axis bounds. Written for this app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * The right axis is kept but never drawn here, while MPAndroidChart draws it when it is
     * enabled.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    /** The x range always runs from the first bar's edge to the last bar's edge here. */
    public void setFitBars(boolean enabled) {
    }

    /** Zooming is not offered by this stand-in. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    private String xLabel(float x) {
        return xAxis.getValueFormatter() != null ? xAxis.getValueFormatter().getFormattedValue(x, xAxis) : String.valueOf(Math.round(x));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing, where MPAndroidChart writes its no-data text
        // instead.
        if (data == null || data.getDataSet().getEntries().isEmpty()) return;
        BarDataSet set = data.getDataSet();
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0, minY = 0;
        for (BarEntry e : set.getEntries()) {
            minX = Math.min(minX, e.getX());
            maxX = Math.max(maxX, e.getX());
            maxY = Math.max(maxY, e.getY());
            minY = Math.min(minY, e.getY());
        }
        if (axisLeft.getAxisMinimum() != null) minY = axisLeft.getAxisMinimum();
        if (maxY <= minY) maxY = minY + 1;
        float half = data.getBarWidth() / 2;
        minX -= half;
        maxX += half;

        paint.setTextSize(dp(10));
        paint.setTypeface(xAxis.getTypeface());
        float angle = xAxis.getLabelRotationAngle(), labelSpace = 0;
        for (BarEntry e : set.getEntries()) labelSpace = Math.max(labelSpace, paint.measureText(xLabel(e.getX())));
        labelSpace = labelSpace * Math.abs((float) Math.sin(Math.toRadians(angle))) + dp(14);
        float left = extraOffsets[0] + (axisLeft.isEnabled() ? dp(40) : dp(4));
        float right = getWidth() - extraOffsets[2] - dp(4);
        float top = extraOffsets[1] + dp(16);
        float bottom = getHeight() - extraOffsets[3] - (xAxis.isEnabled() ? labelSpace + dp(6) : dp(4));
        float scaleX = (right - left) / (maxX - minX), scaleY = (bottom - top) / (maxY - minY);

        paint.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, right, bottom, paint);
        if (axisLeft.isEnabled()) {
            paint.setTypeface(axisLeft.getTypeface());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawLine(left, top, left, bottom, paint);
            // Only the lowest and highest values are written on the left axis here, where
            // MPAndroidChart spreads several labels along it.
            canvas.drawText(String.valueOf(Math.round(minY)), left - dp(4), bottom, paint);
            canvas.drawText(String.valueOf(Math.round(maxY)), left - dp(4), top + dp(10), paint);
        }
        for (int i = 0; i < set.getEntries().size(); i++) {
            BarEntry e = set.getEntries().get(i);
            float cx = left + (e.getX() - minX) * scaleX;
            float y = bottom - (e.getY() * phaseY - minY) * scaleY;
            paint.setColor(set.getColor(i));
            canvas.drawRect(cx - half * scaleX, Math.min(y, bottom), cx + half * scaleX, Math.max(y, bottom), paint);
            if (data.isDrawValuesEnabled()) {
                paint.setColor(data.getValueTextColor());
                paint.setTypeface(data.getValueTypeface());
                paint.setTextSize(dp(data.getValueTextSize()));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(data.formatValue(e.getY()), cx, y - dp(3), paint);
            }
            if (xAxis.isEnabled()) {
                paint.setColor(Color.DKGRAY);
                paint.setTypeface(xAxis.getTypeface());
                paint.setTextSize(dp(10));
                paint.setTextAlign(angle == 0 ? Paint.Align.CENTER : Paint.Align.LEFT);
                canvas.save();
                canvas.rotate(angle, cx, bottom + dp(4));
                canvas.drawText(xLabel(e.getX()), cx, bottom + dp(4) + (angle == 0 ? dp(10) : dp(3)), paint);
                canvas.restore();
            }
        }
    }
}
