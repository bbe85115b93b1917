/*
 * Draws a scrollable line chart with a translucent band behind it, inside a rectangle given at
 * construction. The constructor parses the string maps into CPointF points and the float maps into
 * band points, builds the axis labels, then fixes the origin and the pixel scale once. onDraw
 * turns each value into pixels from the origin, the horizontal offset mMoveSpan and the per-unit
 * scale, and records a tap rectangle for each point. moveLeft, moveRight and moveToEnd change only
 * the offset and redraw. getClickDataId looks up the rectangles recorded by earlier draws.
 */
package com.zaltevel.ybye.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zaltevel.ybye.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LineChartViewA extends View {
    //X轴单位
    private String mXUnit;
    //Y轴刻度值
    private float[] mYMarkData;
    //Y轴单位
    private String mYUnit;
    //X轴刻度值
    private int[] mXMarkData;
    //O点 原点文字
    private String mOUnit;

    /**
     * Origin in view pixels. x lies right of the widest Y label, and y is 10 px below
     * mRectF.bottom. prepareDraw sets it once.
     */
    private Point mO;
    //最大值
    private float mMax;
    /**
     * Bottom of the scale: both the Y labels and every point's height are measured up from it.
     */
    private float mMin;
    //等份
    private int mPart;

    //数据点大小
    private float mPointSize;
    //数据点颜色
    private int mPointColor = Color.BLACK;
    //数据线条颜色
    private int mPointLineColor = Color.BLACK;
    //阴影区域颜色
    private int mShadowColor = Color.BLACK;
    //数据点集合
    private CPointF[] mDataPoint;
    /**
     * Band outline, read as one edge followed by the other; see drawShadowData for the walk order.
     */
    private PointF[] mShadowDataPoint;
    //Y轴辅助长度 的空间大小
    private float mYSpaceHeight;
    //字体大小
    private int mMarkFontSize;
    //y轴标签到Y轴的大小空白
    private float mYMarkStrToYLine;
    //箭头的长宽
    private int mArrowWidthSize;
    private int mArrowHeightSize;
    //每一个X标签的间距
    private float mXSpan;
    //X标签到X轴的距离大小
    private float mXMarkStrToXLine;
    //X标签 向左边的偏移量
    private float mMoveSpan = 0;
    /**
     * Text size for every label drawn in onDraw.
     */
    private int mFontSize = 22;
    private Color mXYLineColor;
    //Y轴的空间大小 由于Y轴长度是定死了 但是最大值是不定的
    private float mYSpanceV = 1;

    /**
     * Layout bounds from the caller. Arrows, unit labels and the right end of the X axis are
     * placed from its edges on every draw, but init sizes the Y scale from its height only once.
     */
    private RectF mRectF;
    private RectF mChartRect; //图标区域
    //数据点
    private Path mPointPath ;

    /**
     * Shared by most draw steps. Each step sets only the color, size, width or alpha it needs, so
     * whatever the previous step left stays in effect.
     */
    private Paint mPaint;
    /**
     * Each map carries the string entries "xMark", "data" and "id", which setDataPoint parses
     * once.
     */
    private ArrayList<Map<String, String>> mData;
    /**
     * Each map carries the float entries "xMark" and "data", which setShadowDataPoint reads once.
     */
    private ArrayList<Map<String, Float>> mShadowData;

    /**
     * Tap rectangles keyed by point id, "_higgses_" and the value text. drawData adds or replaces
     * entries on each frame and nothing removes them, so where rectangles overlap the earliest
     * inserted key is found first.
     */
    private LinkedHashMap<String,Rect> mClickRects = new LinkedHashMap<>();

    /**
     * Texture that drawBlockBitmap tiles over the strips beside the plot.
     */
    private Bitmap mBlockBitmap;

    public LineChartViewA(Context context) {
        super(context);
    }

    public LineChartViewA(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartViewA(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Order matters here. mPaint and mChartRect must exist before init writes into them, and
     * prepareDraw reads the font size and gaps that init sets. mPart becomes the Y label count and
     * divides the value range.
     */
    public LineChartViewA(Context context, ArrayList<Map<String, String>> data, ArrayList<Map<String, Float>> shadow, float max, int min, int part,RectF rectF) {
        super(context);
        mMax = max;
        mMin = min;
        mPart = part;
        mData =data;
        mShadowData = shadow;
        mPointPath = new Path();
        mPaint = new Paint();
        mChartRect = new RectF();
        this.mRectF = rectF;
        mPaint.setAntiAlias(true);
        init();
        prepareDraw();
        mBlockBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.texture_white_bg);
    }


    /**
     * Same chart, with the scale starting at 0.
     */
    public LineChartViewA(Context context, ArrayList<Map<String, String>> data, ArrayList<Map<String, Float>> shadow, float max, int part,RectF rectF) {
        this(context, data, shadow,max, 0, part,rectF);
    }


    /**
     * Fixes the spacing, builds the labels and points, then derives the Y scale from the available
     * height.
     */
    private void init() {
        mOUnit = "0";
        mPointSize = 8;
        mMarkFontSize = 12;
        mYMarkStrToYLine = 5;
        mArrowWidthSize = 10;
        mArrowHeightSize = 15;
        // The plot ends half an arrow length inside mRectF.right; with right 800 this is 792.5.
        mChartRect.right = mRectF.right - mArrowHeightSize * 0.5f ;
        mXSpan = 150;
        mXMarkStrToXLine = 10;
        setYMarkData();
        setXMarkData();
        setDataPoint();
        setShadowDataPoint();
        Rect rect = new Rect();
        mPaint.setTextSize(mFontSize);
        mPaint.getTextBounds(mOUnit, 0, mOUnit.length(), rect);
        // This is the usable height between the arrow and the origin label, split into
        // mYMarkData.length bands. E.g. top 0, bottom 400, text height 16, five parts: (400 - 15 -
        // 16 - 10) / 5 = 71.8 px. mYSpanceV is then pixels per data unit: with max 100 and min 0,
        // 71.8 / 20 = 3.59.
        mYSpaceHeight = (mRectF.bottom - mArrowHeightSize - mRectF.top - rect.height() - mXMarkStrToXLine) / mYMarkData.length;
        //计算出Y轴的mYSpanceV
        mYSpanceV = mYSpaceHeight / ((mMax - mMin)/ mPart);
    }

    /**
     * Order decides what covers what. Points, X labels and the band come first, then the texture
     * strips hide whatever has scrolled beside the plot, and the axes and Y labels go last so they
     * stay visible.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawData(canvas);
        drawXMark(canvas);
        drawShadowData(canvas);
        drawBlockBitmap(canvas);
        drawXY(canvas);
        drawYMark(canvas);
    }


    /**
     * Example: if "2000" measures 28 px and the left edge is 0, x1 = 33, and the origin label only
     * wins when half its width is larger. mChartRect.left and bottom follow the origin; init
     * already set mChartRect.right.
     */
    private void prepareDraw() {
        mO = new Point();
        Rect rect = new Rect();
        //准备画笔
        mPaint.setTextSize(mMarkFontSize);
        mPaint.getTextBounds(mOUnit, 0, mOUnit.length(), rect);
        Rect yMax = new Rect();
        mPaint.getTextBounds("2000", 0, 4, yMax);
        //O点的x取决于 Ymark和Y轴 与 原点字 所占大小最大的为准
        float x1 = yMax.width() + mYMarkStrToYLine + mRectF.left;
        float x2 = rect.width() * 0.5f + mRectF.left;
        mO.x = (int) (x1 > x2 ? x1 : x2);
        //O点的Y
        mO.y = (int) (mRectF.bottom + mXMarkStrToXLine);

        mChartRect.bottom = mO.y ;
        mChartRect.left = mO.x;
    }

    private void drawXY(Canvas canvas) {
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(3);
        mPaint.setTextSize(mFontSize);
        //画X轴
        canvas.drawLine(mChartRect.left, mO.y , mChartRect.right, mO.y , mPaint);
        Path path = new Path();
        //画Y轴箭头
        path.moveTo(mO.x, mRectF.top);
        path.lineTo(mO.x - mArrowWidthSize * 0.5f, mRectF.top + mArrowHeightSize);
        path.lineTo(mO.x + mArrowWidthSize * 0.5f, mRectF.top + mArrowHeightSize);
        canvas.drawPath(path, mPaint);

        path.close();

        //画X轴箭头
        path.moveTo(mRectF.right, mO.y);
        path.lineTo(mRectF.right - mArrowHeightSize, mO.y - mArrowWidthSize * 0.5f);
        path.lineTo(mRectF.right - mArrowHeightSize, mO.y + mArrowWidthSize * 0.5f);
        canvas.drawPath(path, mPaint);

        //画Y轴
        canvas.drawLine(mO.x, mO.y, mO.x, mRectF.top + mArrowHeightSize * 0.5f, mPaint);
        path.close();
        drawOMark(canvas);
    }

    /**
     * The origin label is centred on the Y axis below the X axis. It serves as the zero mark,
     * since mYMarkData starts one band up.
     */
    private void drawOMark(Canvas canvas) {
        mPaint.setTextSize(mFontSize);
        Rect rect = new Rect();
        mPaint.setTextSize(mFontSize);
        mPaint.getTextBounds(mOUnit, 0, mOUnit.length(), rect);//使用了笔的rect获取 画笔文字的大小所占区域
        canvas.drawText(mOUnit, mO.x - rect.width() * 0.5f, mO.y + rect.height() + mXMarkStrToXLine, mPaint);
    }


    /**
     * Labels come from mYMarkData and step up one mYSpaceHeight each, right-aligned
     * mYMarkStrToYLine left of the axis.
     */
    private void drawYMark(Canvas canvas) {
        mPaint.setTextSize(mFontSize);
        float showy = mO.y;
        String s = "";
        Rect rect = new Rect();
        for (int i = 0; i < mYMarkData.length; i++) {
            s = String.valueOf(mYMarkData[i]);
            mPaint.getTextBounds(s, 0, s.length(), rect);
            showy -= mYSpaceHeight;
            canvas.drawText(s, mO.x - mYMarkStrToYLine - rect.width(), showy, mPaint);
        }
        // The top edge sits half a label height below mRectF.top, using the size of the last label
        // measured.
        mChartRect.top = mRectF.top + rect.height() * 0.5f;
        if (mYUnit != null) {
            mPaint.getTextBounds(mYUnit, 0, mYUnit.length(), rect);
            // The unit's baseline is mRectF.top, so it sits beside the arrow tip, right-aligned
            // like the labels.
            canvas.drawText(mYUnit, mO.x - mYMarkStrToYLine - rect.width(), mRectF.top, mPaint);
        }
    }

    /**
     * Labels come from mXMarkData. Label i sits at mO.x + (i + 1) * mXSpan plus the scroll offset,
     * and every label is centred using the width of the first one.
     */
    private void drawXMark(Canvas canvas) {
        mPaint.setTextSize(mFontSize);
        float showX = mO.x;
        //showX函数计算X轴的标签区域
        Rect tempRect = new Rect();
        //这种拿到空间
        mPaint.getTextBounds(String.valueOf(mXMarkData[0]), 0, String.valueOf(mXMarkData[0]).length(), tempRect);
        // The baseline is one text height plus 10 px below the axis, the same height as the origin
        // label.
        float showY = mO.y  + tempRect.height() + mXMarkStrToXLine;
        for (int i = 0; i < mXMarkData.length; i++) {
            mPaint.getTextBounds(String.valueOf(mXMarkData[0]), 0, String.valueOf(mXMarkData[0]).length(), tempRect);
            showX += mXSpan;
            canvas.drawText(String.valueOf(mXMarkData[i]), showX - (tempRect.width() * 0.5f)+ mMoveSpan, showY, mPaint);
        }
        if (mXUnit != null) {
            mPaint.getTextBounds(mXUnit, 0, mXUnit.length(), tempRect);
            // The X unit is right-aligned to mRectF.right on the same baseline as the labels.
            canvas.drawText(mXUnit, mRectF.right - tempRect.width(), showY, mPaint);
        }
    }


    /**
     * For each point in list order, it converts to pixels, joins the point to the previous one,
     * records a tap rectangle, draws the dot and writes the value above it. Lines join list
     * neighbours, so the line follows list order, not xMark order.
     */
    private void drawData(Canvas canvas) {
        // A fresh Paint on every frame resets the alpha and colors left by the previous frame;
        // later steps in onDraw use this one.
        mPaint = new Paint();
        mPaint.setStrokeWidth(3);
        mPaint.setTextSize(mFontSize);
        Rect rect = new Rect();
        float lastX =0;
        float lastY =0;
        //画每个点坐标位置
        for (int i = 0; i < mDataPoint.length; i++) {
            CPointF p = mDataPoint[i];
            String text = String.valueOf(p.y);
            mPaint.getTextBounds(text, 0, text.length(), rect);
            //这里的X应把能取出的作为 莫原来位置 再加上偏移量
            float realX = p.x + mChartRect.left+ mMoveSpan;
            // The point's height above the origin is (value - mMin) * mYSpanceV, lifted a further
            // half label height. With mMin 0, scale 3.59 and value 50, that is 179.5 px plus half
            // a label above mO.y.
            float realY = (mO.y  - ((p.y - mMin) * mYSpanceV) - (rect.height() * 0.5f));
            // The first point has no predecessor, so no line is drawn to the zero start values.
            if(i!=0){
                //开始画点 点与点之间的线
                mPaint.setColor(mPointLineColor);
                canvas.drawLine(lastX, lastY, realX, realY, mPaint);
           }
            //画注解框框
            Paint p2 = new Paint();
            p2.setColor(Color.WHITE);
            //左右中心，上8，下还好
            Rect r2 = new Rect(
                    (int)(realX - (rect.width() * 0.5f)), //left
                    (int)(realY - mPointSize- (rect.height() * 2)),//top
                    (int)(realX + (rect.width() * 0.5f)),//right
                    (int)(realY  + (rect.height() * 0.5)));//bottom
            //注意此处画的框的位置和真实值的矩形位置不同 realY -的是去掉了高度的一半
            mClickRects.put( p.id+"_higgses_" + text ,r2);

            mPaint.setColor(mPointColor);
            canvas.drawCircle(realX, realY, mPointSize, mPaint);

            mPaint.setColor(Color.BLACK);
            // The label is centred over the dot, with its baseline one dot radius plus one text
            // height above the point.
            canvas.drawText(text, (float) (realX - (rect.width() * 0.5f)), realY - mPointSize- rect.height(), mPaint);
            lastX = realX;
            lastY =  realY;
        }
    }


    /**
     * Fills the band as one polygon at alpha 100, then restores alpha 255 and leaves the band
     * color on mPaint.
     */
    private void drawShadowData(Canvas canvas) {
        mPaint.setColor(mShadowColor);
        mPaint.setAlpha(100);
        mPointPath = new Path();
        PointF p2;
        Rect rect = new Rect();
        for(int i=0;i<mShadowDataPoint.length;i++){
            p2 = new PointF();
            PointF p = null;

           // Walks the first half as stored and the second half backwards, so the outline goes out
           // along one edge and returns along the other. With 6 points the order is 0, 1, 2, 5, 4,
           // 3; with 5 it is 0, 1, 4, 3, 2.
           if (i < mShadowDataPoint.length / 2) {
        	    p = mShadowDataPoint[i];
        	} else {
        	    p = mShadowDataPoint[(mShadowDataPoint.length - i) + mShadowDataPoint.length / 2 - 1];
        	}

            String text = String.valueOf(p.y);

            mPaint.getTextBounds(text, 0, text.length(), rect);
            float realX = p.x + mChartRect.left + mMoveSpan;
            // Uses the same value-to-pixel mapping as drawData, so the band and the line share one
            // scale.
            float realY = (mO.y  - ((p.y - mMin) * mYSpanceV) - (rect.height() * 0.5f));
            if(i == 0){
                mPointPath.moveTo(realX, realY);
            }else{
                mPointPath.lineTo(realX, realY);
            }
        }
        canvas.drawPath(mPointPath, mPaint);
        mPointPath.close();
        mPointPath = null;
        mPaint.setAlpha(255);
    }
    /**
     * Both strips are 500 px tall: one runs from x 0 to the Y axis, the other is 500 px wide and
     * starts at mChartRect.right. Together they cover points, band and X labels scrolled outside
     * the plot.
     */
    private void  drawBlockBitmap(Canvas canvas){
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setShader(new BitmapShader(mBlockBitmap, Shader.TileMode.REPEAT,Shader.TileMode.REPEAT));

        RectF rectf = new RectF(0,0, mChartRect.left,500);
        RectF rectf2 = new RectF(mChartRect.right,0, mChartRect.right+500,500);
        canvas.drawRect(rectf,p);
        canvas.drawRect(rectf2,p);
    }

    /**
     * Example: min 0, max 100, part 5 gives 20, 40, 60, 80, 100. The zero mark is the origin
     * label.
     */
    private void setYMarkData() {
        mYMarkData = new float[mPart];
        float span = (mMax-mMin)/mPart;
        for (int i = 0; i < mYMarkData.length; i++) {
            mYMarkData[i] = (i + 1) * span;
            mYMarkData[i] += mMin;
        }
    }

    /**
     * Twelve labels, 3, 6, ..., 36. The array starts at zero, so += simply sets each one.
     */
    private void setXMarkData() {
        mXMarkData = new int[12];
        for (int i = 0; i < mXMarkData.length; i++) {
            mXMarkData[i] += (i + 1) * 3;
        }
    }

    /**
     * Each xMark unit is 150 / 90 px, and x is truncated to an int. A missing or non-numeric
     * "xMark" or "data" entry makes parsing throw NumberFormatException.
     */
    private void setDataPoint() {
        mDataPoint = new CPointF[mData.size()];
        float xMarkSpace = mXSpan/90;

        for (int i = 0; i < mDataPoint.length; i++) {
            Map<String,String> data = mData.get(i);
            int xMark = Integer.parseInt(data.get("xMark"));
            mDataPoint[i] = new CPointF();
            mDataPoint[i].setId(mData.get(i).get("id"));
            mDataPoint[i].x = (int)(xMark * xMarkSpace);
            mDataPoint[i].y = Float.parseFloat(data.get("data"));
        }
    }
    /**
     * Same x mapping as setDataPoint. A missing key fails when the null Float is unboxed.
     */
    private void setShadowDataPoint() {
        mShadowDataPoint = new PointF[mShadowData.size()];
        float xMarkSpace = mXSpan/90;

        for (int i = 0; i < mShadowDataPoint.length; i++) {
            Map<String, Float> data = mShadowData.get(i);
            int xMark = data.get("xMark").intValue();

            mShadowDataPoint[i] = new PointF();
            mShadowDataPoint[i].x = (int)(xMark * xMarkSpace);
            mShadowDataPoint[i].y = data.get("data").floatValue();
        }
    }




    /**
     * Only schedules a redraw; the caller has already changed the offset.
     */
    private void move() {
        invalidate();
    }
    //向左移动的算法
    public void moveLeft(float space) {
        mMoveSpan -= space;
        if (mShadowDataPoint.length > 0 && mMoveSpan + mXSpan*14 <= mChartRect.width()) {
            mMoveSpan += space;
        } else {
            move();
        }
    }
    //向右移动的算法
    public void moveRight(float space) {
        mMoveSpan -= space;
        if (mShadowDataPoint.length > 0 
                && mShadowDataPoint[0].x + mMoveSpan + mChartRect.left >=  mChartRect.left + 18) {
            mMoveSpan += space;
        } else {
            move();
        }
    }
    //移动到最右边的算法
    public void moveToEnd() {
    	// Steps 10 px at a time until the last shadow point plus the offset is within
    	// mChartRect.right, or until moveLeft would undo the step. Each step only invalidates.
    	// With no shadow points nothing moves.
    	while (mShadowDataPoint.length > 0 
                 && mShadowDataPoint[mShadowDataPoint.length-1].x + mMoveSpan > mChartRect.right
                 && mMoveSpan - 10 + mXSpan*14 > mChartRect.width()) {
       moveLeft(10);
    	}
    }

    //点击
    public String getClickDataId(float x,float y){
        for(String key: mClickRects.keySet()){
            Rect r = mClickRects.get(key);
            if(r.left <= x && x <= r.right && r.top <=y && y <= r.bottom ){
                return key;
            }
        }
        return "";
    }


    public String getXUnit() {
        return mXUnit;
    }

    public void setXUnit(String XUnit) {
        mXUnit = XUnit;
    }

    public String getYUnit() {
        return mYUnit;
    }

    public void setYUnit(String YUnit) {
        mYUnit = YUnit;
    }

    public String getOUnit() {
        return mOUnit;
    }

    /**
     * The label is redrawn every frame, but the origin position was measured from the old label at
     * construction.
     */
    public void setOUnit(String OUnit) {
        mOUnit = OUnit;
    }

    public RectF getRectF() {
        return mRectF;
    }

    /**
     * Draw code reads the new bounds on each frame, but the origin and Y scale stay as computed
     * from the old ones.
     */
    public void setRectF(RectF rectF) {
        mRectF = rectF;
    }

    public float getMax() {
        return mMax;
    }

    /**
     * mMax is read only while constructing, so a later call leaves the labels and scale as they
     * were.
     */
    public void setMax(float max) {
        mMax = max;
    }

    public int getPart() {
        return mPart;
    }

    /**
     * Like mMax, mPart is read only while constructing.
     */
    public void setPart(int part) {
        mPart = part;
    }

    public int getPointColor() {
        return mPointColor;
    }

    /**
     * Colors are read on each draw; the setter doesn't invalidate, so the change shows on the next
     * redraw.
     */
    public void setPointColor(int pointColor) {
        mPointColor = pointColor;
    }

    public int getPointLineColor() {
        return mPointLineColor;
    }

    public void setPointLineColor(int pointLineColor) {
        mPointLineColor = pointLineColor;
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
    }

    /**
     * A PointF that also carries the id string used in tap keys.
     */
    class CPointF extends PointF{
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
