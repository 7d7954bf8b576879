package com.syrator.baselib.V;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around one of the dashboard's buttons.
 */
public class ChCube extends FrameLayout {

    /**
     * Plain FrameLayout that declares only the two-argument constructor, the one layout inflation
     * calls.
     */
    public ChCube(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
