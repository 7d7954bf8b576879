// A small stand-in for the swipe-to-load layout library (com.syrator.lytLoad): holds a refresh header, a target and a load-more footer; pulling the target past its top or bottom shows them and calls the listeners. Written for this app's calls.
package com.syrator.lytLoad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private static final int IDLE = 0, PULLING = 1, REFRESHING = 2, LOADING_MORE = 3, SETTLING = 4;
    private static final int COMPLETE_SHOWN_MILLIS = 500;

    private SwipeRefreshHeaderLayout header;
    private SwipeLoadMoreFooterLayout footer;
    private View target;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private final int touchSlop;
    private int state = IDLE;
    /** Positive while the header shows, negative while the footer shows. */
    private int offset;
    private float downY;
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Shows or ends refreshing; the listener is called only for the user's pull. */
    public void setRefreshing(boolean refreshing) {
        if (header == null) return;
        if (refreshing && state != REFRESHING) {
            state = REFRESHING;
            header.showRefreshing();
            settle(header.getMeasuredHeight(), null);
        } else if (!refreshing && state == REFRESHING) {
            header.showComplete();
            settleBack(new Runnable() {
                @Override
                public void run() {
                    header.resetState();
                }
            });
        }
    }

    /** Shows or ends loading more; the listener is called only for the user's pull. */
    public void setLoadingMore(boolean loadingMore) {
        if (footer == null) return;
        if (loadingMore && state != LOADING_MORE) {
            state = LOADING_MORE;
            footer.showLoadingMore();
            settle(-footer.getMeasuredHeight(), null);
        } else if (!loadingMore && state == LOADING_MORE) {
            footer.showComplete();
            settleBack(new Runnable() {
                @Override
                public void run() {
                    footer.resetState();
                }
            });
        }
    }

    /** After the completed state has shown a moment, settles back to rest and resets the header or footer. */
    private void settleBack(final Runnable reset) {
        state = SETTLING;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == SETTLING) settle(0, new Runnable() {
                    @Override
                    public void run() {
                        reset.run();
                        state = IDLE;
                    }
                });
            }
        }, COMPLETE_SHOWN_MILLIS);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeRefreshHeaderLayout) header = (SwipeRefreshHeaderLayout) child;
            else if (child instanceof SwipeLoadMoreFooterLayout) footer = (SwipeLoadMoreFooterLayout) child;
            else target = child;
        }
        if (header != null) header.bringToFront();
        if (footer != null) footer.bringToFront();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (target != null) target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        for (View bar : new View[]{header, footer}) {
            if (bar != null) bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), getChildMeasureSpec(heightMeasureSpec, 0, bar.getLayoutParams().height));
        }
        // Refreshing or loading set before the first measure shows its bar once the bar has a height.
        if (animator == null || !animator.isRunning()) {
            if (state == REFRESHING) offset = header.getMeasuredHeight();
            else if (state == LOADING_MORE) offset = -footer.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop(), width = r - l - getPaddingLeft() - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        if (target != null) target.layout(left, top + offset, left + width, bottom + offset);
        if (header != null) header.layout(left, top + offset - header.getMeasuredHeight(), left + width, top + offset);
        if (footer != null) footer.layout(left, bottom + offset, left + width, bottom + offset + footer.getMeasuredHeight());
    }

    private boolean canRefresh() {
        return header != null && refreshListener != null && target != null && !target.canScrollVertically(-1);
    }

    private boolean canLoadMore() {
        return footer != null && loadMoreListener != null && target != null && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || state != IDLE) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            if ((dy > touchSlop && canRefresh()) || (dy < -touchSlop && canLoadMore())) {
                state = PULLING;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    float dy = event.getY() - downY;
                    if ((dy > touchSlop && canRefresh()) || (dy < -touchSlop && canLoadMore())) state = PULLING;
                }
                if (state == PULLING) {
                    int pulled = (int) ((event.getY() - downY) / 2);
                    setOffset(pulled > 0 ? (canRefresh() ? pulled : 0) : (canLoadMore() ? pulled : 0));
                    if (offset > 0) header.onPullChanged(offset, false, false);
                    else if (offset < 0) footer.onPullChanged(offset, false, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULLING) release();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void release() {
        if (offset > 0) {
            header.onReleaseStart();
            if (offset >= header.getMeasuredHeight()) {
                setRefreshing(true);
                refreshListener.onRefresh();
                header.onReleaseEnd();
            } else {
                state = SETTLING;
                settle(0, new Runnable() {
                    @Override
                    public void run() {
                        header.onReleaseEnd();
                        header.resetState();
                        state = IDLE;
                    }
                });
            }
        } else if (offset < 0) {
            footer.onReleaseStart();
            if (-offset >= footer.getMeasuredHeight()) {
                setLoadingMore(true);
                loadMoreListener.onLoadMore();
                footer.onReleaseEnd();
            } else {
                state = SETTLING;
                settle(0, new Runnable() {
                    @Override
                    public void run() {
                        footer.onReleaseEnd();
                        footer.resetState();
                        state = IDLE;
                    }
                });
            }
        } else {
            state = IDLE;
        }
    }

    private void setOffset(int value) {
        offset = value;
        requestLayout();
    }

    /** Moves the header or footer to the given offset, then runs done (if any). */
    private void settle(int to, final Runnable done) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        if (done != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    done.run();
                }
            });
        }
        animator.start();
    }
}
