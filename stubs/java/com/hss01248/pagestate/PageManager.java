// Stand-in for PageStateManager's PageManager: puts a content view in a frame together with an
// empty page and switches between them (the layouts given to initInApp, or a plain text if none).
package com.hss01248.pagestate;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PageManager {
    private static int sEmptyLayoutId;

    private final View mContent;
    private final boolean mRetryByClick;
    private final PageListener mListener;
    private FrameLayout mFrame;
    private View mEmptyView;

    /**
     * App-wide layouts for the state pages; 0 means a plain text page. Only the empty page is
     * ever shown by the app, so the loading and error layouts are not kept.
     */
    public static void initInApp(Context context, int emptyLayoutId, int loadingLayoutId, int errorLayoutId) {
        sEmptyLayoutId = emptyLayoutId;
    }

    /**
     * Wraps content, which must already sit in a parent, in a frame that can cover it.
     * retryByClick: a tap on the empty page calls listener.onRetry (listener may be null).
     */
    public static PageManager generate(View content, boolean retryByClick, PageListener listener) {
        return new PageManager(content, retryByClick, listener);
    }

    private PageManager(View content, boolean retryByClick, PageListener listener) {
        mContent = content;
        mRetryByClick = retryByClick;
        mListener = listener;
        wrap();
    }

    private void wrap() {
        if (mFrame != null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mContent.getParent();
        if (parent == null) {
            return;
        }
        Context context = mContent.getContext();
        int index = parent.indexOfChild(mContent);
        ViewGroup.LayoutParams lp = mContent.getLayoutParams();
        parent.removeViewAt(index);
        mFrame = new FrameLayout(context);
        mFrame.addView(mContent, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(mFrame, index, lp);

        mEmptyView = makeStateView(context, sEmptyLayoutId, "暂无数据");
        mEmptyView.setVisibility(View.GONE);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryByClick && mListener != null) {
                    mListener.onRetry(v);
                }
            }
        });
        mFrame.addView(mEmptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private View makeStateView(Context context, int layoutId, String fallbackText) {
        if (layoutId != 0) {
            return LayoutInflater.from(context).inflate(layoutId, mFrame, false);
        }
        TextView text = new TextView(context);
        text.setText(fallbackText);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        text.setBackgroundColor(Color.WHITE);
        return text;
    }

    public void showContent() {
        wrap();
        mContent.setVisibility(View.VISIBLE);
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public void showEmpty() {
        wrap();
        if (mEmptyView == null) {
            return;
        }
        mEmptyView.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.INVISIBLE);
    }
}
