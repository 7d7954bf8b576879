package com.syrator.baselib.V;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * Holds alternative views and shows one child at a time.
 */
public class ChViewHolder extends ViewFlipper {

    /**
     * ViewFlipper with only the inflation constructor; A_C calls setDisplayedChild on it to show
     * one child at a time.
     */
    public ChViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
