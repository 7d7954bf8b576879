/*
 * Builds and immediately shows a titleless dialog holding a number picker filled from the
 * stat_years string array, starting at selectedPosition. Pressing the done button passes the
 * dialog and the selected string to the IPick callback, which decides whether to close it. dismiss
 * closes the dialog from outside.
 */
package com.syrator.operator.u.nmPicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;

import com.syrator.baselib.V.ChTxt;
import com.syrator.operator.R;
import com.syrator.pick.ChNumPick;

public class ChPicker {

    Dialog dialog;
    Activity activity;

    public ChPicker(Activity activity, int selectedPosition, final IPick callback) {
        // Assigned before applyTypeface, which reads the activity to load the font asset.
        this.activity = activity;

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dg_pick);

        final ChNumPick numberPicker = (ChNumPick) dialog.findViewById(R.id.nm_picker_year);
        applyTypeface(numberPicker);
        numberPicker.setValues(activity.getResources().getStringArray(R.array.stat_years), selectedPosition, true);

        ChTxt doneButton = (ChTxt) dialog.findViewById(R.id.button_save);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The done button does not close the dialog itself; the callback receives the
                // dialog and can dismiss it.
                callback.onPick(dialog, numberPicker.getContentByCurrValue());
            }
        });

        dialog.show();
    }

    private void applyTypeface(ChNumPick picker) {
        Typeface iransans = Typeface.createFromAsset(activity.getAssets(), "fonts/Iran_Sans.ttf");
        picker.setContentTextTypeface(iransans);
        picker.setHintTextTypeface(iransans);
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
