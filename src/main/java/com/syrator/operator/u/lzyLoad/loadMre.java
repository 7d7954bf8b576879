/*
 * Footer view for a swipe-to-load-more list. The base layout's callbacks switch a text label, a
 * progress indicator and a checkmark icon between the pull, release, loading and complete states.
 * The three child views are looked up in onFinishInflate, so every callback relies on inflation
 * having finished first. footerHeight, read once in the constructor, is the pull distance at which
 * the prompt changes.
 */
package com.syrator.operator.u.lzyLoad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syrator.baselib.V.ChProgress;
import com.syrator.baselib.V.ChTxt;
import com.syrator.lytLoad.SwipeLoadMoreFooterLayout;
import com.syrator.operator.R;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.ionicons_typeface_library.Ionicons;

public class loadMre extends SwipeLoadMoreFooterLayout {

    private ChTxt loadMoreText;
    private ImageView successIcon;
    private ChProgress progressBar;
    private int footerHeight;

    public loadMre(Context context) {
        this(context, null);
    }

    public loadMre(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public loadMre(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Read as a pixel offset so it can be compared directly with the pull distance in
        // onPullChanged.
        footerHeight = getResources().getDimensionPixelOffset(R.dimen.load_mre_height);
    }

    @Override
    public void showLoadingMore() {
        loadMoreText.setText("دریافت موارد بیشتر...");
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onPullChanged(int y, boolean canTargetScrollDown, boolean reachBottomRow) {
        // Prompts change only once the list can no longer scroll down. The pull is measured as -y,
        // so with footerHeight 60 a y of -70 gives 70 ≥ 60 and the release text, while a y of -40
        // keeps the pull text.
        if (!canTargetScrollDown) {
            successIcon.setVisibility(GONE);
            progressBar.setVisibility(GONE);
            if (-y >= footerHeight) {
                loadMoreText.setText("فرم را رها کنید");
            } else {
                loadMoreText.setText("فرم را به بالا بکشید");
            }
        }
    }

    @Override
    public void onReleaseStart() {
        successIcon.setVisibility(GONE);
    }

    @Override
    public void onReleaseEnd() {

    }

    @Override
    public void showComplete() {
        progressBar.setVisibility(GONE);
        successIcon.setVisibility(VISIBLE);
    }

    @Override
    public void resetState() {
        successIcon.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        loadMoreText = (ChTxt) findViewById(R.id.tvLoadMore);
        successIcon = (ImageView) findViewById(R.id.ivSuccess);
        progressBar = (ChProgress) findViewById(R.id.progressbar);

        successIcon.setImageDrawable(new IconicsDrawable(getContext()).icon(Ionicons.Icon.ion_ios_checkmark_outline).colorRes(R.color.md_black_1000).sizeDp(18));
    }
}
