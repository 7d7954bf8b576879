/*
 * Spinner view that draws six short arcs on a circle and rotates them by redrawing. The ticker
 * runnable is posted from the constructor. Each run advances every arc's start angle by 10
 * degrees, invalidates the view and reposts itself after 40 ms, with no stop condition. onDraw
 * reads those angles and draws each 10-degree arc with the same bounds and paint.
 */
package com.syrator.operator.u.proVs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syrator.operator.R;

public class ChDotProgress extends View {
    private Paint paint = new Paint();
    /**
     * Start angles in degrees, 30 apart, measured clockwise from the 3 o'clock position as drawArc
     * uses them.
     */
    private int firstArcAngle = 30;
    private int secondArcAngle = 60;
    private int thirdArcAngle = 90;
    private int fourthArcAngle = 120;
    private int fifthArcAngle = 150;
    private int sixthArcAngle = 180;
    private RectF arcBounds = new RectF();
    private int sweepAngle = 10;
    private float radius;
    private int color;

    public ChDotProgress(Context context, AttributeSet attr) {
        super(context, attr);
        paint.setStyle(Paint.Style.STROKE);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attr, R.styleable.ChDotProgress, 0, 0);

        try {
            // Without attributes, the radius defaults to 50 px and the tint to a fixed colour.
            radius = typedArray.getDimension(R.styleable.ChDotProgress_dotRadius, 50f);
            color = typedArray.getColor(R.styleable.ChDotProgress_dotTint, Color.parseColor("#5C6BC0"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }

        // ticker is a field initialiser, which runs before this constructor body, so it is already
        // set when posted.
        post(ticker);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);

        paint.setStrokeWidth(8);

        // The bounds are a square of side 2 × radius centred in the view. getWidth() / 2 is
        // integer division, so a width of 101 puts the centre at 50.
        arcBounds.set(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);
        canvas.drawArc(arcBounds, firstArcAngle, sweepAngle, false, paint);

        arcBounds.set(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);
        canvas.drawArc(arcBounds, secondArcAngle, sweepAngle, false, paint);

        arcBounds.set(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);
        canvas.drawArc(arcBounds, thirdArcAngle, sweepAngle, false, paint);

        arcBounds.set(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);
        canvas.drawArc(arcBounds, fourthArcAngle, sweepAngle, false, paint);

        arcBounds.set(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);
        canvas.drawArc(arcBounds, fifthArcAngle, sweepAngle, false, paint);

        arcBounds.set(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);
        canvas.drawArc(arcBounds, sixthArcAngle, sweepAngle, false, paint);
    }

    Runnable ticker = new Runnable() {
        @Override
        public void run() {

            // Each angle rises by 10 until it passes 360, then resets to 1. Starting from 30 it
            // climbs to 370, resets to 1 on the next tick, then runs 1, 11, … 361 before resetting
            // again.
            if (firstArcAngle <= 360) {
                firstArcAngle += 10;
            } else {
                firstArcAngle = 1;
            }

            if (secondArcAngle <= 360) {
                secondArcAngle += 10;
            } else {
                secondArcAngle = 1;
            }

            if (thirdArcAngle <= 360) {
                thirdArcAngle += 10;
            } else {
                thirdArcAngle = 1;
            }

            if (fourthArcAngle <= 360) {
                fourthArcAngle += 10;
            } else {
                fourthArcAngle = 1;
            }

            if (fifthArcAngle <= 360) {
                fifthArcAngle += 10;
            } else {
                fifthArcAngle = 1;
            }

            if (sixthArcAngle <= 360) {
                sixthArcAngle += 10;
            } else {
                sixthArcAngle = 1;
            }

            invalidate();
            // Reposting after 40 ms gives about 25 redraws per second.
            postDelayed(this, 40);
        }
    };
}
