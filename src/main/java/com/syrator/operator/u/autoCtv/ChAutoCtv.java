/*
 * Adds a link from an AutoCompleteTextView to a separate ChProgress that callers toggle while
 * suggestions load. setLoadingIndicator must be called first, or setLoadingVisible throws
 * NullPointerException. Hiding uses GONE, so the indicator frees its space.
 */
package com.syrator.operator.u.autoCtv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.syrator.baselib.V.ChProgress;

/**
 * AutoCompleteTextView that shows a progress indicator while its suggestions load.
 */
public class ChAutoCtv extends AutoCompleteTextView {
    private ChProgress loadingIndicator;

    public ChAutoCtv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingIndicator(ChProgress loadingIndicator) {
        this.loadingIndicator = loadingIndicator;
    }

    public void setLoadingVisible(boolean visible) {
        loadingIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
