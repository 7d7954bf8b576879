/*
 * Mutable description of a dialog: its title, its body text and the captions for up to three
 * buttons, read by dlgCntlImpl when it builds a dialog. The fields are public, so direct
 * assignment, the setters and the chained with methods all change the same state.
 */
package com.syrator.operator.tBox.dialog;

public class dlg {
    public String title;

    public String content;

    /**
     * Button captions start with Persian defaults, while title and content start as null.
     */
    public String positiveText = "بله";

    public String negativeText = "خیر";

    public String neutralText = "انصراف";

    public dlg() {
    }

    public dlg(String title) {
        this.title = title;
    }

    public dlg(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Each constructor fills fields in the order title, content, positive, negative, neutral and
     * leaves the rest at their defaults; for example new dlg("T", "C", "OK") keeps the default
     * negative and neutral captions. Passing null replaces a default with null.
     */
    public dlg(String title, String content, String positiveText) {
        this.title = title;
        this.content = content;
        this.positiveText = positiveText;
    }

    public dlg(String title, String content, String positiveText, String negativeText) {
        this.title = title;
        this.content = content;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
    }

    public dlg(String title, String content, String positiveText, String negativeText, String neutralText) {
        this.title = title;
        this.content = content;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.neutralText = neutralText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public String getNeutralText() {
        return neutralText;
    }

    public void setNeutralText(String neutralText) {
        this.neutralText = neutralText;
    }

    /**
     * The with methods change this instance and return it rather than a copy, so a dlg reused
     * after chaining carries the changes.
     */
    public dlg withTitle(String title) {
        this.title = title;
        return  this;
    }

    public dlg withContent(String content) {
        this.content = content;
        return  this;
    }

    public dlg withPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return  this;
    }

    public dlg withNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return  this;
    }

    public dlg withNeutralText(String neutralText) {
        this.neutralText = neutralText;
        return  this;
    }
}
