/*
 * Draws a translucent disc, a ring arc and a centred label, and drives the countdown with one
 * Runnable posted to a main-looper Handler every 100 ms. start resets the state and schedules the
 * first tick. Each tick adds to the elapsed time, recomputes progress, repaints and reschedules
 * itself until progress reaches 0. stop and detaching from the window clear the running flag and
 * the pending callback. A tick checks the flag first, so a tick that has already been dequeued
 * does nothing.
 */
package com.zaltevel.ybye.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round "跳过" (skip) button with a ring that empties over the countdown. After start() the
 * listener hears the remaining progress (100 down to 0) on the main thread; 0 means the countdown
 * has finished. stop() cancels without reporting anything.
 */
public class CountDownProgressView extends View {

    /**
     * With 100 ms steps this gives 30 ticks, and progress drops about 3.33 per tick.
     */
    private static final long DURATION_MS = 3000;
    private static final long STEP_MS = 100;
    private static final int MAX_PROGRESS = 100;

    /**
     * Bound to the main looper, so ticks, invalidate and the listener run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final String text = "跳过";

    private OnProgressListener progressListener;
    /**
     * Starts full, so the whole ring is drawn before start is called.
     */
    private int progress = MAX_PROGRESS;
    private long elapsed;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            elapsed += STEP_MS;
            // Multiplies before dividing in long arithmetic to keep precision. For example,
            // elapsed 100 gives 100 - 10000/3000 = 97, elapsed 1000 gives 100 - 33 = 67, and
            // elapsed 3000 gives 0. Math.max keeps the result from going negative.
            progress = (int) Math.max(0, MAX_PROGRESS - elapsed * MAX_PROGRESS / DURATION_MS);
            invalidate();
            // At 0 the tick stops rescheduling, so the listener hears 0 exactly once.
            if (progress <= 0) {
                running = false;
            } else {
                handler.postDelayed(this, STEP_MS);
            }
            // The listener runs after the next tick is posted, so calling stop or start inside
            // onProgress overrides that tick.
            if (progressListener != null) {
                progressListener.onProgress(progress);
            }
        }
    };

    public CountDownProgressView(Context context) {
        this(context, null);
    }

    public CountDownProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.parseColor("#80000000"));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(Color.parseColor("#FF7877"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the label follow the user's font-size setting.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
        setContentDescription(text);
    }

    public void setProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Starts (or restarts) the countdown from full.
     */
    public void start() {
        // Removing first keeps a restart from chaining two ticks, which would count down twice as
        // fast.
        handler.removeCallbacks(tick);
        elapsed = 0;
        progress = MAX_PROGRESS;
        running = true;
        invalidate();
        handler.postDelayed(tick, STEP_MS);
    }

    /**
     * Cancels the countdown; the listener is not called.
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before detaching keeps ticks from invalidating a view that is off screen.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 40dp default size yields to exact or at-most specs through resolveSize.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = Math.min(width, height) / 2f;
        float cx = width / 2f;
        float cy = height / 2f;
        // Insetting by half the stroke width keeps the ring stroke from being clipped at the view
        // edge.
        float inset = ringPaint.getStrokeWidth() / 2f;
        canvas.drawCircle(cx, cy, radius - inset, circlePaint);
        ringRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise in proportion to
        // progress. Progress 67 gives 241.2 degrees.
        canvas.drawArc(ringRect, -90, 360f * progress / MAX_PROGRESS, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down until the text sits centred vertically.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, textPaint);
    }

    public interface OnProgressListener {
        /**
         * @param progress remaining progress, 100 at the start and 0 when finished
         */
        void onProgress(int progress);
    }
}
