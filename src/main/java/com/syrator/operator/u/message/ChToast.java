/*
 * Shows custom toasts inflated from a card layout, with a caller-chosen font asset, background
 * colour resource and duration. One static Toast is shared by all instances, so each new toast
 * cancels whichever one is still showing, from any instance. The error, success and info helpers
 * fix only the colour and font. Their one-argument forms also derive a chToastTime from the text
 * length before calling one of the two showToast overloads.
 */
package com.syrator.operator.u.message;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syrator.operator.R;

public class ChToast {

    /**
     * Most recent toast across all instances, replaced on each show.
     */
    private static Toast toast;
    public Context context;

    public ChToast(Context context) {
        this.context = context;
    }

    /**
     * Scales dp by densityDpi / 160 and truncates the result. At 480 dpi coeff is 3.0 and 10 dp
     * gives 30 px; at 240 dpi 3 dp gives 4.5, cut to 4.
     */
    public static int dpToPx(float dps, Context context) {
        float coeff = context.getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        return (int) (dps * coeff);
    }

    /**
     * Duration 0 maps to LENGTH_SHORT and 1 to LENGTH_LONG; for any other value this code sets no
     * duration. background must be a colour resource id, not a colour value, and font must be a
     * path inside the app's assets.
     */
    public void showToast(CharSequence text, int Duration, int background, String font) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = li.inflate(R.layout.ch_tst, null);
        TextView tx = (TextView) layout.findViewById(R.id.tst_message);
        Typeface face = Typeface.createFromAsset(context.getAssets(), font);
        tx.setTypeface(face);
        tx.setText(text);
        CardView cardView = (CardView) layout.findViewById(R.id.tst_layout);
        cardView.setCardBackgroundColor(context.getResources().getColor(background));

        // Cancelling first stops toasts from queueing behind each other when they are shown in
        // quick succession.
        if (toast != null) {
            toast.cancel();
        }

        toast = new Toast(context);
        toast.setView(layout);
        if (Duration == 0) {
            toast.setDuration(Toast.LENGTH_SHORT);
        } else if (Duration == 1) {
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

    public void showToast(CharSequence text, chToastTime Time, int background, String font) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = li.inflate(R.layout.ch_tst, null);
        TextView tx = (TextView) layout.findViewById(R.id.tst_message);
        Typeface face = Typeface.createFromAsset(context.getAssets(), font);
        tx.setTypeface(face);
        tx.setText(text);
        CardView cdView = (CardView) layout.findViewById(R.id.tst_layout);
        cdView.setCardBackgroundColor(context.getResources().getColor(background));

        if (toast != null) {
            toast.cancel();
        }

        toast = new Toast(context);
        toast.setView(layout);
        final Toast shown = toast;
        // _500ms and _1000ms show a short toast and cut it off early with a cancel posted on a
        // Handler bound to the calling thread's Looper, so these cases must be called from a
        // thread that has a Looper. _2000ms and _3500ms rely on the platform's short and long
        // durations.
        switch (Time) {

            case _500ms:
                toast.setDuration(Toast.LENGTH_SHORT);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cancels this toast alone; a newer one in the static field stays.
                        shown.cancel();
                    }
                }, 500);
                break;

            case _1000ms:
                toast.setDuration(Toast.LENGTH_SHORT);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shown.cancel();
                    }
                }, 1000);
                break;

            case _2000ms:
                toast.setDuration(Toast.LENGTH_SHORT);
                break;

            case _3500ms:
                toast.setDuration(Toast.LENGTH_LONG);
                break;
        }
        toast.show();
    }



    //Error Toast
    public void showErrorToast(String Text) {
        // Length thresholds pick the time: under 30 characters gives _500ms, 30–49 gives _1000ms,
        // 50–69 gives _2000ms, and 70 or more gives _3500ms. A 40-character message therefore gets
        // _1000ms. Text must not be null, since length() is called on it.
        chToastTime chToastTime = null;

        if (Text.length() < 30) {
            chToastTime = com.syrator.operator.u.message.chToastTime._500ms;
        } else if (Text.length() < 50) {
            chToastTime = com.syrator.operator.u.message.chToastTime._1000ms;
        } else if (Text.length() < 70) {
            chToastTime = com.syrator.operator.u.message.chToastTime._2000ms;
        } else {
            chToastTime = com.syrator.operator.u.message.chToastTime._3500ms;
        }

        // An empty message shows no toast at all, even though a time was already chosen.
        if (!Text.isEmpty()) {
            showToast(Text, chToastTime, R.color.md_red_500, "fonts/Iran_Sans.ttf");
        }
    }

    public void showErrorToast(String Text, int Duration) {
        // Duration follows the int overload's 0/1 rule; unlike the one-argument form, empty text
        // is still shown.
        showToast(Text, Duration, R.color.md_red_500, "fonts/Iran_Sans.ttf");
    }

    public void showErrorToast(String Text, chToastTime Time) {
        showToast(Text, Time, R.color.md_red_500, "fonts/Iran_Sans.ttf");
    }

    //Success Toast
    public void showSuccessToast(String Text) {
        // Same length thresholds as the error variant; only the green background differs.
        chToastTime chToastTime = null;

        if (Text.length() < 30) {
            chToastTime = com.syrator.operator.u.message.chToastTime._500ms;
        } else if (Text.length() < 50) {
            chToastTime = com.syrator.operator.u.message.chToastTime._1000ms;
        } else if (Text.length() < 70) {
            chToastTime = com.syrator.operator.u.message.chToastTime._2000ms;
        } else {
            chToastTime = com.syrator.operator.u.message.chToastTime._3500ms;
        }

        if (!Text.isEmpty()) {
            showToast(Text, chToastTime, R.color.md_green_500, "fonts/Iran_Sans.ttf");
        }
    }

    public void showSuccessToast(String Text, int Duration) {
        showToast(Text, Duration, R.color.md_green_500, "fonts/Iran_Sans.ttf");
    }

    public void showSuccessToast(String Text, chToastTime Time) {
        showToast(Text, Time, R.color.md_green_500, "fonts/Iran_Sans.ttf");
    }

    //Info Toast
    public void showInfoToast(String Text) {
        // Same length thresholds again, with the indigo background resource.
        chToastTime chToastTime = null;

        if (Text.length() < 30) {
            chToastTime = com.syrator.operator.u.message.chToastTime._500ms;
        } else if (Text.length() < 50) {
            chToastTime = com.syrator.operator.u.message.chToastTime._1000ms;
        } else if (Text.length() < 70) {
            chToastTime = com.syrator.operator.u.message.chToastTime._2000ms;
        } else {
            chToastTime = com.syrator.operator.u.message.chToastTime._3500ms;
        }

        if (!Text.isEmpty()) {
            showToast(Text, chToastTime, R.color.md_indigo_400, "fonts/Iran_Sans.ttf");
        }
    }

    public void showInfoToast(String Text, int Duration) {
        showToast(Text, Duration, R.color.md_indigo_400, "fonts/Iran_Sans.ttf");
    }

    public void showInfoToast(String Text, chToastTime Time) {
        showToast(Text, Time, R.color.md_indigo_400, "fonts/Iran_Sans.ttf");
    }

}
