/*
 * Lets a screen connect a ViewPager of fragments to tabs in one call, then give text or icons to
 * the first three tabs by position. setupWithFragments must run first, because setupWithViewPager
 * creates the tabs from the adapter's pages. The setTab methods look tabs up by index, and
 * getTabAt returns null for an index that has no tab. For example, setTabThreeText on a
 * two-fragment layout throws NullPointerException.
 */
package com.syrator.tab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.List;

/**
 * TabLayout over a ViewPager of fragments, one tab per fragment.
 */
public class ChTabLayout extends TabLayout {

    public ChTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Gives the pager an adapter over the fragments and makes a tab for each; a listener, when
     * given, also hears the tab selections.
     */
    public void setupWithFragments(ViewPager pager, FragmentManager fragmentManager, List<Fragment> fragments, OnTabSelectedListener listener) {
        pager.setAdapter(new PagerAdapter(fragmentManager, fragments));
        // The pager must already have its adapter here, or no tabs are made from its pages.
        setupWithViewPager(pager);
        if (listener != null)
            addOnTabSelectedListener(listener);
    }

    /**
     * Index 0 is the first fragment in the list given to setupWithFragments.
     */
    public void setTabOneText(String text) {
        getTabAt(0).setText(text);
    }

    public void setTabTwoText(String text) {
        getTabAt(1).setText(text);
    }

    public void setTabThreeText(String text) {
        getTabAt(2).setText(text);
    }

    public void setTabOneIcon(Drawable icon) {
        getTabAt(0).setIcon(icon);
    }

    public void setTabTwoIcon(Drawable icon) {
        getTabAt(1).setIcon(icon);
    }

    public void setTabThreeIcon(Drawable icon) {
        getTabAt(2).setIcon(icon);
    }
}
