// A small stand-in for the number picker library (com.syrator.pick): a NumberPicker over a list of strings, written for this app's calls.
package com.syrator.pick;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

public class ChNumPick extends NumberPicker {
    private String[] values = new String[0];

    public ChNumPick(Context context) {
        super(context);
    }

    public ChNumPick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the values, selects the one at position, and lets the wheel wrap around or not. */
    public void setValues(String[] values, int position, boolean wrap) {
        refreshDisplayedValues(values);
        setValue(Math.max(0, Math.min(position, values.length - 1)));
        setWrapSelectorWheel(wrap);
    }

    /** Replaces the shown values; getValue() is the index of the selected one. */
    public void refreshDisplayedValues(String[] values) {
        this.values = values;
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, values.length - 1));
        setDisplayedValues(values.length == 0 ? null : values);
    }

    public String getContentByCurrValue() {
        return values.length == 0 ? null : values[getValue()];
    }

    /** The typeface of the selected value. */
    public void setContentTextTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) ((EditText) child).setTypeface(typeface);
        }
    }

    /** The typeface of the neighbouring values: the platform wheel draws those with its own paint, so this changes nothing. */
    public void setHintTextTypeface(Typeface typeface) {
    }
}
