/*
 * Draws a vertical strip of letters along one side of a FrameLayout and lets the user pick a
 * letter by tapping or dragging, showing an animated bubble with the chosen letter beside the
 * strip. letterSelectorMeasure runs on attach and on size change. It builds one LetterBlock per
 * non-empty entry of mAllLetters and lays out as many equal-height cells (mRectFList) as fit. It
 * maps cells to blocks through mArrayMap and adds extra touch zones above and below. When letters
 * outnumber cells (mIsOverUnits), touch handling and setSelectedLetter remap cells so the visible
 * window of letters scrolls. Touches update mSelectedLetter and start the show animator; lifting
 * posts a delayed hide, and draw paints the letters and then the bubble using mScale and mAlpha
 * set by the animators.
 */
package com.transsion.widgetslib.view.letter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.transsion.widgetslib.util.Utils;
import com.transsion.widgetscore.utils.EaseCubicInterpolator;

import io.github.inflationx.calligraphy3.HasTypeface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AttrRes;
import unnamed.DimenRes;
import unnamed.HiosColorRes;
import unnamed.Logger2;
import unnamed.StyleableRes;

public class LetterSelectorLayout extends FrameLayout implements HasTypeface {

    /**
     * Letter that draw and drawLetterIndicator replace with mBitmapHeartLetter or
     * mBitmapHeartBubble whenever those bitmaps are non-null.
     */
    public static final String mHeart = "☆";
    /**
     * 一些特殊字符
     */
    private static final List<String> SPECIAL_LETTERS = Arrays.asList(mHeart, "#", "…", "♤", "☆", "Λ");

    private static final String TAG = LetterSelectorLayout.class.getSimpleName();

    /**
     * 显示时气泡的起始缩放值
     */
    private static final float SHOW_FROM_SCALE = 0.6f;
    /**
     * 显示时气泡的结束透明度
     */
    private static final int SHOW_TO_ALPHA = 255;
    /**
     * 显示时气泡的结束缩放值
     */
    private static final float SHOW_TO_SCALE = 1f;
    Interpolator animationInterpolator = new DecelerateInterpolator();

    /**
     * txtPaint draws unselected letters, and its measureText gives each block's halfWidth and the
     * panel width; selectedLetterPaint draws the selected cell, indicatorPaint fills the bubble
     * and indicatorLetterPaint draws the bubble's letter.
     */
    private final Paint txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint txtMaxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint txtAnimationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorLetterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedLetterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Letters in strip order; a LetterBlock's index is its position here, and
     * setSelectedLetter(int) indexes into this list.
     */
    private final List<String> mAllLetters = new ArrayList<>();
    /**
     * Only read in centred mode: when false, the centred top offset is copied into
     * mSelectorPaddingBottom; when true, the strip is lifted by half the bottom padding instead.
     */
    private boolean mExcludePaddingBottomCenter;
    /**
     * 字母数量是否超过可展示的格子数
     */
    private boolean mIsOverUnits;

    /**
     * One non-empty entry of mAllLetters: half its txtPaint width (for horizontal centring), its
     * position in mAllLetters, and whether mLetters contains it; non-selectable blocks are drawn
     * but do not select on touch.
     */
    public static class LetterBlock {
        public String letter;
        public float halfWidth;
        public int index;
        public boolean selectable = true;
    }

    /**
     * Created lazily by getLetterSelectorConfig; getAllLetterMaxHeight reads its layout's letters,
     * so until it exists the cell height ignores letter heights.
     */
    public static class SelectorConfig {

        public final Context context;
        public final LetterSelectorLayout layout;
        public boolean enabled = true;

        public interface LetterSelectorListener {
        }

        private SelectorConfig(LetterSelectorLayout layout) {
            this.layout = layout;
            context = layout.getContext();
        }
    }

    private final List<String> mChangelessLetters = Arrays.asList("A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z");
    private float letterTouchAbleWidth = 0;
    /**
     * Length in ms of the show and hide-scale animators; their update listeners divide by a fixed
     * 200, so progress ends at exactly 1 only while this stays 200.
     */
    private long duration = 200;
    private long letterIndicatorMinDurationTime = 1000;
    private SelectorConfig alphabetSearchConfig;
    /**
     * 气泡当前缩放值
     */
    private float mScale;
    /**
     * 气泡当前透明度
     */
    private int mAlpha;
    private boolean showSelector = true;
    /**
     * 固定宽度，为0时按字母宽度计算
     */
    private int mFixWidth;
    /**
     * Added to the tallest letter's bound height to give the minimum cell height.
     */
    private float mPanelHeightGap;
    /**
     * 视图宽度
     */
    private int mWidth;
    /**
     * 视图高度
     */
    private int mHeight;
    /**
     * 单个字母格子的高度
     */
    private float mPanelHeight;
    /**
     * 顶部内边距
     */
    private int mSelectorPaddingTop;
    /**
     * 底部内边距
     */
    private int mSelectorPaddingBottom;
    /**
     * 水平内边距
     */
    private int mSelectorPaddingStart;
    /**
     * Strip width in pixels, valid after letterSelectorMeasure; the bubble is placed
     * letterIndicatorStart beyond it.
     */
    private int mPanelWidth;

