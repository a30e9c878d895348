/*
 * Draws a badge as a rounded rectangle: a plain dot or a pill holding a count, optionally framed
 * by a ring of a second color. The constructor, setNum and setBackgroundColor all end in
 * setRedPointType. It recomputes pixel width, height, padding, text sizes, corner radius and both
 * drawing rectangles from the current type, text and ring flag, then invalidates and requests
 * layout. onMeasure reports exactly those sizes and onDraw paints from the cached rectangles and
 * measured widths, so any state change must pass through setRedPointType before the next frame.
 */
package com.transsion.widgetslib.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.transsion.widgetslib.util.Utils;

import unnamed.ColorRes;
import unnamed.StyleableRes;
import unnamed.AttrRes;

public class BadgeView extends View {

    private static final String TAG = "RedPointView";

    /**
     * Values accepted by setRedPointType and the osRedPointTextViewType attribute: 0 to 2 draw a
     * dot with no text, 3 to 5 draw a pill sized around the count.
     */
    public static final int OSRedPointTypeSmall = 0;//小圆点
    public static final int OSRedPointTypeMedium = 1;//中等圆点
    public static final int OSRedPointTypeBig = 2;//大点
    public static final int OSRedPointTypeNumSmall = 3;//小号数字
    public static final int OSRedPointTypeNumMedium = 4;//中号数字
    public static final int OSRedPointTypeNumBig = 5;//大号数字

    /**
     * Same numbers as the dot heights passed to dp2px in setRedPointType, kept here unconverted.
     */
    private static final int DOT_WIDTH_SMALL = 6;
    private static final int DOT_WIDTH_MEDIUM = 8;
    private static final int DOT_WIDTH_BIG = 12;

    /**
     * Returns 6, 8 or 12 for the three dot types; every other value, including the number types,
     * falls through to 6.
     */
    public static int getNotWidthByType(int type){
        int notWidth = DOT_WIDTH_SMALL;
        switch (type){
            case OSRedPointTypeSmall:
                break;
            case OSRedPointTypeMedium:
                notWidth = DOT_WIDTH_MEDIUM;
                break;
            case OSRedPointTypeBig:
                notWidth = DOT_WIDTH_BIG;
                break;
        }
        return notWidth;
    }

    private Context mContext;
    private Paint mPaintBg; //背景色画笔
    private int mBackgroundColor; //背景色

    private Paint mPaintText; //文字画笔
    /**
     * Fixed text color; no setter changes it, and setRedPointType reapplies it to the text paint
     * on every call.
     */
    private int mNumColor = Color.parseColor("#FFFFFF"); //文字颜色
    private int mTextSize; //文字大小
    private int plusTextSize; //"+"文字大小
    private int mWidth; //点的宽度
    private int mHeight; //点的高度
    private int corner; //点的圆角尺寸
    private int mPadding; //点内边距
    private float mTextWidth; //文字宽度
    private float mPlusWidth; //"+"宽度
    private boolean mHaveOuterCircle; //外圈是否存在
    private int mOutCircleWidth; //外圈宽度
    private int mOuterCircleBgColor; //外圈背景色
    private int mCurrentRedPointType = OSRedPointTypeSmall;//当前红点类型

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        mRectf = new RectF();
        mOuterRectf = new RectF();
        mPaintBg = new Paint();
        mPaintBg.setAntiAlias(true);
        mPaintText = new Paint();
        mPaintText.setAntiAlias(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.OSRedPointTextView);
        mCurrentRedPointType = typedArray.getInt(StyleableRes.OSRedPointTextView_osRedPointTextViewType, OSRedPointTypeSmall);
        mNumText = setNum(typedArray.getInt(StyleableRes.OSRedPointTextView_osRedPointTextViewNum, 0));
        mHaveOuterCircle = typedArray.getBoolean(StyleableRes.OSRedPointTextView_osRedPointTextViewHaveOuterCircle, false);
        // Reads the theme's OsBgPrimary color as the default ring color, falling back to a color
        // resource when the theme lacks it; both typed arrays are recycled once read.
        int[] attr = {AttrRes.OsBgPrimary};
        TypedArray a = mContext.obtainStyledAttributes(attr);
        mBackgroundColor = typedArray.getColor(StyleableRes.OSRedPointTextView_osRedPointTextViewBg, Utils.getAttrColor(mContext, AttrRes.os_warning_primary, ColorRes.os_warning_primary_hios));
        mOuterCircleBgColor = typedArray.getColor(StyleableRes.OSRedPointTextView_osRedPointTextViewOutCircleBg, a.getColor(0, mContext.getColor(ColorRes.os_bg_primary_color)));
        a.recycle();
        typedArray.recycle();
        mOutCircleWidth = Utils.dp2px(mContext, 1);

