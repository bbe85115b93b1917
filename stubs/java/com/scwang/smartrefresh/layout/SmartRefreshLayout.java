// Stand-in for SmartRefreshLayout's SmartRefreshLayout (1.x API): a FrameLayout around one content
// view. Pulling down at the top starts a refresh, pulling up at the bottom (or scrolling a
// RecyclerView to its end, with auto load-more on) starts loading more; the listeners are told
// and a small header or footer text shows until the matching finish call.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_NO_MORE = "没有更多数据了";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final TextView mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final float mPullThreshold;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;

    private float mDownY;
    private RecyclerView mWatchedList;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    private final Runnable mHideFooter = new Runnable() {
        @Override
        public void run() {
            if (!mLoading) {
                mFooter.setVisibility(GONE);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullThreshold = 60 * density;
        mHeader = makeBar(context, TEXT_REFRESHING, Gravity.TOP, density);
        mFooter = makeBar(context, TEXT_LOADING, Gravity.BOTTOM, density);
    }

    private TextView makeBar(Context context, String text, int gravity, float density) {
        TextView bar = new TextView(context);
        bar.setText(text);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        bar.setBackgroundColor(0xEEF5F5F5);
        bar.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density), gravity);
        addView(bar, lp);
        return bar;
    }

    // ---- listeners and switches ----

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // A load-more listener turns load-more on unless the caller has set it explicitly.
        if (!mManualLoadMore) {
            mEnableLoadMore = mEnableLoadMore || listener != null;
        }
        return this;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    // ---- starting ----

    /** Starts a refresh on the next main-looper turn, as if pulled down. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }

    /** Starts loading more on the next main-looper turn, as if pulled up. */
    public boolean autoLoadMore() {
        if (!canLoadMore()) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                startLoadMore();
            }
        });
        return true;
    }

    private void startRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return;
        }
        mRefreshing = true;
        mHeader.setVisibility(VISIBLE);
        mHeader.bringToFront();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && !mLoading && !mRefreshing;
    }

    private void startLoadMore() {
        if (!canLoadMore()) {
            return;
        }
        mLoading = true;
        mHandler.removeCallbacks(mHideFooter);
        mFooter.setText(TEXT_LOADING);
        mFooter.setVisibility(VISIBLE);
        mFooter.bringToFront();
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    // ---- finishing ----

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, mNoMoreData);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        if (delayed > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishLoadMore(0, success, noMoreData);
                }
            }, delayed);
            return this;
        }
        mLoading = false;
        mNoMoreData = noMoreData;
        mFooter.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    // ---- content and gestures ----

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean contentCanScroll(int direction) {
        View content = getContent();
        if (content == null) {
            return false;
        }
        RecyclerView list = findList(content);
        return content.canScrollVertically(direction) || (list != null && list.canScrollVertically(direction));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        RecyclerView list = findList(getContent());
        if (list != mWatchedList) {
            if (mWatchedList != null) {
                mWatchedList.removeOnScrollListener(mScrollListener);
            }
            mWatchedList = list;
            if (list != null) {
                list.addOnScrollListener(mScrollListener);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mEnableRefresh && !contentCanScroll(-1)) {
                    return true;
                }
                return dy < -mTouchSlop && mEnableLoadMore && !contentCanScroll(1);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return mEnableRefresh || mEnableLoadMore;
            // Nothing moves while the finger drags; only the distance at release decides what
            // starts. In the real layout the header or footer and the content follow the finger
            // and animate back.
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (dy > mPullThreshold && !contentCanScroll(-1)) {
                    startRefresh();
                } else if (dy < -mPullThreshold && mEnableLoadMore && !contentCanScroll(1)) {
                    if (mNoMoreData) {
                        showNoMoreData();
                    } else {
                        startLoadMore();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void showNoMoreData() {
        mFooter.setText(TEXT_NO_MORE);
        mFooter.setVisibility(VISIBLE);
        mFooter.bringToFront();
        mHandler.removeCallbacks(mHideFooter);
        mHandler.postDelayed(mHideFooter, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
