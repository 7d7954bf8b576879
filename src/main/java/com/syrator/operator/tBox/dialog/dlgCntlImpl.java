/*
 * Shows modal Material-style dialogs built from a dlg with one, two or three buttons, all styled
 * alike with a green info-circle icon and black text on white. The Activity held in the single
 * field is the context for every dialog and its icon, so it must be set through the constructor,
 * setActivity or withActivity before any show method runs. Each show call builds and shows a new
 * dialog, and each button click is forwarded to the matching IdlgListener method.
 */
package com.syrator.operator.tBox.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syrator.operator.R;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

public class dlgCntlImpl implements IdlgCntl {
    private Activity activity;

    public dlgCntlImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void setActivity(Activity activity) {
        // Swapping the Activity affects only dialogs shown afterwards, since each dialog is built
        // with the Activity held at the moment of the call.
        this.activity = activity;
    }

    @Override
    public void show(dlg p, final IdlgListener listener) {
        // Non-cancelable, so neither a back press nor a touch outside closes the dialog and the
        // user leaves only through the positive button. The icon is a 36 dp info circle tinted
        // with the same green as the button captions, resolved from the Activity's resources.
        new MaterialDialog.Builder(getActivity())
                .title(p.getTitle())
                .content(p.getContent())
                .dividerColorRes(R.color.md_black_1000)
                .positiveText(p.getPositiveText())
                .icon(new IconicsDrawable(this.getActivity())
                        .icon(FontAwesome.Icon.faw_info_circle)
                        .color(this.getActivity().getResources().getColor(R.color.md_green_700))
                        .sizeDp(36))

                .backgroundColorRes(R.color.md_white_1000)
                .contentColorRes(R.color.md_black_1000)
                .positiveColorRes(R.color.md_green_700)
                .negativeColorRes(R.color.md_green_700)
                .titleColorRes(R.color.md_black_1000)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only the positive button exists in this variant, so the listener's
                        // onNegative and onNeutral are never called from show.
                        listener.onPositive();
                    }
                })
                .show();

    }

    @Override
    public dlgCntlImpl withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public void showWithNegative(dlg p, final IdlgListener listener) {
        // Two-button variant: the negative caption comes from dlg.getNegativeText(), and because
        // the dialog is non-cancelable the user must choose positive or negative.
        new MaterialDialog.Builder(getActivity())
                .title(p.getTitle())
                .content(p.getContent())
                .dividerColorRes(R.color.md_black_1000)
                .positiveText(p.getPositiveText())
                .negativeText(p.getNegativeText())
                .icon(new IconicsDrawable(this.getActivity())
                        .icon(FontAwesome.Icon.faw_info_circle)
                        .color(this.getActivity().getResources().getColor(R.color.md_green_700))
                        .sizeDp(36))

                .backgroundColorRes(R.color.md_white_1000)
                .contentColorRes(R.color.md_black_1000)
                .positiveColorRes(R.color.md_green_700)
                .negativeColorRes(R.color.md_green_700)
                .titleColorRes(R.color.md_black_1000)
                .cancelable(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Callbacks are matched by button, so the order in which onNegative and
                        // onPositive are registered does not affect which listener method runs.
                        listener.onNegative();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.onPositive();
                    }
                })
                .show();

    }

    @Override
    public void showWithNeutral(dlg p, final IdlgListener listener) {
        // Three-button variant adding the neutral caption; a dlg built with defaults shows all
        // three Persian default captions.
        new MaterialDialog.Builder(getActivity())
                .title(p.getTitle())
                .content(p.getContent())
                .dividerColorRes(R.color.md_black_1000)
                .positiveText(p.getPositiveText())
                .negativeText(p.getNegativeText())
                .neutralText(p.getNeutralText())
                .icon(new IconicsDrawable(this.getActivity())
                        .icon(FontAwesome.Icon.faw_info_circle)
                        .color(this.getActivity().getResources().getColor(R.color.md_green_700))
                        .sizeDp(36))

                .backgroundColorRes(R.color.md_white_1000)
                .contentColorRes(R.color.md_black_1000)
                .positiveColorRes(R.color.md_green_700)
                .negativeColorRes(R.color.md_green_700)
                .titleColorRes(R.color.md_black_1000)
                .cancelable(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.onNegative();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.onPositive();
                    }
                })
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The neutral click goes to listener.onNeutral, which does nothing unless
                        // the IdlgListener subclass overrides it.
                        listener.onNeutral();
                    }
                })
                .show();

    }
}
