// A small stand-in for MPAndroidChart's PieChart: draws one slice per entry from its data, with hole, centre text, labels and values. Written for this app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";
    private float centerTextSize = 12f, entryLabelTextSize = 10f, holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f;
    private int centerTextColor = Color.BLACK, entryLabelColor = Color.WHITE, holeColor = Color.WHITE,
            transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
    private Typeface centerTextTypeface, entryLabelTypeface;
    private boolean usePercentValues, drawHole = true, drawCenterText = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextTypeface = typeface;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** Values are written as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelTypeface = typeface;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from three o'clock. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    // Turning by touch and highlighting are not offered by this stand-in.
    public void setRotationEnabled(boolean enabled) {
    }

    public void highlightValues(Object[] highlights) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = extraOffsets[0], top = extraOffsets[1];
        float width = getWidth() - left - extraOffsets[2], height = getHeight() - top - extraOffsets[3];
        float cx = left + width / 2, cy = top + height / 2;
        float radius = Math.min(width, height) / 2 * 0.8f;
        if (data != null && radius > 0) {
            PieDataSet set = data.getDataSet();
            float total = 0;
            for (PieEntry e : set.getEntries()) total += e.getValue();
            if (total > 0) {
                RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
                paint.setStyle(Paint.Style.FILL);
                float start = rotationAngle;
                for (int i = 0; i < set.getEntries().size(); i++) {
                    float sweep = set.getEntries().get(i).getValue() / total * 360f * phaseY;
                    paint.setColor(set.getColor(i));
                    canvas.drawArc(oval, start, sweep, true, paint);
                    start += sweep;
                }
                // Gaps are drawn here as lines in the hole colour from the centre outwards, where
                // MPAndroidChart shrinks each slice to leave the gap.
                if (set.getSliceSpace() > 0) {
                    paint.setColor(holeColor);
                    paint.setStrokeWidth(dp(set.getSliceSpace()));
                    start = rotationAngle;
                    for (PieEntry e : set.getEntries()) {
                        double a = Math.toRadians(start);
                        canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(a), cy + radius * (float) Math.sin(a), paint);
                        start += e.getValue() / total * 360f * phaseY;
                    }
                }
                if (drawHole) {
                    paint.setColor(transparentCircleColor);
                    paint.setAlpha(transparentCircleAlpha);
                    canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
                    paint.setColor(holeColor);
                    canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
                }
                paint.setTextAlign(Paint.Align.CENTER);
                start = rotationAngle;
                for (PieEntry e : set.getEntries()) {
                    float sweep = e.getValue() / total * 360f * phaseY;
                    double mid = Math.toRadians(start + sweep / 2);
                    start += sweep;
                    if (e.getValue() <= 0) continue;
                    float ring = drawHole ? (1 + holeRadius / 100f) / 2 : 0.6f;
                    if (e.getLabel() != null && e.getLabel().length() > 0) {
                        paint.setColor(entryLabelColor);
                        paint.setTypeface(entryLabelTypeface);
                        paint.setTextSize(dp(entryLabelTextSize));
                        canvas.drawText(e.getLabel(), cx + radius * ring * (float) Math.cos(mid), cy + radius * ring * (float) Math.sin(mid), paint);
                    }
                    if (data.isDrawValuesEnabled()) {
                        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
                        float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                        float r2 = radius * (1 + set.getValueLinePart1Length());
                        float x1 = cx + r1 * (float) Math.cos(mid), y1 = cy + r1 * (float) Math.sin(mid);
                        float x2 = cx + r2 * (float) Math.cos(mid), y2 = cy + r2 * (float) Math.sin(mid);
                        float x3 = x2 + (x2 >= cx ? 1 : -1) * radius * set.getValueLinePart2Length();
                        if (outside) {
                            paint.setColor(set.getValueLineColor());
                            paint.setStrokeWidth(dp(set.getValueLineWidth()));
                            canvas.drawLine(x1, y1, x2, y2, paint);
                            canvas.drawLine(x2, y2, x3, y2, paint);
                        }
                        paint.setColor(data.getValueTextColor());
                        paint.setTypeface(data.getValueTypeface());
                        paint.setTextSize(dp(data.getValueTextSize()));
                        String value = data.formatValue(usePercentValues ? e.getValue() / total * 100f : e.getValue());
                        float ty = outside ? y2 : cy + radius * ring * (float) Math.sin(mid) + paint.getTextSize();
                        paint.setTextAlign(!outside ? Paint.Align.CENTER : x2 >= cx ? Paint.Align.LEFT : Paint.Align.RIGHT);
                        canvas.drawText(value, outside ? x3 : cx + radius * ring * (float) Math.cos(mid), ty, paint);
                        paint.setTextAlign(Paint.Align.CENTER);
                    }
                }
            }
        }
        if (drawCenterText && centerText != null && centerText.length() > 0) {
            paint.setColor(centerTextColor);
            paint.setTypeface(centerTextTypeface);
            paint.setTextSize(dp(centerTextSize));
            paint.setTextAlign(Paint.Align.CENTER);
            // The centre text breaks only at newlines here, while MPAndroidChart lays it out to
            // wrap inside the hole.
            String[] lines = centerText.toString().split("\n");
            float y = cy - (lines.length - 1) * paint.getTextSize() / 2 + paint.getTextSize() / 3;
            for (String line : lines) {
                canvas.drawText(line, cx, y, paint);
                y += paint.getTextSize();
            }
        }
    }
}
