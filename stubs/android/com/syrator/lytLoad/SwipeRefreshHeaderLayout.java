// A small stand-in for the swipe-to-load layout library (com.syrator.lytLoad): the refresh header, which SwipeToLoadLayout tells what the pull is doing. Written for this app's calls.
package com.syrator.lytLoad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeRefreshHeaderLayout extends FrameLayout {

    public SwipeRefreshHeaderLayout(Context context) {
        super(context);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Refreshing has started. */
    public void showRefreshing() {
    }

    /** The user drags: scrollY is how far the header shows, in pixels. */
    public void onPullChanged(int scrollY, boolean pullOnRefresh, boolean releaseToStartPosition) {
    }

    /** The user let go. */
    public void onReleaseStart() {
    }

    /** The header has settled after the user let go. */
    public void onReleaseEnd() {
    }

    /** Refreshing has ended; the header shows this briefly before it hides. */
    public void showComplete() {
    }

    /** The header is hidden again. */
    public void resetState() {
    }
}
