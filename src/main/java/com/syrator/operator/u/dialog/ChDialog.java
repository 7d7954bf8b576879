/*
 * Builds a dialog's layout in code on every show call and keeps the Dialog, the button row and the
 * progress view in fields for setLoading and close. Each show method calls show first and then
 * appends buttons to the row. The triple form reuses the double form and adds the neutral button
 * last, so buttons appear in the order positive, negative, neutral. setLoading before any show
 * throws NullPointerException, because the fields are still null. Showing again on the same
 * ChDialog replaces the fields, so close and setLoading then reach only the newest dialog.
 */
package com.syrator.operator.u.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrator.baselib.V.ChProgress;
import com.syrator.baselib.V.ChTxt;

/**
 * A dialog with a title, a text, an optional icon and one to three buttons in a given colour.
 * The buttons do not close it: the handlers call close. While loading, a progress indicator
 * takes the buttons' place.
 */
public class ChDialog {
    private final Context context;
    private Dialog dialog;
    /**
     * The row addButton fills; setLoading(true) hides it as a whole.
     */
    private LinearLayout buttons;
    private ChProgress progress;

    public ChDialog(Context context) {
        this.context = context;
    }

    /**
     * cancelable goes to Dialog.setCancelable, so false keeps the back key from closing the
     * dialog.
     */
    public void showSingleChoice(ChDialogMessage message, boolean cancelable, int colorRes, final IChDialogSingleEvent events) {
        show(message, cancelable);
        addButton(message.positiveText, colorRes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.onPositive();
            }
        });
    }

    public void showDoubleChoice(ChDialogMessage message, boolean cancelable, int colorRes, final IChDialogDoubleEvents events) {
        show(message, cancelable);
        addButton(message.positiveText, colorRes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.onPositive();
            }
        });
        addButton(message.negativeText, colorRes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.onNegative();
            }
        });
    }

    public void showTripleChoice(ChDialogMessage message, boolean cancelable, int colorRes, final IChDialogTripleEvents events) {
        // One events object serves all three buttons, because IChDialogTripleEvents extends
        // IChDialogDoubleEvents.
        showDoubleChoice(message, cancelable, colorRes, events);
        addButton(message.neutralText, colorRes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.onNeutral();
            }
        });
    }

    /**
     * Hides the whole button row rather than disabling buttons, so taps cannot reach the handlers
     * while loading, and the progress view, added below the row, shows in its place.
     */
    public void setLoading(boolean loading) {
        buttons.setVisibility(loading ? View.GONE : View.VISIBLE);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void close() {
        // Calling close twice, or before any show, does nothing.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private void show(ChDialogMessage message, boolean cancelable) {
        // Padding in pixels follows density: at density 2 this is 32 px.
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        // An icon of 0 adds no ImageView, so the title becomes the first view.
        if (message.icon != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(message.icon);
            root.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));
        }
        ChTxt title = new ChTxt(context);
        title.setText(message.title);
        title.setTextSize(18);
        root.addView(title);
        ChTxt text = new ChTxt(context);
        text.setText(message.text);
        // 8 dp above and 16 dp below separate the text from the title and from the buttons.
        text.setPadding(0, pad / 2, 0, pad);
        root.addView(text);

        buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.START);
        root.addView(buttons);
        // Starts hidden and appears only through setLoading(true).
        progress = new ChProgress(context, null);
        progress.setVisibility(View.GONE);
        root.addView(progress);

        dialog = new Dialog(context);
        // Removes the platform title bar, since the title is drawn as a ChTxt; this call must come
        // before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    private void addButton(String label, int colorRes, View.OnClickListener listener) {
        ChTxt button = new ChTxt(context);
        button.setText(label);
        // colorRes must be a colour resource id, not a colour value, because it is resolved
        // through getColor.
        button.setTextColor(context.getResources().getColor(colorRes));
        button.setPadding(dp(12), dp(8), dp(12), dp(8));
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    /**
     * Converts dp to pixels by the screen density and truncates: 12 dp at density 1.5 gives 18,
     * and 16 dp at 1.33 gives 21.
     */
    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
