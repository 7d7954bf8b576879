// A small stand-in for the swipe-to-load layout library (com.syrator.lytLoad): the load-more footer, which SwipeToLoadLayout tells what the pull is doing. Written for this app's calls.
package com.syrator.lytLoad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLoadMoreFooterLayout extends FrameLayout {

    public SwipeLoadMoreFooterLayout(Context context) {
        super(context);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Loading more has started. */
    public void showLoadingMore() {
    }

    /** The user drags: y is the footer's offset, negative while pulling up. */
    public void onPullChanged(int y, boolean canTargetScrollDown, boolean reachBottomRow) {
    }

    /** The user let go. */
    public void onReleaseStart() {
    }

    /** The footer has settled after the user let go. */
    public void onReleaseEnd() {
    }

    /** Loading more has ended; the footer shows this briefly before it hides. */
    public void showComplete() {
    }

    /** The footer is hidden again. */
    public void resetState() {
    }
}
