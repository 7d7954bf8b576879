package com.syrator.operator.tBox.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.syrator.operator.R;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

/**
 * Builds and shows dialogs on the held Activity. The Activity must be set and non-null before any
 * show call, since each show uses it for the builder, the icon and the colour lookup.
 */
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
        this.activity = activity;
    }

    /**
     * Single-button variant: only the positive label is set, and only onPositive is wired.
     */
    @Override
    public void show(dlg p, final IdlgListener listener) {
        new MaterialDialog.Builder(getActivity())
                .a((CharSequence) p.getTitle())
                .b(p.getContent())
                .R(R.color.md_black_1000)
                .c(p.getPositiveText())
                .a(new IconicsDrawable(this.getActivity())
                        .a(FontAwesome.Icon.faw_info_circle)
                        .a(this.getActivity().getResources().getColor(R.color.md_green_700))
                        .m(36))

                .U(R.color.md_white_1000)
                .l(R.color.md_black_1000)
                .x(R.color.md_green_700)
                .B(R.color.md_green_700)
                .f(R.color.md_black_1000)
                .b(false)
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void a(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // listener is used without a null check, so a null listener fails only
                        // when the button is pressed.
                        listener.onPositive();
                    }
                })
                .i();

    }

    @Override
    public dlgCntlImpl withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Two-button variant: adds the negative label, and onNegative and onPositive come from
     * separate callbacks.
     */
    @Override
    public void showWithNegative(dlg p, final IdlgListener listener) {
        new MaterialDialog.Builder(getActivity())
                .a((CharSequence) p.getTitle())
                .b(p.getContent())
                .R(R.color.md_black_1000)
                .c(p.getPositiveText())
                .e(p.getNegativeText())
                .a(new IconicsDrawable(this.getActivity())
                        .a(FontAwesome.Icon.faw_info_circle)
                        .a(this.getActivity().getResources().getColor(R.color.md_green_700))
                        .m(36))

                .U(R.color.md_white_1000)
                .l(R.color.md_black_1000)
                .x(R.color.md_green_700)
                .B(R.color.md_green_700)
                .f(R.color.md_black_1000)
                .b(false)
                .b(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void a(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.onNegative();
                    }
                })
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void a(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.onPositive();
                    }
                })
                .i();

    }

    @Override
    public void showWithNeutral(dlg p, final IdlgListener listener) {
        new MaterialDialog.Builder(getActivity())
                .a((CharSequence) p.getTitle())
                .b(p.getContent())
                .R(R.color.md_black_1000)
                .c(p.getPositiveText())
                .e(p.getNegativeText())
                .d(p.getNeutralText())
                .a(new IconicsDrawable(this.getActivity())
                        .a(FontAwesome.Icon.faw_info_circle)
                        .a(this.getActivity().getResources().getColor(R.color.md_green_700))
                        .m(36))

                .U(R.color.md_white_1000)
                .l(R.color.md_black_1000)
                .x(R.color.md_green_700)
                .B(R.color.md_green_700)
                .f(R.color.md_black_1000)
                .b(false)
                .b(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void a(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.onNegative();
                    }
                })
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void a(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.onPositive();
                    }
                })
                .c(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void a(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.onNeutral();
                    }
                })
                .i();

    }
}