    /**
     * Computed by checkLayoutDirection from alignRight and the layout direction; true draws the
     * strip at the left edge.
     */
    private boolean isLeft = false;
    private boolean alignRight = true;
    /**
     * Cells top to bottom, each starting at the previous one's bottom, so no two share coordinates
     * and each works as a distinct mArrayMap key.
     */
    private final List<RectF> mRectFList = new ArrayList<>();
    private float letterSize;
    private float letterMaxSize;
    private float letterIndicatorSize;
    private int mEnableColor;
    private int mDisableColor;
    /**
     * When non-null at init, letterIndicatorBitmapEnable makes the bubble a bitmap drawn into
     * mRectFBubble instead of a circle.
     */
    private Bitmap letterIndicatorBitmap;
    private int letterIndicatorBitmapWidth;
    /**
     * Only assigned in init, so it reflects whether letterIndicatorBitmap was set at construction.
     */
    private boolean letterIndicatorBitmapEnable;
    private int letterIndicatorRadius;
    private int letterIndicatorStart;
    private int indicatorColor = 0xFF00B2ED;
    private int letterIndicatorColor = Color.WHITE;
    private int selectedLetterColor = 0xFF7A7A7A;
    private String mSelectedLetter;
    private List<String> mLetters;
    private ArrayList<String> selectedLetters;
    /**
     * 选中字母所在格子的下标
     */
    private int mSelectedRectIndex;
    /**
     * 当前选中字母下标
     */
    private int mSelectedLetterPosition = -1;
    /**
     * Gate checked by touchEnable; while false, downs on the strip are neither intercepted nor
     * handled.
     */
    private boolean topAndBottomClickableEnable = true;
    /**
     * Horizontal position and size come from letterSelectorMeasure; draw moves its vertical
     * position to the selected cell's row on every frame.
     */
    private final RectF mRectFBubble = new RectF();
    private boolean touchSlotEnable = true;
    /**
     * True from the start of the show animation until a hide animation ends or is cancelled;
     * drawLetterIndicator draws nothing while it is false.
     */
    private boolean mTouched;
    /**
     * Set when the show animation is cancelled so its onAnimationEnd, which still follows a
     * cancel, does not schedule a hide.
     */
    private boolean mShowAnimationCancel;
    /**
     * When true, drags that leave mRectFTotal are snapped horizontally onto the strip instead of
     * being ignored.
     */
    private boolean mSlideOutside;
    private Runnable mHideScaleRunnable;
    /**
     * Zones two cells tall just above the first cell and below the last; dragging into them pins
     * the selection to the end cell and, with mIsOverUnits, scrolls the window by one letter.
     */
    private final RectF mExtraRectFTop = new RectF();
    private final RectF mExtraRectFBottom = new RectF();
    private final ArrayMap<RectF, LetterBlock> mArrayMap = new ArrayMap<>();
    /**
     * Union of the cells and both extra zones; downs and drags outside it are rejected or snapped.
     */
    private final RectF mRectFTotal = new RectF();

    /**
     * Same area as mRectFTotal, used by draw to clip the letters.
     */
    private final RectF mRectFClip = new RectF();
    /**
     * Blocks in mAllLetters order with empty strings skipped, so a list index can differ from the
     * block's own index when empty entries exist.
     */
    private final List<LetterBlock> mLetterBlockList = new ArrayList<>();
    public static final int LETTER_TOUCH_ACTION_DOWN = 1;
    public static final int LETTER_TOUCH_ACTION_UP = 2;
    public static final int LETTER_TOUCH_MOVE = 3;
    private SelectorConfig.LetterSelectorListener letterSelectorListener;

    private ValueAnimator mShowAnimation;
    private ValueAnimator mHideScaleAnimation;
    private ValueAnimator mHideAlphaAnimation;
    private boolean mIsVerticalCentre = true;
    //气泡隐藏延时
    private int mBubbleHideDelayTime = 1000;
    /**
     * Subtracted on both sides of the bubble width when deciding whether the bubble's letter must
     * be shrunk.
     */
    private int mBubblePaddingStart;
    /**
     * True between a down or in-strip move and the next up or cancel; the show animator's end
     * starts the hide only once this is false.
     */
    boolean touching = false;

    public LetterSelectorLayout(Context context) {
        super(context);
        init(context, null);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Layout data is discarded on detach and is rebuilt on the next attach or size change.
        mArrayMap.clear();
        mRectFList.clear();
        mLetterBlockList.clear();
    }

