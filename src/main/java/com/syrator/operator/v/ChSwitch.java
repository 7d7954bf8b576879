/*
 * Switch widget that forwards each constructor to the matching SwitchButton constructor without
 * adding behaviour, so it works from code or XML.
 */
package com.syrator.operator.v;

import android.content.Context;
import android.util.AttributeSet;

import com.kyleduo.switchbutton.SwitchButton;

public class ChSwitch extends SwitchButton {
    public ChSwitch(Context context) {
        super(context);
    }

    public ChSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
