package com.syrator.baselib.V;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate progress indicator.
 */
public class ChProgress extends ProgressBar {

    /**
     * ProgressBar set to indeterminate after super, so this holds whatever the layout attributes
     * say.
     */
    public ChProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