    /**
     * letterSelectorMeasure returns early while width or height is 0, so the first real layout
     * usually comes from onSizeChanged.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        letterSelectorMeasure();
    }

    public LetterSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LetterSelectorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Loads default sizes and colours from resources, sets up the paints and animators, then
     * applies the two styled attributes.
     */
    private void init(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        setClickable(true);
        mPanelHeightGap = getContext().getResources().getDimensionPixelOffset(DimenRes.os_letter_panel_height_gap);
        //获取边界填充的缺省值
        mSelectorPaddingTop = context.getResources().getDimensionPixelSize(DimenRes.os_letter_top_padding);
        mSelectorPaddingBottom = context.getResources().getDimensionPixelSize(DimenRes.os_letter_bottom_padding);


        mSelectorPaddingStart = context.getResources().getDimensionPixelSize(DimenRes.os_letter_padding);
        letterSize = getContext().getResources().getDimensionPixelSize(DimenRes.os_letter_size);
        letterMaxSize = getContext().getResources().getDimensionPixelSize(DimenRes.os_letter_max_size);
        letterIndicatorSize = getContext().getResources().getDimensionPixelSize(DimenRes.os_letter_indicator_size);
        letterIndicatorRadius = getContext().getResources().getDimensionPixelOffset(DimenRes.letter_indicator_radius);
        letterIndicatorStart = dpToPx(24);
        txtPaint.setTextSize(letterSize);
        mEnableColor = Utils.getThemeColor(context, AttrRes.os_text_primary, HiosColorRes.os_text_primary_hios);
        txtPaint.setColor(mEnableColor);
        txtPaint.setStyle(Paint.Style.FILL);
        txtMaxPaint.setTextSize(letterMaxSize);
        txtMaxPaint.setColor(mEnableColor);

        selectedLetterPaint.setColor(selectedLetterColor);
        selectedLetterPaint.setTextSize(letterSize);


        // 初始化气泡上的字体画笔
        indicatorLetterPaint.setColor(letterIndicatorColor);
        indicatorLetterPaint.setTextSize(letterIndicatorSize);
        indicatorPaint.setColor(toAlphaColor(0.5f, indicatorColor));
        indicatorPaint.setStyle(Paint.Style.FILL);
        letterIndicatorBitmapWidth = dpToPx(64);
        // Decided once here; assigning the bitmap later does not switch the bubble from circle to
        // bitmap.
        letterIndicatorBitmapEnable = letterIndicatorBitmap != null;

        updateFontHeight();// 初始化文字画笔

        initAnimation();
        mBubblePaddingStart = dpToPx(3);
        mPanelHeight = dpToPx(14);
        //执行解析attrs
        if (null != attrs) {
            // getIndexCount covers only attributes present in attrs, so absent ones keep their
            // field defaults (false and 0); the array is recycled once read.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.OSLetterSelectorLayout);
            final int N = a.getIndexCount();
            for (int i = 0; i < N; ++i) {
                int attr = a.getIndex(i);
                if (attr == StyleableRes.OSLetterSelectorLayout_os_letter_slide_outside) {
                    mSlideOutside = a.getBoolean(attr, false);
                } else if (attr == StyleableRes.OSLetterSelectorLayout_os_letter_fixed_width) {
                    mFixWidth = a.getDimensionPixelSize(attr, 0);
                }
            }
            a.recycle();
        }

    }