        setRedPointType(mCurrentRedPointType);
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }


    /**
     * Converts with the system display metrics rather than the view's context, and truncates
     * toward zero.
     */
    public static int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public int getRedPointType() {
        return mCurrentRedPointType;
    }

    private RectF mOuterRectf;
    private RectF mRectf;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a ring, the outer rectangle is filled in the ring color and the inset inner
        // rectangle in the badge color, with a radius smaller by the ring width so the band keeps
        // an even thickness.
        if (mHaveOuterCircle) {
            mPaintBg.setColor(mOuterCircleBgColor);
            canvas.drawRoundRect(mOuterRectf, corner, corner, mPaintBg);
            mPaintBg.setColor(mBackgroundColor);
            canvas.drawRoundRect(mRectf, corner - mOutCircleWidth, corner - mOutCircleWidth, mPaintBg);
        } else {
            mPaintBg.setColor(mBackgroundColor);
            canvas.drawRoundRect(mOuterRectf, corner, corner, mPaintBg);
        }
        if (!TextUtils.isEmpty(mNumText)) {
            Paint.FontMetrics fontMetrics = mPaintText.getFontMetrics();
            // Offset from the vertical center to the baseline; for example, top −10 and bottom 3
            // give 13/2 − 3 = 3.5, so text is drawn at mHeight/2 + 3.5.
            float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            int y = (int) (mHeight / 2 + baseline);
            int x = (int) ((mWidth - mTextWidth) / 2);
            // The digits and "+" are drawn separately so the "+" can use the smaller plusTextSize;
            // it is placed at x + (mTextWidth − mPlusWidth), directly after the digits.
            if (mNumText.contains("+")) {
                String num = mNumText.substring(0, mNumText.length() - 1);
                canvas.drawText(num, x, y, mPaintText);
                mPaintText.setTextSize(plusTextSize);
                Paint.FontMetrics fontMetrics2 = mPaintText.getFontMetrics();
                float baseline2 = (fontMetrics2.bottom - fontMetrics2.top) / 2 - fontMetrics2.bottom;
                int py = (int) (mHeight / 2 + baseline2);
                canvas.drawText("+", x + (mTextWidth - mPlusWidth), py, mPaintText);
                // Restores the main size, because setRedPointType measures and onDraw paints with
                // whatever size the paint currently holds.
                mPaintText.setTextSize(mTextSize);
            } else {
                canvas.drawText(mNumText, x, y, mPaintText);
            }
        }
    }

    private String mNumText;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's constraints are ignored; the view always measures to the size computed in
        // setRedPointType.
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color is used only for the painted shape; super is not called, so View's own
        // background drawable is left unchanged.
        mBackgroundColor = color;
        setRedPointType(mCurrentRedPointType);
    }

    public String setNum(int number) {
        mNumText = number + "";
        // Counts above 99 collapse to "99+" (for example, 150 gives "99+"); zero and negatives
        // keep their decimal text such as "0" or "-3".
        if (number > 99) {
            mNumText = "99+";
        }
        setRedPointType(mCurrentRedPointType);
        return mNumText;
    }


    /**
     * Recomputes all geometry from the new type. Types outside 0 to 5 skip the switch and keep the
     * previous height, width and padding, but still get the ring, corner and rectangle updates
     * below.
     */
    public void setRedPointType(int redPointType) {
        mPaintBg.setColor(mBackgroundColor);
        mPaintText.setColor(mNumColor);
        mCurrentRedPointType = redPointType;
        switch (redPointType) {
            case OSRedPointTypeSmall:
                mHeight = dp2px(6);
                mPadding = dp2px(0);
                mTextSize = dp2px(0);
                mWidth = mHeight;
                break;
            case OSRedPointTypeMedium:
                mHeight = dp2px(8);
                mPadding = dp2px(0);
                mTextSize = dp2px(0);
                mWidth = mHeight;
                break;
            case OSRedPointTypeBig:
                mHeight = dp2px(12);
                mPadding = dp2px(0);
                mTextSize = dp2px(0);
                mWidth = mHeight;
                break;
            case OSRedPointTypeNumSmall:
                mHeight = dp2px(14);
                mPadding = dp2px(4);
                if (mHaveOuterCircle) {
                    mPadding = mPadding - mOutCircleWidth;
                }
                mTextSize = dp2px(9);
                plusTextSize = dp2px(6);
                mPaintText.setTextSize(mTextSize);
                if (!TextUtils.isEmpty(mNumText)) {
                    if (mNumText.endsWith("+")) {
                        String num = mNumText.substring(0, mNumText.length() - 1);
                        float numWidth = mPaintText.measureText(num);
                        mPaintText.setTextSize(plusTextSize);
                        mPlusWidth = mPaintText.measureText("+");
                        mTextWidth = numWidth + mPlusWidth;
                    } else {
                        mTextWidth = mPaintText.measureText(mNumText);
                    }

                    mWidth = (int) (mTextWidth + 2 * mPadding);
                } else {
                    mWidth = mHeight;
                }
                break;
            case OSRedPointTypeNumMedium:
                mHeight = dp2px(16);
                mPadding = dp2px(4) - mOutCircleWidth;
                if (mHaveOuterCircle) {
                    mPadding = mPadding - mOutCircleWidth;
                }
                mTextSize = dp2px(10);
                plusTextSize = dp2px(8);
                mPaintText.setTextSize(mTextSize);
                if (!TextUtils.isEmpty(mNumText)) {
                    if (mNumText.endsWith("+")) {
                        String num = mNumText.substring(0, mNumText.length() - 1);
                        float numWidth = mPaintText.measureText(num);
                        mPaintText.setTextSize(plusTextSize);
                        mPlusWidth = mPaintText.measureText("+");
                        mTextWidth = numWidth + mPlusWidth;
                    } else {
                        mTextWidth = mPaintText.measureText(mNumText);
                    }

                    mWidth = (int) (mTextWidth + 2 * mPadding);
                } else {
                    mWidth = mHeight;
                }
                break;
            case OSRedPointTypeNumBig:
                mHeight = dp2px(20);
                mPadding = dp2px(4);
                if (mHaveOuterCircle) {
                    mPadding = mPadding - mOutCircleWidth;
                }
                mTextSize = dp2px(12);
                plusTextSize = dp2px(8);
                mPaintText.setTextSize(mTextSize);
                if (!TextUtils.isEmpty(mNumText)) {
                    if (mNumText.endsWith("+")) {
                        String num = mNumText.substring(0, mNumText.length() - 1);
                        float numWidth = mPaintText.measureText(num);
                        mPaintText.setTextSize(plusTextSize);
                        mPlusWidth = mPaintText.measureText("+");
                        mTextWidth = numWidth + mPlusWidth;
                    } else {
                        mTextWidth = mPaintText.measureText(mNumText);
                    }

                    mWidth = (int) (mTextWidth + 2 * mPadding);
                } else {
                    mWidth = mHeight;
                }
                break;
        }
        mPaintText.setTextSize(mTextSize);
        if (mHaveOuterCircle) {
            // The ring adds its width to every side, so both dimensions grow by twice the ring
            // width.
            mWidth = mWidth + 2 * mOutCircleWidth;
            mHeight = mHeight + 2 * mOutCircleWidth;
        }
        // Half the height as the radius turns a square into a circle and a wider rectangle into a
        // pill.
        corner = mHeight / 2;
        mWidth = Math.max(mWidth, mHeight);
        mOuterRectf.set(0, 0, mWidth, mHeight);
        if (mHaveOuterCircle) {
            // Without a ring, mRectf keeps its last value, which onDraw does not read in that
            // case.
            mRectf.set(mOutCircleWidth, mOutCircleWidth, mWidth - mOutCircleWidth, mHeight - mOutCircleWidth);
        }
        // Both calls are needed: the size may have changed, requiring a new layout, and colors or
        // text may have changed, requiring a redraw.
        invalidate();
        requestLayout();
    }
}
