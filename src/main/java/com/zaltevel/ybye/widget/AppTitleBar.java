/*
 * Builds a fixed-height title bar entirely in code, with no layout file. The back area is pinned
 * left, a title column is centred in the parent, and an actions row is pinned right. Each public
 * setter changes only the views and listeners it names, so calls can be made in any order after
 * construction. The back arrow is drawn by a private Drawable from a path, scaled to the bounds it
 * is given. Every size goes through dp(), which reads the display density at call time.
 */
package com.zaltevel.ybye.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Screen title bar built in code: a back area on the left (arrow and optional text), the title
 * with an optional subtitle in the middle, and on the right up to two icons and a text action.
 * The back area finishes the hosting activity until another back listener is set.
 */
public class AppTitleBar extends RelativeLayout {

    /**
     * Used for the arrow and all text created by newText; setTitleTextColor and the other colour
     * setters override it per view.
     */
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#333333");

    private LinearLayout backLayout;
    private ImageView backIv;
    private TextView backTv;
    private TextView titleTv;
    private TextView subTitleTv;
    private ImageView moreIv2;
    private ImageView moreIv;
    private TextView moreTv;

    public AppTitleBar(Context context) {
        this(context, null);
    }

    /**
     * super applies any XML attributes before init runs, so init can see a background set in the
     * layout.
     */
    public AppTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the three areas in order and wires the default back action. Every field is assigned
     * here, so no setter may be called before this runs, and none is.
     */
    private void init(Context context) {
        int padding = dp(12);
        setMinimumHeight(dp(48));
        // Keeps a background given through XML attributes and falls back to white only when none
        // was set.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        backLayout = new LinearLayout(context);
        backLayout.setOrientation(LinearLayout.HORIZONTAL);
        backLayout.setGravity(Gravity.CENTER_VERTICAL);
        backLayout.setPadding(padding, 0, padding, 0);
        backLayout.setContentDescription("返回");
        backIv = new ImageView(context);
        // The arrow uses the default text colour and a 2dp stroke, drawn inside the 20dp square
        // its ImageView gets below.
        backIv.setImageDrawable(new BackArrowDrawable(DEFAULT_TEXT_COLOR, dp(2)));
        backLayout.addView(backIv, new LinearLayout.LayoutParams(dp(20), dp(20)));
        backTv = newText(context, 15);
        backTv.setVisibility(GONE);
        LinearLayout.LayoutParams backTvLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        backTvLp.leftMargin = dp(2);
        backLayout.addView(backTv, backTvLp);
        LayoutParams backLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backLp.addRule(ALIGN_PARENT_LEFT);
        backLp.addRule(CENTER_VERTICAL);
        addView(backLayout, backLp);
        // Default back action. It finishes only when the bar's own context is an Activity; with
        // any other context the tap does nothing. setOnBackListener replaces this listener.
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(Gravity.CENTER);
        titleTv = newText(context, 18);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        // With single line and END ellipsis, a title wider than 220dp is cut with "…".
        titleTv.setMaxWidth(dp(220));
        titleLayout.addView(titleTv);
        subTitleTv = newText(context, 12);
        subTitleTv.setSingleLine(true);
        subTitleTv.setVisibility(GONE);
        titleLayout.addView(subTitleTv);
        LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(CENTER_IN_PARENT);
        addView(titleLayout, titleLp);

        LinearLayout moreLayout = new LinearLayout(context);
        moreLayout.setOrientation(LinearLayout.HORIZONTAL);
        moreLayout.setGravity(Gravity.CENTER_VERTICAL);
        moreLayout.setPadding(0, 0, padding, 0);
        // moreIv2 is added before moreIv, so the second icon sits to the left of the first. Both
        // start GONE from newIcon and stay hidden until their setter runs.
        moreIv2 = newIcon(context);
        moreLayout.addView(moreIv2, new LinearLayout.LayoutParams(dp(40), dp(40)));
        moreIv = newIcon(context);
        moreLayout.addView(moreIv, new LinearLayout.LayoutParams(dp(40), dp(40)));
        moreTv = newText(context, 15);
        moreTv.setPadding(dp(8), dp(8), 0, dp(8));
        moreTv.setVisibility(GONE);
        moreLayout.addView(moreTv);
        LayoutParams moreLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        moreLp.addRule(ALIGN_PARENT_RIGHT);
        moreLp.addRule(CENTER_VERTICAL);
        addView(moreLayout, moreLp);
    }

    public void setTitleName(CharSequence title) {
        // Passing null hides any subtitle left from an earlier call.
        setTitleName(title, null);
    }