    /**
     * Builds each animator only if it is null, so repeated calls keep the existing ones and their
     * listeners. Show raises alpha 0 to 255 and scale 0.6 to 1; hide-scale lowers scale 1 to 0.6
     * and then drops it to 0; hide-alpha fades 255 to 0 in 150 ms, started together with
     * hide-scale by mHideScaleRunnable.
     */
    private void initAnimation() {
        if (mShowAnimation == null) {
            mShowAnimation = ValueAnimator.ofFloat(0, duration);
            mShowAnimation.setDuration(duration);
            mShowAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    // Example: animated value 100 gives p 0.5, so mAlpha is (int)127.5 = 127 and
                    // mScale is 0.6 + 0.4 × 0.5 = 0.8.
                    float p = value / 200f;
                    mAlpha = (int) (SHOW_TO_ALPHA * p);
                    mScale = SHOW_FROM_SCALE + (SHOW_TO_SCALE - SHOW_FROM_SCALE) * p;
                    invalidate();
                }
            });
            mShowAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    mShowAnimationCancel = true;
                    mTouched = false;
                    mScale = 0f;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mShowAnimationCancel) {
                        return;
                    }
                    // An up that arrived while showing skipped the hide, so once the finger is
                    // lifted the hide is scheduled here.
                    if (mTouched && !touching
                            && mHideScaleAnimation != null
                            && !mHideScaleAnimation.isRunning()
                            && mHideAlphaAnimation != null
                            && !mHideAlphaAnimation.isRunning()) {
                        startHideAnimation();
                    }
                }
            });
            mShowAnimation.setInterpolator(new EaseCubicInterpolator(0.2f, 0f, 0.1f, 1f));
        }

        if (mHideScaleAnimation == null) {
            mHideScaleAnimation = ValueAnimator.ofFloat(0, duration);
            mHideScaleAnimation.setDuration(duration);
            mHideScaleAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    float p = value / 200f;
                    // Example: value 100 gives p 0.5 and mScale 1 − 0.5 × 0.4 = 0.8.
                    mScale = SHOW_TO_SCALE - p * (SHOW_TO_SCALE - SHOW_FROM_SCALE);
                    invalidate();
                }
            });
            mHideScaleAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    mTouched = false;
                    mScale = 0f;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing mTouched stops drawLetterIndicator from drawing; the zero scale
                    // lets the next touch run the show animation again.
                    mTouched = false;
                    mScale = 0f;
                    invalidate();
                }
            });
            mHideScaleAnimation.setInterpolator(new EaseCubicInterpolator(0.4f, 0f, 1f, 1f));
            // Posted with a delay by startHideAnimation; starts both hide animators together
            // unless a hide is already running.
            mHideScaleRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mHideScaleAnimation == null || mHideScaleAnimation.isRunning()) {
                        return;
                    }

                    mHideScaleAnimation.start();
                    mHideAlphaAnimation.start();
                }
            };
        }

        if (mHideAlphaAnimation == null) {
            // Runs 0 to 100 over 150 ms; divided by 100, p covers 0 to 1, so value 50 gives alpha
            // (int)127.5 = 127. This listener does not invalidate, so repaints come from the
            // hide-scale listener running alongside.
            mHideAlphaAnimation = ValueAnimator.ofFloat(0, duration / 2);
            mHideAlphaAnimation.setDuration(150);
            mHideAlphaAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    float p = value / 100f;
                    mAlpha = (int) ((SHOW_TO_ALPHA - p * SHOW_TO_ALPHA));
                }
            });
            mHideAlphaAnimation.setInterpolator(new EaseCubicInterpolator(0.4f, 0f, 1f, 1f));
        }
    }

    /**
     * Stops every animator and any pending hide, then posts the delayed hide only while the bubble
     * is shown; without a Handler (not attached) nothing is scheduled.
     */
    private void startHideAnimation() {
        cancelAnimation();

        if (getHandler() == null) {
            return;
        }
        if (mTouched) {
            getHandler().postDelayed(mHideScaleRunnable, mBubbleHideDelayTime);
        }
    }

    /**
     * Drops any pending or running hide first; the show animator starts only when the bubble is
     * not fully shown and not already animating, so dragging across letters with the bubble up
     * does not restart it.
     */
    private void startShowAnimation() {
        if (getHandler() != null) {
            getHandler().removeCallbacks(mHideScaleRunnable);
        }
        if (mHideScaleAnimation != null && mHideScaleAnimation.isRunning()) {
            mHideScaleAnimation.cancel();
        }

        if (mHideAlphaAnimation != null && mHideAlphaAnimation.isRunning()) {
            mHideAlphaAnimation.cancel();
        }

        if (mScale != SHOW_TO_SCALE && mShowAnimation != null && !mShowAnimation.isRunning()) {
            mShowAnimation.start();
            mTouched = true;
            mShowAnimationCancel = false;
        }
    }

    /**
     * Cancels only running animators, so their cancel listeners fire only for animations that were
     * actually in progress.
     */
    private void cancelAnimation() {
        if (getHandler() != null) {
            getHandler().removeCallbacks(mHideScaleRunnable);
        }
        if (mShowAnimation != null && mShowAnimation.isRunning()) {
            mShowAnimation.cancel();
        }
        if (mHideScaleAnimation != null && mHideScaleAnimation.isRunning()) {
            mHideScaleAnimation.cancel();
        }
        if (mHideAlphaAnimation != null && mHideAlphaAnimation.isRunning()) {
            mHideAlphaAnimation.cancel();
        }
    }

    /**
     * 绘制字母和气泡
     */
    @Override
    public void draw(Canvas canvas) {

        // Children draw first, so the letters and bubble are painted on top of them.
        super.draw(canvas);
        if (!showSelector) {
            return;
        }
        // Empty when measuring bailed out or the view is detached, so neither letters nor bubble
        // are drawn.
        if (mRectFList.size() <= 0) {
            return;
        }
        canvas.save();
        canvas.clipRect(mRectFClip);
        for (int i = 0; i < mRectFList.size(); i++) {
            RectF rectF = mRectFList.get(i);
            LetterBlock letterBlock = mArrayMap.get(rectF);
            if (letterBlock == null) {
                continue;
            }
            String letter = letterBlock.letter; //获取字母
            // Half of ascent plus descent is the offset from the baseline to the text's vertical
            // middle; with ascent −20 and descent 5 it is −7.5, so the baseline goes 7.5 px below
            // the cell centre.
            float baseline = (txtPaint.descent() + txtPaint.ascent()) / 2;
            // && binds tighter than ||, so a letter counts as selected if it equals
            // mSelectedLetter or appears in selectedLetters.
            if (letter != null && letter.equals(mSelectedLetter)
                    || (selectedLetters != null && selectedLetters.contains(letter))) {
                if (mHeart.equals(mSelectedLetter) && mBitmapHeartLetter != null) {
                    canvas.drawBitmap(mBitmapHeartLetter.extractAlpha(), rectF.centerX() - mBitmapHeartLetter.getWidth() / 2f, rectF.centerY() - mBitmapHeartLetter.getHeight() / 2f, selectedLetterPaint);
                } else {
                    canvas.drawText(mSelectedLetter, rectF.centerX() - letterBlock.halfWidth, rectF.centerY() - baseline, selectedLetterPaint);
                }
                // Keeps the bubble's height and centres it on this row; a 40 px bubble at a cell
                // centre of 300 gets top 280 and bottom 320.
                float tempWidth = mRectFBubble.height();
                mRectFBubble.top = rectF.centerY() - tempWidth / 2f;
                mRectFBubble.bottom = mRectFBubble.top + tempWidth;
            } else {
                if (mHeart.equals(letter) && mBitmapHeartLetter != null) {
                    canvas.drawBitmap(mBitmapHeartLetter.extractAlpha(), rectF.centerX() - mBitmapHeartLetter.getWidth() / 2f, rectF.centerY() - mBitmapHeartLetter.getHeight() / 2f, txtPaint);
                } else {
                    canvas.drawText(letter, rectF.centerX() - letterBlock.halfWidth, rectF.centerY() - baseline, txtPaint);
                }
            }
        }
        canvas.restore();
        //气泡的绘制
        drawLetterIndicator(canvas);
    }

    /**
     * Keeps the RGB of color and replaces its alpha; 0.5 gives (int)127.5 = 127, and & 0xff holds
     * the result to one byte.
     */
    private int toAlphaColor(float alpha, int color) {
        return Color.argb(((int) (alpha * 255f)) & 0xff, Color.red(color), Color.green(color), Color.blue(color));
    }

    private Bitmap mBitmapHeartLetter;
    private Bitmap mBitmapHeartBubble;

    /**
     * Skipped while no letter is selected or the bubble is hidden. The outer save undoes the
     * bubble scale and the inner save undoes the text-fit scale, so both restores are needed.
     */
    private void drawLetterIndicator(Canvas canvas) {
        if (TextUtils.isEmpty(mSelectedLetter) || !mTouched) {
            return;
        }

        canvas.save();
        indicatorLetterPaint.setAlpha(mAlpha);
        indicatorPaint.setAlpha(mAlpha);
        if (letterIndicatorBitmapEnable) {
            canvas.scale(mScale, mScale, mRectFBubble.centerX(), mRectFBubble.centerY());
            canvas.drawBitmap(letterIndicatorBitmap.extractAlpha(), null, mRectFBubble, indicatorPaint);
        } else {
            canvas.drawCircle(mRectFBubble.centerX(), mRectFBubble.centerY(), letterIndicatorRadius, indicatorPaint);
        }
        canvas.save();
        float textWidth = indicatorLetterPaint.measureText(mSelectedLetter);
        // Uses the bitmap's width, or the circle's diameter on the circle path. Wider text is
        // scaled down to fit: 80 px text in a 60 px bound scales by 0.75.
        float rightBound = (letterIndicatorBitmapEnable ? letterIndicatorBitmap.getWidth() : letterIndicatorRadius * 2) - mBubblePaddingStart * 2;
        float beyondScale = 1.0f;
        if (textWidth > rightBound) {
            beyondScale = rightBound / textWidth;
        }
        // Scales about the bubble centre, so shrunk text stays centred.
        canvas.scale(beyondScale, beyondScale, mRectFBubble.centerX(), mRectFBubble.centerY());
        // 判断气泡里面应该显示什么字母
        if (mHeart.equals(mSelectedLetter) && mBitmapHeartBubble != null) {
            canvas.drawBitmap(mBitmapHeartBubble.extractAlpha(), mRectFBubble.centerX() - mBitmapHeartBubble.getWidth() / 2.0f,
                    mRectFBubble.centerY() - mBitmapHeartBubble.getHeight() / 2.0f, indicatorLetterPaint);
        } else {
            // setColor also overwrites the paint's alpha with the colour's own, so mAlpha has to
            // be reapplied right after it.
            indicatorLetterPaint.setColor(Utils.getThemeColor(getContext(), AttrRes.os_text_secondary, HiosColorRes.os_text_secondary_hios));
            indicatorLetterPaint.setAlpha(mAlpha);
            canvas.drawText(mSelectedLetter, mRectFBubble.centerX() - textWidth / 2,
                    mRectFBubble.centerY() - (indicatorLetterPaint.descent() + indicatorLetterPaint.ascent()) / 2, indicatorLetterPaint);
        }
        canvas.restore();
        canvas.restore();
    }

    /**
     * Skips blocks already at mSelectedLetterPosition so repeated move events over the same cell
     * cause no reselection or redraw.
     */
    private void handleTouchedLetter(LetterBlock letterBlock, int touchAction) {
        if (letterBlock == null) {
            return;
        }
        if (letterBlock.letter != null) {
            if (mSelectedLetterPosition != letterBlock.index) { // 防止重复滚动
                setSelectedLetter(letterBlock.index);
            }
        }
    }


    /**
     * Ignores out-of-range positions and the letter already selected. With mIsOverUnits,
     * handleOverUnitsPst runs before mSelectedLetterPosition is updated, because it compares the
     * old position with the new one to pick the scroll direction.
     */
    public void setSelectedLetter(int position) {
        if (mAllLetters == null || position < 0 || position >= mAllLetters.size()) {
            return;
        }
        String letter = mAllLetters.get(position);
        if (letter != null && !letter.equals(mSelectedLetter)) {
            if (mIsOverUnits) {
                handleOverUnitsPst(letter, position);
            } else {
                mSelectedRectIndex = position;
            }
            mSelectedLetter = letter;
            mSelectedLetterPosition = position;
            invalidate();
        }
    }

    /**
     * indexOf returns −1 for a letter not in mAllLetters, which the int overload rejects; a
     * repeated letter resolves to its first occurrence.
     */
    public void setSelectedLetter(String letter) {
        if (mAllLetters == null || letter == null || letter.equals(mSelectedLetter)) {
            return;
        }
        setSelectedLetter(mAllLetters.indexOf(letter));
    }

    private boolean isSelectorDisable() {
        return mLetterBlockList.size() == 0 || !showSelector;
    }

    /**
     * Requires a built layout and a point inside the strip or its extra zones.
     */
    private boolean touchEnable(float x, float y) {
        return mLetterBlockList.size() != 0 && mRectFList.size() != 0 && topAndBottomClickableEnable && mRectFTotal.contains(x, y);
    }

    private void handleTouchUpLetter() {
        touching = false;
    }

    /**
     * Takes a down inside the strip away from children and blocks ancestors from intercepting, so
     * the whole gesture reaches onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isSelectorDisable()) {
            return super.onInterceptTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchEnable(event.getX(), event.getY())) {
                requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        float x, y;
        if (isSelectorDisable() || !showSelector) {
            if (touching) {
                handleTouchUpLetter();
            }
            return super.onTouchEvent(evt);
        }
        x = evt.getX();
        y = evt.getY();
        // Returning false for a down outside the strip means the rest of that gesture is not
        // delivered here.
        if (evt.getAction() == MotionEvent.ACTION_DOWN && !touchEnable(x, y)) {
            return false;
        }
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestDisallowInterceptTouchEvent(true);
                touching = true;
                // Only real cells are searched here; a down in an extra zone marks touching but
                // selects nothing until the finger moves.
                for (RectF rectF : mRectFList) {
                    if (rectF.contains(x, y)) { // 找到点击的的size内letterBlock
                        LetterBlock letterBlock = mArrayMap.get(rectF);
                        if (letterBlock == null) {
                            continue;
                        }
                        if (letterBlock.selectable) {
                            handleTouchedLetter(letterBlock, LETTER_TOUCH_ACTION_DOWN);
                            startShowAnimation();
                        }
                        // The gesture is consumed even for a non-selectable letter, so later moves
                        // still reach this view.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                handleTouchUpLetter();
                // While the show animator runs, the hide is left to its onAnimationEnd, which
                // checks touching.
                if (mShowAnimation == null || !mShowAnimation.isRunning()) {
                    if (mHideScaleAnimation != null && !mHideScaleAnimation.isRunning()) {
                        startHideAnimation();
                    }
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                RectF keepRect = null;
                // With slide-outside, x is moved to the strip's left edge and y is kept, so the
                // finger's row still picks a cell; a y beyond the extra zones matches nothing.
                if (!mRectFTotal.contains(x, y)) {
                    if (!mSlideOutside) {
                        return true;
                    }
                    if (mRectFList != null && !mRectFList.isEmpty()) {
                        x = mRectFList.get(0).left;
                    }
                }
                touching = true;
                // Pinning to the first or last cell lets a drag held past the ends keep scrolling
                // the window by one letter per move event when mIsOverUnits.
                boolean inTopExtra = mExtraRectFTop.contains(x, y);
                boolean inBottomExtra = mExtraRectFBottom.contains(x, y);
                if (inTopExtra || inBottomExtra) {
                    keepRect = inTopExtra ? mRectFList.get(0) : mRectFList.get(mRectFList.size() - 1);
                    LetterBlock keepLetterBlock = mArrayMap.get(keepRect);
                    if (keepLetterBlock == null) {
                        return true;
                    }
                    handleMoveTouchLetter(keepRect, keepLetterBlock);
                    return true;
                }
                for (RectF rectF : mRectFList) {
                    if (rectF.contains(x, y)) {
                        LetterBlock letterBlock = mArrayMap.get(rectF);
                        if (letterBlock == null) {
                            continue;
                        }
                        handleMoveTouchLetter(rectF, letterBlock);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * With mIsOverUnits, touching the top cell while earlier letters exist shifts the window up by
     * one: cell j gets block indexLetterBlock − 1 + j, so with 10 cells and block 5 on top the
     * cells then show blocks 4 to 13. Touching the bottom cell shifts it down by one from the
     * current top block. The selection then goes through setSelectedLetter, which finds the
     * block's new cell via handleOverUnitsPst.
     */
    private void handleMoveTouchLetter(RectF rectF, LetterBlock letterBlock) {
        if (letterBlock == null) {
            return;
        }
        int indexLetterBlock = mLetterBlockList.indexOf(letterBlock);
        int indexRectF = mRectFList.indexOf(rectF);
        if (mIsOverUnits) {
            int rectSize = mRectFList.size();
            int letterSize = mLetterBlockList.size();
            if (indexRectF == 0 && indexLetterBlock > 0) {
                for (int i = indexLetterBlock - 1, j = 0; i < indexLetterBlock - 1 + rectSize; i++, j++) {
                    if (j < rectSize && i < letterSize) {
                        mArrayMap.put(mRectFList.get(j), mLetterBlockList.get(i));
                    }
                }
            }
            if (indexRectF == rectSize - 1 && indexLetterBlock < letterSize - 1) {
                // 起点在移动前确定，循环中修改映射不影响范围
                int start = mLetterBlockList.indexOf(mArrayMap.get(mRectFList.get(0))) + 1;
                for (int i = start, j = 0; i < start + rectSize; i++, j++) {
                    if (j < rectSize && i < letterSize) {
                        mArrayMap.put(mRectFList.get(j), mLetterBlockList.get(i));
                    }
                }
            }
        }
        mSelectedRectIndex = indexRectF;
        if (letterBlock.selectable) {
            handleTouchedLetter(letterBlock, LETTER_TOUCH_MOVE);
            startShowAnimation();
        }
    }

    /**
     * If the letter is already mapped to a visible cell, only mSelectedRectIndex moves. Otherwise,
     * moving down fills cells from the bottom so the letter lands in the last cell: 10 cells and
     * position 20 map cells 9 to 0 to blocks 20 to 11. Moving up maps cells from the top, starting
     * with the letter in cell 0.
     */
    private void handleOverUnitsPst(String letter, int position) {
        if (TextUtils.isEmpty(letter) || position < 0) {
            return;
        }
        for (RectF rectF : mRectFList) {
            LetterBlock letterBlock = mArrayMap.get(rectF);
            if (letterBlock == null) {
                continue;
            }
            if (position == letterBlock.index) { // 已在显示范围内，直接定位到该格子
                mSelectedRectIndex = mRectFList.indexOf(rectF);
                return;
            }
        }
        int sizeLetterBlock = mLetterBlockList.size(); // 总大小
        int sizeRectF = mRectFList.size(); //  展示的大小
        if (mSelectedLetterPosition < position) { // 往下滑动
            for (int i = position, j = sizeRectF - 1;
                 i >= 0 && i < sizeLetterBlock && j >= 0; i--, j--) {
                mArrayMap.put(mRectFList.get(j), mLetterBlockList.get(i));
            }
            mSelectedRectIndex = sizeRectF - 1;
        } else { // 向上滑动
            for (int i = 0, j = position;
                 i < sizeRectF && j < sizeLetterBlock; i++, j++) {
                mArrayMap.put(mRectFList.get(i), mLetterBlockList.get(j));
            }
            mSelectedRectIndex = 0;
        }

    }


    /**
     * 计算字母面板各区域的位置
     */
    private void letterSelectorMeasure() {
        // Returns before clearing, so an empty letter list leaves the previous layout in place.
        if (mAllLetters == null || mAllLetters.size() == 0) {
            return;
        }

        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        //更新视图宽高
        if (mWidth != width) {
            mWidth = width;
        }
        if (mHeight != height) {
            mHeight = height;
        }

        // Later early returns leave these empty, which disables drawing and touch until the next
        // successful measure.
        mArrayMap.clear();
        mRectFList.clear();
        mLetterBlockList.clear();
        checkLayoutDirection();
        //计算小方块的高度
        int lettersSize = mAllLetters.size(); //字母个数
        float textLen = 0;
        for (int i = 0; i < lettersSize; i++) {
            String str = mAllLetters.get(i);
            if (!TextUtils.isEmpty(str)) {
                LetterBlock letterBlock = new LetterBlock();
                letterBlock.index = i;
                letterBlock.letter = str;
                // Letters absent from mLetters are laid out and drawn but cannot be selected by
                // touch.
                letterBlock.selectable = mLetters.contains(str);
                float strLen = txtPaint.measureText(str);
                letterBlock.halfWidth = strLen / 2F;
                mLetterBlockList.add(letterBlock);
                textLen = Math.max(strLen, textLen);
            }
        }
        int boxTotalHeightB = mSelectorPaddingTop;

        RectF rectF = new RectF();
        rectF.top = boxTotalHeightB;
        //设置了自定义宽度，走固定逻辑，没有设置，走原来逻辑
        mPanelWidth = (mFixWidth == 0) ? mSelectorPaddingStart * 2 + (int) textLen : mFixWidth;
        // 格子高度不小于所有字母的最大高度加间距
        mPanelHeight = Math.max(mPanelHeight, getAllLetterMaxHeight() + mPanelHeightGap);
        rectF.bottom = rectF.top + mPanelHeight;
        if (isLeft) { // 居左展示
            rectF.left = 0;
            rectF.right = rectF.left + mPanelWidth;
        } else { //居右展示
            rectF.right = mWidth;
            rectF.left = rectF.right - mPanelWidth;
        }

        float textHeight = rectF.height();
        if (textHeight == 0) {
            return;
        }
        // Centred mode measures the content against the full height, ignoring the top padding.
        if (mIsVerticalCentre) { //居中
            if (!mExcludePaddingBottomCenter) {
                mSelectorPaddingBottom = 0;
            }
            boxTotalHeightB = 0;
        }
        // Example: height 1000, cell 40 and no bottom padding give 25 cells; centred mode then
        // removes 2, leaving 23.
        int maxLetterNum = (int) ((mHeight - boxTotalHeightB - mSelectorPaddingBottom) / textHeight); //内容区域可展示的字母个数
        if (mIsVerticalCentre) {
            maxLetterNum -= 2;
        }
        if (maxLetterNum < 1) {
            return;
        }
        // When false, every letter has a cell and the mapping never scrolls.
        mIsOverUnits = lettersSize > maxLetterNum;
        int paintLen = mIsOverUnits ? maxLetterNum : lettersSize;
        if (mIsVerticalCentre) {
            // Example: 23 cells of 40 px take 920 px, leaving (1000 − 920) / 2 = 40 px above the
            // strip.
            int top = (int) ((mHeight - (paintLen * textHeight)) / 2f);
            if (mExcludePaddingBottomCenter) {
                top = top - mSelectorPaddingBottom / 2;
            }
            if (top < 0) {
                top = 0;
            }
            if (!mExcludePaddingBottomCenter) {
                // Stores the centring offset as the bottom padding, so the strip ends the same
                // distance from the bottom.
                mSelectorPaddingBottom = top;
            }
            rectF.top = top;
            rectF.bottom = rectF.top + textHeight;
        }
        mRectFTotal.set(rectF);

        Logger2.log(TAG, "mIsOverUnits: " + mIsOverUnits + ", mSelectedRectIndex: " + mSelectedRectIndex + ", paintLen: " + paintLen);
        boolean noSpaceShowSelectedRect = mSelectedRectIndex >= paintLen; // 当前picker不足以展示选择的字母，需要把选中格子移到底部
        int topLetterPstIndex = 0;
        if (mIsOverUnits) { // 超出可展示的数量，需要平移展示
            if (noSpaceShowSelectedRect) {
                mSelectedRectIndex = paintLen - 1;
            }
            int indexSelectedLetter = -1;
            if (!TextUtils.isEmpty(mSelectedLetter) && mAllLetters.contains(mSelectedLetter)
                    && mSelectedLetterPosition > -1) {
                indexSelectedLetter = mSelectedLetterPosition;
                // The top cell shows the letter that keeps the selection in mSelectedRectIndex:
                // position 30 in cell 22 puts letter 8 at the top.
                topLetterPstIndex = indexSelectedLetter - mSelectedRectIndex;
            }
            Logger2.log(TAG, "noSpaceShowSelectedRect: " + noSpaceShowSelectedRect + ", topLetterIndex: " + topLetterPstIndex +
                    ", mSelectedRectIndex: " + mSelectedRectIndex + ", mSelectedLetter: " + mSelectedLetter
                    + ", indexSelectedLetter: " + indexSelectedLetter);
        }
        int startPst = 0;
        //绘制字母
        for (int j = 0; j < paintLen; j++) {
            RectF tempRect = new RectF(rectF.left, rectF.top, rectF.right, rectF.bottom);
            mRectFList.add(tempRect);
            rectF.top = rectF.bottom;
            rectF.bottom += textHeight;
            startPst = j + topLetterPstIndex;

            // Cells whose computed position falls outside the block list get no block, and draw
            // and touch skip them.
            if (startPst > -1 && startPst < lettersSize) {
                mArrayMap.put(tempRect, mLetterBlockList.get(startPst));
            }
        }
        //顶底扩展区域
        mExtraRectFBottom.set(rectF.left, rectF.top, rectF.right, rectF.top + textHeight * 2);
        mRectFTotal.bottom = mExtraRectFBottom.bottom;
        mExtraRectFTop.set(rectF.left, mRectFTotal.top - textHeight * 2, rectF.right, mRectFTotal.top);
        mRectFTotal.top = mExtraRectFTop.top;

        mRectFClip.set(mRectFTotal);
        mPanelWidth = (mFixWidth == 0) ? (int) mRectFClip.width() : mFixWidth;
        if (mRectFList.size() > 0) {
            // The bubble sits letterIndicatorStart beyond the strip on the inner side; its top
            // here is a placeholder that draw replaces with the selected row.
            int bubbleSize = getResources().getDimensionPixelOffset(DimenRes.os_letter_bubble_size);
            mRectFBubble.left = isLeft ? mPanelWidth + letterIndicatorStart
                    : mWidth - (mPanelWidth + letterIndicatorStart) - bubbleSize;
            mRectFBubble.top = 0;
            mRectFBubble.right = mRectFBubble.left + bubbleSize;
            mRectFBubble.bottom = 0 + bubbleSize;
        }
    }

    /**
     * 获取所有字母中的最大高度
     */
    public int getAllLetterMaxHeight() {
        int maxTextHeight = 0;
        if (alphabetSearchConfig != null) {
            LetterSelectorLayout lsl = alphabetSearchConfig.layout;
            List<String> list = lsl.mAllLetters;
            if (list != null && list.size() > 0) {
                for (String item : list) {
                    int height = getStringTextHeight(item);
                    maxTextHeight = Math.max(maxTextHeight, height);
                }
            }
        }
        return maxTextHeight;
    }

    /**
     * Left in LTR when alignRight is false and in RTL when it is true; otherwise the strip sits on
     * the right.
     */
    private void checkLayoutDirection() {
        boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        isLeft = (isRtl && alignRight) || (!isRtl && !alignRight);
    }

    /**
     * Each setTextSize replaces the previous one, so txtAnimationPaint ends up at
     * letterIndicatorSize.
     */
    private void updateFontHeight() {
        txtAnimationPaint.setTextSize(letterSize);
        txtAnimationPaint.setTextSize(letterMaxSize);
        txtAnimationPaint.setTextSize(letterIndicatorSize);
    }

    /**
     * 获取单位的数值
     */
    private int valueToDimen(int valueDimen, int value) {
        return (int) TypedValue.applyDimension(valueDimen, value, getResources().getDisplayMetrics());
    }

    /**
     * Truncates: 24 dp at density 2.75 is 66 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Returns the tight glyph bounds height at letterSize rather than font metrics, so letters
     * with descenders measure taller; this paint is not touched by setTypeface.
     */
    public int getStringTextHeight(String content) {
        mGetStringTextHeightPaint.setTextSize(letterSize);
        mGetStringTextHeightPaint.getTextBounds(content, 0, content.length(), mGetStringTextHeightRect);
        return mGetStringTextHeightRect.height();
    }

    Paint mGetStringTextHeightPaint = new Paint();
    Rect mGetStringTextHeightRect = new Rect();

    public int getPanelWidth() {
        return mPanelWidth;
    }

    public boolean isShowSelector() {
        return showSelector;
    }

    /**
     * Does not invalidate; draw and touch honour the new value on the next frame or event.
     */
    public void setShowSelector(boolean showSelector) {
        this.showSelector = showSelector;
    }

    /**
     * Reuses one config per layout; the new alignRight takes effect at the next
     * letterSelectorMeasure through checkLayoutDirection.
     */
    public SelectorConfig getLetterSelectorConfig(boolean alignRight, boolean enabled) {
        if (alphabetSearchConfig == null) {
            alphabetSearchConfig = new SelectorConfig(this);
        }
        this.alignRight = alignRight;
        alphabetSearchConfig.enabled = enabled;
        return alphabetSearchConfig;
    }

    public boolean isSlideOutside() {
        return mSlideOutside;
    }

    public void setSlideOutside(boolean slideOutside) {
        this.mSlideOutside = slideOutside;
    }

    /**
     * Only changes the paints; halfWidth values and the strip width keep the measurements from the
     * last letterSelectorMeasure.
     */
    @Override
    public void setTypeface(Typeface typeface) {
        if (null != txtPaint) {
            txtPaint.setTypeface(typeface);
        }
        if (null != txtMaxPaint) {
            txtMaxPaint.setTypeface(typeface);
        }
        if (null != txtAnimationPaint) {
            txtAnimationPaint.setTypeface(typeface);
        }
        if (null != indicatorPaint) {
            indicatorPaint.setTypeface(typeface);
        }
        if (null != indicatorLetterPaint) {
            indicatorLetterPaint.setTypeface(typeface);
        }
        if (null != selectedLetterPaint) {
            selectedLetterPaint.setTypeface(typeface);
        }
    }

    /**
     * Rebuilds the layout for the new size and repaints; this is usually the first call that sees
     * non-zero dimensions.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        letterSelectorMeasure();
        invalidate();
    }

    /**
     * On any change of visibility, in either direction, drops the pending hide, stops all
     * animators and hides the bubble at once.
     */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (getHandler() != null && mHideScaleRunnable != null) {
            getHandler().removeCallbacks(mHideScaleRunnable);
        }
        cancelAnimation();
        mTouched = false;
        mScale = 0;
    }

}
