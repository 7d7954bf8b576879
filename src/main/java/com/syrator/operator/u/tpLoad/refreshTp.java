/*
 * Pull-to-refresh header that shows an arrow, a progress bar, a check mark and a status text,
 * switching between them as the swipe layout reports pull, refresh, completion and reset. While
 * the user drags, the arrow rotates up past a threshold height and back down below it, with a flag
 * so each rotation starts once. Child views are looked up in onFinishInflate, so the layout must
 * be inflated before any callback runs.
 */
package com.syrator.operator.u.tpLoad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.syrator.baselib.V.ChProgress;
import com.syrator.baselib.V.ChTxt;
import com.syrator.lytLoad.SwipeRefreshHeaderLayout;
import com.syrator.operator.R;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

public class refreshTp extends SwipeRefreshHeaderLayout {

    private ChTxt textView;
    private ImageView arrowView;
    private ChProgress progressView;
    private ImageView successView;

    /**
     * Whether the arrow currently points up, so each rotate animation fires once per threshold
     * crossing rather than on every scroll event.
     */
    private boolean arrowFlipped = false;
    private Animation rotateUpAnimation, rotateDownAnimation;
    /**
     * Pull distance in pixels at which the arrow flips; the field initializer runs after the
     * superclass constructor, so resources are available.
     */
    private int loadHeight = getResources().getDimensionPixelOffset(R.dimen.load_mre_height);

    public refreshTp(Context context) {
        this(context, null);
    }

    public refreshTp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public refreshTp(Context context, AttributeSet attrs,
                                               int defStyle) {
        super(context, attrs, defStyle);
        rotateUpAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_up);

        rotateDownAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
    }

    /**
     * Swaps the arrow and check mark for the progress bar; clearing the animation first keeps a
     * running rotation from holding the arrow on screen.
     */
    @Override
    public void showRefreshing() {
        successView.setVisibility(GONE);
        arrowView.clearAnimation();
        arrowView.setVisibility(GONE);
        progressView.setVisibility(VISIBLE);
        textView.setText("در حال بروزرسانی...");
    }

    /**
     * Example with a threshold of 100: scrollY 120 rotates the arrow up once, 130 changes only the
     * text, and 80 rotates it back down.
     */
    @Override
    public void onPullChanged(int scrollY, boolean pullOnRefresh, boolean releaseToStartPosition) {
        if (!pullOnRefresh) {
            arrowView.setVisibility(VISIBLE);
            progressView.setVisibility(GONE);
            successView.setVisibility(GONE);

            // Flip the arrow once the pull distance crosses the load height
            if (scrollY > loadHeight) {
                textView.setText("آماده سازی");
                if (!arrowFlipped) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnimation);
                    arrowFlipped = true;
                }
            } else if (scrollY < loadHeight) {
                if (arrowFlipped) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDownAnimation);
                    arrowFlipped = false;
                }
                textView.setText("شروع عملیات");
            }
        }
    }

    @Override
    public void onReleaseStart() {

    }

    @Override
    public void onReleaseEnd() {

    }

    /**
     * Clearing the flag means the next pull starts from the unflipped arrow and rotates up again
     * at the threshold.
     */
    @Override
    public void showComplete() {
        arrowFlipped = false;
        successView.setVisibility(VISIBLE);
        arrowView.clearAnimation();
        arrowView.setVisibility(GONE);
        progressView.setVisibility(GONE);
        textView.setText("خاتمه عملیات");
    }

    /**
     * Hides every indicator and clears the flip flag but leaves the status text unchanged.
     */
    @Override
    public void resetState() {
        arrowFlipped = false;
        successView.setVisibility(GONE);
        arrowView.clearAnimation();
        arrowView.setVisibility(GONE);
        progressView.setVisibility(GONE);
    }

    /**
     * References to the child views are taken from the inflated layout here, and both icons are
     * drawn in code at 18 dp in black.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        textView = (ChTxt) findViewById(R.id.tvRefresh);
        arrowView = (ImageView) findViewById(R.id.ivArrow);
        arrowView.setImageDrawable(new IconicsDrawable(getContext()).icon(Ionicons.Icon.ion_arrow_down_c).colorRes(R.color.md_black_1000).sizeDp(18));
        progressView = (ChProgress) findViewById(R.id.progressbar);
        successView = (ImageView) findViewById(R.id.ivSuccess);
        successView.setImageDrawable(new IconicsDrawable(getContext()).icon(Ionicons.Icon.ion_android_checkmark_circle).paddingDp(1).colorRes(R.color.md_black_1000).sizeDp(18));
    }
}