    /**
     * Title, and a subtitle under it when subTitle is not empty.
     */
    public void setTitleName(CharSequence title, CharSequence subTitle) {
        titleTv.setText(title);
        subTitleTv.setText(subTitle);
        // A null or empty subtitle hides the line, so the title alone is centred vertically.
        subTitleTv.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    public void setTitleTextColor(int color) {
        titleTv.setTextColor(color);
        subTitleTv.setTextColor(color);
    }

    public void setTitleBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setOnBackListener(OnClickListener onBackListener) {
        // Replaces the default finish-the-activity listener for the whole back area, arrow and
        // text alike.
        backLayout.setOnClickListener(onBackListener);
    }

    /**
     * Text beside the back arrow.
     */
    public void setTitleBackText(CharSequence backText) {
        backTv.setText(backText);
        backTv.setVisibility(TextUtils.isEmpty(backText) ? GONE : VISIBLE);
    }

    public void setTitleBackTextColor(int color) {
        backTv.setTextColor(color);
    }

    /**
     * Also makes the arrow and the back area visible again after setOnlyBackText or disableBack
     * hid them. The current listener is kept.
     */
    public void setTitleBackIcon(int backIconResId) {
        backIv.setImageResource(backIconResId);
        backIv.setVisibility(VISIBLE);
        backLayout.setVisibility(VISIBLE);
    }

    public void setTitleBackIcon(int backIconResId, OnClickListener onBackListener) {
        setTitleBackIcon(backIconResId);
        setOnBackListener(onBackListener);
    }

    /**
     * Back area showing only a text (no arrow), e.g. "取消".
     */
    public void setOnlyBackText(CharSequence backText, OnClickListener onBackListener) {
        // The back area is shown again in case disableBack hid it. Only the arrow is hidden, so
        // the text alone takes the tap.
        backLayout.setVisibility(VISIBLE);
        backIv.setVisibility(GONE);
        backTv.setText(backText);
        backTv.setVisibility(VISIBLE);
        setOnBackListener(onBackListener);
    }

    /**
     * Shows the back area again with its arrow, the given text and listener.
     */
    public void recoveryBack(CharSequence backText, OnClickListener onBackListener) {
        backLayout.setVisibility(VISIBLE);
        backIv.setVisibility(VISIBLE);
        // Unlike setOnlyBackText, an empty backText here hides the text and leaves only the arrow.
        setTitleBackText(backText);
        setOnBackListener(onBackListener);
    }

    public void disableBack() {
        // Hides the whole back area but keeps its listener. setTitleBackIcon, setOnlyBackText and
        // recoveryBack show it again.
        backLayout.setVisibility(GONE);
    }

    public void setMoreIcon(int drawableId) {
        moreIv.setImageResource(drawableId);
        moreIv.setVisibility(VISIBLE);
    }

    public void setMoreIcon(int drawableId, OnClickListener onClickListener) {
        setMoreIcon(drawableId);
        moreIv.setOnClickListener(onClickListener);
    }

    /**
     * A second icon, left of the first one.
     */
    public void setMoreIcon2(int drawableId, OnClickListener onClickListener) {
        moreIv2.setImageResource(drawableId);
        moreIv2.setVisibility(VISIBLE);
        moreIv2.setOnClickListener(onClickListener);
    }

    /**
     * Makes the text action visible even when moreText is empty, unlike the back text, which hides
     * itself when empty.
     */
    public void setMoreText(CharSequence moreText) {
        moreTv.setText(moreText);
        moreTv.setVisibility(VISIBLE);
    }

    public void setMoreText(CharSequence moreText, OnClickListener onClickListener) {
        setMoreText(moreText);
        moreTv.setOnClickListener(onClickListener);
    }

    public void setMoreText(CharSequence moreText, int color, OnClickListener onClickListener) {
        // The colour is applied after the text, so it overrides the default grey for this view
        // from now on.
        setMoreText(moreText, onClickListener);
        moreTv.setTextColor(color);
    }

    /**
     * Hides every right-hand action.
     */
    public void disableMore() {
        disableMoreImg();
        disableMoreText();
    }

    /**
     * Hides the icons but keeps their images and listeners, so a later setMoreIcon only needs to
     * show them again.
     */
    public void disableMoreImg() {
        moreIv.setVisibility(GONE);
        moreIv2.setVisibility(GONE);
    }

    public void disableMoreText() {
        moreTv.setVisibility(GONE);
    }

    private TextView newText(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(DEFAULT_TEXT_COLOR);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private ImageView newIcon(Context context) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setPadding(dp(8), dp(8), dp(8), dp(8));
        iv.setVisibility(GONE);
        return iv;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel. At density 2.625, dp(12) = 31.5 + 0.5 = 32.0 → 32, and
        // dp(48) = 126.0 + 0.5 → 126.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One row high unless the layout gives an exact height: the side areas match the parent.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // For wrap_content (AT_MOST) or UNSPECIFIED the bar is forced to exactly 48dp, so the
            // MATCH_PARENT side areas get a definite height to fill.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * A left-pointing chevron, so the bar needs no image resource.
     */
    private static class BackArrowDrawable extends Drawable {
        /**
         * One Paint and Path are reused on every draw; draw() resets the path each time.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BackArrowDrawable(int color, float strokeWidth) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            // All points are fractions of the current bounds. For bounds of 0..60 × 0..60 the path
            // runs (39,12) → (21,30) → (39,48).
            float w = getBounds().width();
            float h = getBounds().height();
            float left = getBounds().left;
            float top = getBounds().top;
            path.reset();
            path.moveTo(left + w * 0.65f, top + h * 0.2f);
            path.lineTo(left + w * 0.35f, top + h * 0.5f);
            path.lineTo(left + w * 0.65f, top + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only a thin stroke is painted and the rest of the bounds stays see-through, hence
            // TRANSLUCENT.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
