/*
 * Keeps a ChTabLayout above a Snackbar inside a CoordinatorLayout. layoutDependsOn picks out
 * Snackbar layouts as dependencies. onDependentViewChanged then moves the tabs up by the part of
 * the Snackbar still showing, and onDependentViewRemoved puts them back.
 */
package com.syrator.tab;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;

public class ChTabLayoutBehavior extends CoordinatorLayout.Behavior {

    /**
     * This two-argument constructor is the form CoordinatorLayout needs to build the behavior from
     * a layout attribute.
     */
    public ChTabLayoutBehavior(Context context, AttributeSet attrs) {
    }


    public boolean isSnackbarDependency(CoordinatorLayout parent, ChTabLayout tabLayout,
                                 View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The cast throws ClassCastException if this behavior is attached to a view that is not a
        // ChTabLayout.
        return isSnackbarDependency(parent, (ChTabLayout) child, dependency );
    }

    public boolean updateTranslationForDependent(final CoordinatorLayout parent,
                                          ChTabLayout tabLayout, View dependent) {
        // A Snackbar 100 px tall at translation 0 gives min(0, -100) = -100, so the tabs rise 100
        // px. Once it slides down to 100 the result is 0, and min never lets the tabs move below
        // rest.
        tabLayout.setTranslationY(Math.min(0,
                dependent.getTranslationY() - dependent.getHeight()));
        // Returning true tells the parent that the child's position changed.
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return updateTranslationForDependent(parent, (ChTabLayout) child, dependency);
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        // A Snackbar swiped away sideways never slides down, so the tabs go back to rest here.
        child.setTranslationY(0);
    }
}
