/*
 * TextView that applies one Typeface. The typeface is loaded from the asset fonts/Iran_Sans.ttf on
 * first use and kept in a static field for every later ChTxt and ChETxt.
 */
package com.syrator.baselib.V;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the app's font.
 */
public class ChTxt extends TextView {
    private static Typeface font;

    public ChTxt(Context context) {
        // Passes null attributes, so views built in code get the same typeface.
        this(context, null);
    }

    public ChTxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(font(context));
    }

    /**
     * Loaded once from the assets and shared by every text view of the app.
     */
    static Typeface font(Context context) {
        if (font == null)
            font = Typeface.createFromAsset(context.getAssets(), "fonts/Iran_Sans.ttf");
        return font;
    }
}
