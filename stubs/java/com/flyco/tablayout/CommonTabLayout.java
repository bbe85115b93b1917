// Stand-in for FlycoTabLayout's CommonTabLayout: a row of equal-width tabs (title, optional icon,
// optional number badge) with a line under the selected tab's title; tapping a tab selects it and
// tells the OnTabSelectListener.
package com.flyco.tablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CommonTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFF999999;

    private final float mDensity;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final List<TextView> mTitles = new ArrayList<>();
    private final List<TextView> mBadges = new ArrayList<>();
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private boolean mIndicatorBounceEnable;

    // Indicator ends, in this layout's coordinates; animated between tabs.
    private float mIndicatorLeft;
    private float mIndicatorRight;
    private ValueAnimator mAnimator;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Only the standard LinearLayout attributes are read from attrs. The real CommonTabLayout also
     * reads its tl_ attributes for indicator, text and icon settings, whereas here the colors,
     * text sizes and the 2 dp line under the title are fixed.
     */
    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mDensity = context.getResources().getDisplayMetrics().density;
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        removeAllViews();
        mTitles.clear();
        mBadges.clear();
        for (int i = 0; i < mTabEntities.size(); i++) {
            addTab(i, mTabEntities.get(i));
        }
        if (mCurrentTab >= mTabEntities.size()) {
            mCurrentTab = 0;
        }
        updateTabStyles();
        requestLayout();
    }

    private void addTab(final int position, CustomTabEntity entity) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(HORIZONTAL);
        tab.setGravity(Gravity.CENTER);

        TextView title = new TextView(context);
        title.setText(entity.getTabTitle());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        int pad = dp(4);
        badge.setPadding(pad, 0, pad, 0);
        badge.setMinWidth(dp(16));
        GradientDrawable badgeBg = new GradientDrawable();
        badgeBg.setColor(Color.RED);
        badgeBg.setCornerRadius(dp(8));
        badge.setBackground(badgeBg);
        badge.setVisibility(GONE);
        LayoutParams badgeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16));
        badgeLp.gravity = Gravity.TOP;
        badgeLp.leftMargin = dp(2);
        tab.addView(badge, badgeLp);

        OnClickListener onTap = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentTab != position) {
                    selectTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        };
        // The title takes taps too, so a tap on the text selects the tab like one beside it.
        tab.setOnClickListener(onTap);
        title.setOnClickListener(onTap);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        mTitles.add(title);
        mBadges.add(badge);
    }

    private void selectTab(int position) {
        mCurrentTab = position;
        updateTabStyles();
        animateIndicator();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTitles.size(); i++) {
            boolean selected = i == mCurrentTab;
            TextView title = mTitles.get(i);
            title.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            CustomTabEntity entity = mTabEntities.get(i);
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            title.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** With bounce on, the indicator overshoots a little when it moves to another tab. */
    public void setIndicatorBounceEnable(boolean indicatorBounceEnable) {
        mIndicatorBounceEnable = indicatorBounceEnable;
    }

    /** Shows num in a badge beside the tab's title. */
    public void showMsg(int position, int num) {
        if (position < 0 || position >= mBadges.size()) {
            return;
        }
        TextView badge = mBadges.get(position);
        // Any num is shown as text, so 0 or a negative number appears as a badge with that number
        // in it. The real showMsg draws a small dot with no text for a num of 0 or less.
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position < 0 || position >= mBadges.size()) {
            return;
        }
        mBadges.get(position).setVisibility(GONE);
    }

    // ---- indicator ----

    private float[] targetIndicator() {
        if (mCurrentTab >= getChildCount() || mCurrentTab >= mTitles.size()) {
            return null;
        }
        View tab = getChildAt(mCurrentTab);
        TextView title = mTitles.get(mCurrentTab);
        float left = tab.getLeft() + title.getLeft();
        return new float[]{left, left + title.getWidth()};
    }

    private void animateIndicator() {
        final float[] target = targetIndicator();
        if (target == null) {
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final float fromLeft = mIndicatorLeft;
        final float fromRight = mIndicatorRight;
        if (fromRight <= fromLeft) {
            mIndicatorLeft = target[0];
            mIndicatorRight = target[1];
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(250);
        mAnimator.setInterpolator(mIndicatorBounceEnable ? new OvershootInterpolator(1.5f) : new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                mIndicatorLeft = fromLeft + (target[0] - fromLeft) * f;
                mIndicatorRight = fromRight + (target[1] - fromRight) * f;
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mAnimator == null || !mAnimator.isRunning()) {
            float[] target = targetIndicator();
            if (target != null) {
                mIndicatorLeft = target[0];
                mIndicatorRight = target[1];
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mIndicatorRight > mIndicatorLeft) {
            float height = 2 * mDensity;
            canvas.drawRect(mIndicatorLeft, getHeight() - height, mIndicatorRight, getHeight(), mIndicatorPaint);
        }
    }

    private int dp(float value) {
        return (int) (value * mDensity + 0.5f);
    }
}
