package com.syrator.baselib.V;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText in the app's font.
 */
public class ChETxt extends EditText {

    /**
     * EditText that takes the typeface shared through ChTxt.font, so its text matches the app's
     * text views.
     */
    public ChETxt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(ChTxt.font(context));
    }
}
