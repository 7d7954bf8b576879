/*
 * Carries what ChDialog shows. The constructors chain from the shortest upward, and each adds one
 * field on top of the one it calls. The three button labels start from fixed defaults, and a
 * constructor overwrites only those it takes. ChDialogMessage(title, text, "OK") therefore keeps
 * the default negative and neutral labels. No constructor sets neutralText without also taking an
 * icon.
 */
package com.syrator.operator.u.dialog;

/**
 * Title, text, button labels and an optional icon (0 for none) of a ChDialog. Labels left out
 * keep their defaults.
 */
public class ChDialogMessage {
    public String title;
    public String text;
    public String positiveText = "بله";
    public String negativeText = "خیر";
    public String neutralText = "انصراف";
    public int icon;

    public ChDialogMessage(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public ChDialogMessage(String title, String text, int icon) {
        this(title, text);
        this.icon = icon;
    }

    public ChDialogMessage(String title, String text, String positiveText) {
        this(title, text);
        this.positiveText = positiveText;
    }

    public ChDialogMessage(String title, String text, String positiveText, int icon) {
        this(title, text, positiveText);
        this.icon = icon;
    }

    public ChDialogMessage(String title, String text, String positiveText, String negativeText) {
        this(title, text, positiveText);
        this.negativeText = negativeText;
    }

    public ChDialogMessage(String title, String text, String positiveText, String negativeText, int icon) {
        this(title, text, positiveText, negativeText);
        this.icon = icon;
    }

    /**
     * Delegates to the five-argument form, then sets neutralText last.
     */
    public ChDialogMessage(String title, String text, String positiveText, String negativeText, String neutralText, int icon) {
        this(title, text, positiveText, negativeText, icon);
        this.neutralText = neutralText;
    }
}
