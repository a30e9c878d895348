/*
 * Implements a list-row container that lets the user drag its single content child sideways to
 * uncover action items that are painted straight onto the canvas rather than laid out as views.
 * Touch input flows through dispatchTouchEvent, onInterceptTouchEvent and onTouchEvent into
 * scrollBy and scrollTo, which damp any motion beyond the [mMinScroll, mMaxScroll] range. On
 * release, velocity and position choose between a timed open, a fling, a close or a spring-back,
 * all run by mScroller and advanced in computeScroll. Direction-specific geometry comes from the
 * left or right swipe controller held in mSwipeCurrentHorizontal. Static fields are shared by
 * every instance: mViewCache holds the row whose menu is open so another row can close it, while
 * isTouching and EXECUTEANIMATION block touches across rows. doDeleteAnimationCore slides the row
 * away while shrinking its height, and reuseItem re-enables swiping afterwards.
 */
package com.transsion.widgetslib.view.swipmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.transsion.widgetslib.util.Utils;
import com.transsion.widgetslib.view.interpolators.OSEaseInQuadOutCurve2Interpolator;

import java.lang.ref.WeakReference;

import unnamed.ColorResources;
import unnamed.HiosColorRes;
import unnamed.StyleableRes;
import unnamed.Logger2;
import unnamed.OwnerLifecycleObserver;
import unnamed.SwipeMenu;
import unnamed.SwipeMenuCreator;
import unnamed.SwipeMenuItem;
import unnamed.OverScrollMath;
import unnamed.SwipeController;
import unnamed.AttrRes;
import unnamed.LeftSwipeController;
import unnamed.RightSwipeController;
import unnamed.ScrollClamp;

/**
 * Only child 0 is measured, laid out and scrolled; the menu exists only as SwipeMenu data and is
 * drawn in onDraw into the area that scrolling uncovers. For a left swipe that area lies to the
 * right of the content (x from getMeasuredWidth()); for a right swipe it lies at negative x.
 */
public class OSSwipeMenuLayout extends ViewGroup implements OwnerLifecycleObserver {

    private static final String TAG = "OSSwipeMenuLayout";
    /**
     * In dips; init multiplies it by display density, so at density 3 a release must exceed 1500
     * px/s to count as a fling.
     */
    private static final int FLING_THRESHOLD_VELOCITY = 500;
    private static final int MIN_FLING_VELOCITY = 250; // dips
    /**
     * Used as an offset from the end of the item list: the item at index size - 2 gets the middle
     * circle colour and the image colour filter in the Hios image painters.
     */
    private static final int MIN_ITEM_SIZE_REQUIRE_FILTER = 2;
    private static final int COLOR_FILTER_INDEX = 18;
    /**
     * Full channel value, used both in the colour matrix and as the starting alpha of the delete
     * fade.
     */
    private static final float COLOR_MAX_VALUE = 255f;
    private static final int PAINT_MIN_ALPHA = 255;
    private static final int DELETE_ANIMATION_DURATION = 300;
    private static final int DELETE_ANIMATION_ALPHA_SCALE_DURATION = 100;
    private SwipeMenuCreator mSwipeMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private Context mContext;
    private SwipeMenu mSwipeMenu;
    /**
     * Raw screen coordinates of the previous move event; onTouchEvent scrolls by the difference
     * from this point and then moves it forward, so each move scrolls only by its own step.
     */
    private PointF mLastP = new PointF();
    private boolean isUnMoved = true;
    /**
     * Raw screen position of ACTION_DOWN, used to tell whether the whole gesture moved farther
     * than the touch slop.
     */
    private PointF mFirstP = new PointF();
    /**
     * View-local position of ACTION_DOWN, compared with the release position to decide whether a
     * release over an open menu is a tap.
     */
    private PointF mFirstPNormal = new PointF();
    private boolean isUserSwiped;
    private boolean hasConsume;
    private boolean availableClick;
    private boolean isSwipeEnable;
    private boolean isLeftSwipe;
    /**
     * Static, so one reference is shared by all rows: the row whose menu is currently open or
     * opening. A new touch on another row closes it through closeCacheView.
     */
    private static OSSwipeMenuLayout mViewCache;
    private int mScaleTouchSlop;
    private int mMaxScroll;
    private int mMinScroll;
    public static final int DEFAULT_SCROLLER_DURATION = 350;
    private int mScrollerDuration = DEFAULT_SCROLLER_DURATION;
    private int mMenuContentWidth;
    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    protected int mFlingThresholdVelocity;
    protected int mMinFlingVelocity;
    private View mContentView;
    private int mPointerId;
    private int currentPointerId;
    private int mScaledMaximumFlingVelocity;
    /**
     * Static: set on ACTION_DOWN and cleared on release, so while one row is being touched, a DOWN
     * on any other row is refused.
     */
    private static boolean isTouching;
    private LeftSwipeController mSwipeLeftHorizontal;
    private RightSwipeController mSwipeRightHorizontal;
    private SwipeController mSwipeCurrentHorizontal;
    /**
     * Scroll distance that dependOnLimitShowOrHideMenu and the release logic compare against to
     * choose between opening and closing.
     */
    private int mLimit;
    /**
     * Static night-mode bits seen by the last constructed row; SwipeMenuItem is told about a
     * change only when a new row sees different bits.
     */
    private static int CURRENT_UI_MODE;

    private Paint mMenuPaint;
    private Paint mMenuDelPaint;
    private Paint mMenuImagePaint;
    private Paint mMenuImageDelPaint;
    /**
     * Height of the content child from the last measure pass; the painters use it to size
     * backgrounds and to centre text.
     */
    private int mHeight;
    private int mNormalMenuDefBgColor;
    private int mDeleteMenuDefBgColor;
    private int mCircleDefBgColor;
    private int mCircleDeleteDefBgColor;
    private int mCircleDefMiddleBgColor;
    private AnimatorSet mAnimatorSet;
    private Rect mBitmapRectFSrc;
    private Rect mBitmapRectFDest;
    /**
     * Alpha for the menu circles during the Hios delete fade; AlphaUpdateListener lowers it from
     * 255 to 0.
     */
    private int mAnimateAlpha = PAINT_MIN_ALPHA;
    private int mAnimateDelAlpha = PAINT_MIN_ALPHA;
    /**
     * Scale input for the delete animation: icons and circles are drawn at (1 + ratio) / 2 of full
     * size, so as this falls from 1 to 0.6 they shrink from 100% to 80%.
     */
    private float mAnimateRatio = 1F;
    /**
     * Largest content height seen while the delete animation runs, so Hios icons stay centred on
     * the original row height while the row itself shrinks.
     */
    private int mFinalHeight;
    private boolean mIsHios;
    private SwipeAccessibilityHelper mExploreByTouchHelper;
    /**
     * Step of the scroll in progress, set by scrollBy and invalidateScroller just before scrollTo;
     * scrollTo uses it to predict whether the step leaves the allowed range, then sets it back to
     * 0.
     */
    private int deltaX;
    /**
     * Extra offset piled up while the user drags past either end of the range; it is added to the
     * clamped scroll position and reset to 0 on every ACTION_DOWN.
     */
    int overScrollAmount;
    private ColorMatrixColorFilter mColorFilter;
    private float[] mColorMatrixArray;
    /**
     * True on this row while its delete animation runs; measuring, drawing and scrollTo then
     * follow their animation paths.
     */
    public boolean mIsExecuteAnimation;
    /**
     * Static flag set for the whole delete animation; while it is true, touch handling on every
     * row falls back to the default ViewGroup behaviour.
     */
    public static boolean EXECUTEANIMATION;
    private boolean mAutoClipCorner;
    public static final int OUTLINE_CORNER_SIZE = 8;
    /**
     * Set when another row's touch closes this row, so its close animation scrolls without
     * over-scroll damping; cleared on this row's next ACTION_DOWN.
     */
    private boolean cacheClose;
    private int mCurrentOutlineCorner;
    private int mMenuItemTextFixedWidth = 82;
    private int mMenuItemIconFixedWidth = 64;

    public OSSwipeMenuLayout(Context context) {
        this(context, null);
    }

    public OSSwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OSSwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        mMenuItemTextFixedWidth = Utils.dp2px(mContext, mMenuItemTextFixedWidth);
        mMenuItemIconFixedWidth = Utils.dp2px(mContext, mMenuItemIconFixedWidth);
        final ViewConfiguration configuration = ViewConfiguration.get(mContext);
        mScaleTouchSlop = configuration.getScaledTouchSlop();
        final Resources resources = getResources();
        float density = resources.getDisplayMetrics().density;
        // Converts the dip thresholds to pixels once; for example, density 2.5 gives a fling
        // threshold of 1250 px/s.
        mFlingThresholdVelocity = (int) (FLING_THRESHOLD_VELOCITY * density);
        mMinFlingVelocity = (int) (MIN_FLING_VELOCITY * density);
        isSwipeEnable = true;
        isLeftSwipe = true;

        String osType = Utils.getOsType();
        // Compares the platform type string from Utils with the first known name; an attribute
        // read below can replace this result.
        mIsHios = Utils.OS_TYPE_NAMES[0].equalsIgnoreCase(osType);
        mAutoClipCorner = true;
        mCurrentOutlineCorner = Utils.dp2px(mContext, OUTLINE_CORNER_SIZE);

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.SwipeMenuLayout, defStyleAttr, 0);
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = array.getIndex(i);
            if (attr == StyleableRes.SwipeMenuLayout_SwipeMenuLayoutSwipeEnable) {
                isSwipeEnable = array.getBoolean(attr, isSwipeEnable);
            } else if (attr == StyleableRes.SwipeMenuLayout_SwipeMenuLayoutLeftSwipe) {
                isLeftSwipe = array.getBoolean(attr, isLeftSwipe);
            } else if (attr == StyleableRes.SwipeMenuLayout_SwipeMenuLayoutIsHios) {
                mIsHios = array.getBoolean(attr, mIsHios);
            } else if (attr == StyleableRes.SwipeMenuLayout_SwipeMenuLayoutAutoClipCorner) {
                mAutoClipCorner = array.getBoolean(attr, mAutoClipCorner);
            } else if (attr == StyleableRes.SwipeMenuLayout_SwipeMenuLayoutCornerSize) {
                mCurrentOutlineCorner = array.getDimensionPixelSize(attr, mCurrentOutlineCorner);
            }
        }

        // The swipe direction is taken from Utils.isRtl() after the attribute loop, so it replaces
        // any value read from the SwipeMenuLayoutLeftSwipe attribute.
        isLeftSwipe = !Utils.isRtl();
        array.recycle();

        mSwipeMenu = new SwipeMenu(mContext, mIsHios);
        resetCurrentSwipeController();
        mScaledMaximumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        mScroller = new OverScroller(getContext());
        setWillNotDraw(false);

        mMenuPaint = new Paint();
        mMenuDelPaint = new Paint();
        mMenuPaint.setAntiAlias(true);
        mMenuDelPaint.setAntiAlias(true);
        mMenuPaint.setColor(Color.RED);
        mMenuImagePaint = new Paint();
        mMenuImageDelPaint = new Paint();

        // Keeps only the night-mode bits of uiMode, so other configuration changes do not trigger
        // the SwipeMenuItem refresh below.
        int currentUiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (CURRENT_UI_MODE != currentUiMode) {
            CURRENT_UI_MODE = currentUiMode;
            SwipeMenuItem.onUiModeChanged(getContext());
        }

        // Reads one theme colour attribute; if the theme does not define it, the platform colour
        // resource is used instead.
        TypedArray desArr = context.obtainStyledAttributes((new int[] {AttrRes.os_platform_basic_color}));
        mCircleDefMiddleBgColor = desArr.getColor(0, context.getColor(HiosColorRes.os_platform_basic_color_hios));
        desArr.recycle();
        mCircleDefBgColor = ColorResources.getColor(mContext, HiosColorRes.os_altitude_secondary_color);
        mCircleDeleteDefBgColor = ColorResources.getColor(mContext, HiosColorRes.os_red_basic_color);
        mDeleteMenuDefBgColor = ColorResources.getColor(mContext, HiosColorRes.os_red_basic_color);
        mNormalMenuDefBgColor = ColorResources.getColor(mContext, HiosColorRes.os_gray_solid_tertiary_color);

        mBitmapRectFSrc = new Rect();
        mBitmapRectFDest = new Rect();
        // The matrix's first three rows ignore the input and output a constant 255 for red, green
        // and blue, and its last row scales the source alpha by 255 divided by the alpha of the
        // toggle fill colour, so drawn icons become a solid, alpha-adjusted shape.
        if (mIsHios) {
            mColorMatrixArray = new float[]{
                    0, 0, 0, 0, COLOR_MAX_VALUE,
                    0, 0, 0, 0, COLOR_MAX_VALUE,
                    0, 0, 0, 0, COLOR_MAX_VALUE,
                    0, 0, 0, COLOR_MAX_VALUE / Color.alpha(context.getColor(HiosColorRes.os_fill_icon_toggle_color)), 0};
        }

        // The accessibility helper is created once; it is installed as the delegate only while the
        // menu is open, through enableAccessibilityDelegate.
        mExploreByTouchHelper = new SwipeAccessibilityHelper(this);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        mExploreByTouchHelper.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        boolean handled = super.dispatchHoverEvent(event);
        handled = mExploreByTouchHelper.dispatchHover(event) || handled;
        return handled;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Runs only after inflation so that getChildAt(0) in decorateContentRoundCorner finds the
        // inflated content child.
        if (mIsHios && mAutoClipCorner) {
            decorateOutlineRoundCorner(mCurrentOutlineCorner);
            decorateContentRoundCorner(mCurrentOutlineCorner);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.setClickable(true);
        int widthResult = 0;
        mHeight = 0;
        if (getChildCount() > 0) {
            View viewChild = getChildAt(0);
            viewChild.setClickable(true);
            if (viewChild.getVisibility() != GONE) {
                measureChild(viewChild, widthMeasureSpec, heightMeasureSpec);
                int height = viewChild.getMeasuredHeight();
                mHeight = Math.max(mHeight, height);
                // Outside the animation mFinalHeight follows the current height; during it, only
                // growth is kept, so a shrinking row does not move the Hios icons.
                mFinalHeight = mIsExecuteAnimation ? Math.max(mHeight, mFinalHeight) : mHeight;
                mContentView = viewChild;
                widthResult = viewChild.getMeasuredWidth();
            }
        }

        // During the delete animation the height comes straight from the layout params that
        // HeightUpdateListener sets each frame, and padding is left out so the row can reach 0.
        if (mIsExecuteAnimation) {
            setMeasuredDimension(widthResult, getLayoutParams().height);
        } else {
            setMeasuredDimension(getPaddingLeft() + getPaddingRight() + widthResult, mHeight + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int left = getPaddingLeft();
        for (int i = 0; i < childCount; i++) {
            View viewChild = getChildAt(i);
            if (viewChild.getVisibility() != GONE) {
                if (i == 0) {
                    viewChild.layout(left, getPaddingTop(), left + viewChild.getMeasuredWidth(), getPaddingTop()
                            + viewChild.getMeasuredHeight());
                    left += viewChild.getMeasuredWidth();
                }
            }
        }

        // The menu width is read after each layout so the scroll range always matches the current
        // menu items.
        mMenuContentWidth = mSwipeMenu.getMenuTotalWidth();
        updateMinAndMaxScrollX();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no items there is nothing to paint; the same empty check makes scrollTo and
        // dispatchTouchEvent ignore swipes.
        if (mSwipeMenu == null || mSwipeMenu.getMenuItems().size() <= 0) {
            return;
        }

        canvas.save();
        int scrollX = getScrollX();

        // A menu is visible only when scrolled toward its side: positive scrollX for a left swipe,
        // negative for a right swipe.
        boolean shouldDrawAni = isLeftSwipe ? scrollX > 0 : scrollX < 0;
        if (shouldDrawAni && !mIsExecuteAnimation) {
            // 可以完全显示的子View平均宽度
            int size = mSwipeMenu.getMenuItems().size();
            float averageWidth = Math.abs(scrollX / (float) size);

            // 绘制左滑菜单项的背景
            for (int i = 0; i < size; i++) {
                // 获取每个菜单项的left
                float left = averageWidth * i + (isLeftSwipe ? getMeasuredWidth() : 0);
                SwipeMenuItem menuItem = mSwipeMenu.getMenuItems().get(i);
                Drawable drawable = menuItem.getBackground();
                Drawable circleBackground = menuItem.getCircleBackground();
                boolean isImage = TextUtils.isEmpty(menuItem.getText());
                if (isLeftSwipe) {
                    if (mIsHios && isImage) {
                        // 此处更新的宽度会沿用到后续菜单项
                        float itemLeft;
                        // While the menu is not yet fully revealed, each Hios icon keeps its own
                        // width and is placed from the visible right edge (W + scrollX) by the
                        // menu's offset for that item.
                        if (scrollX < mSwipeMenu.getMenuTotalWidth()) {
                            itemLeft = getMeasuredWidth() + scrollX - mSwipeMenu.getMenuItemOffset(i);
                            averageWidth = menuItem.getWidth();
                        } else {
                            // Beyond full width, the extra distance times getHiosSpaceRatio is
                            // taken from the width, then spread over the items. With total 300,
                            // scrollX 360, padding 10, ratio 0.5 and three items: extra 60, item
                            // width (360 - 20 - 30) / 3 ≈ 103.3, and item 0 starts at W + 10 + 15.
                            averageWidth = (Math.abs(scrollX) - mSwipeMenu.getMenuPadding() * 2 - (Math.abs(scrollX)
                                    - mSwipeMenu.getMenuTotalWidth()) * mSwipeMenu.getHiosSpaceRatio()) / (float) size;
                            itemLeft = i * averageWidth + getMeasuredWidth() + mSwipeMenu.getMenuPadding()
                                    + (Math.abs(scrollX) - mSwipeMenu.getMenuTotalWidth())
                                    * mSwipeMenu.getHiosSpaceRatio() / 2F;
                        }
                        drawLeftImgHios(canvas, size, i, itemLeft, menuItem, circleBackground, averageWidth);
                    } else {
                        drawLeftBg(canvas, scrollX, size, averageWidth, i, left, drawable, isImage);
                        if (isImage) {
                            drawLeftImg(canvas, size, i, left, menuItem, circleBackground);
                        } else {
                            drawLeftText(canvas, left, menuItem);
                        }
                    }
                } else {
                    if (mIsHios && isImage) {
                        // 此处更新的宽度会沿用到后续菜单项
                        float itemLeft;
                        float offset;
                        // Same split for a right swipe, where -scrollX is the revealed width;
                        // items are laid out from the far-left visible edge, index 0 ending up
                        // nearest the content.
                        if (-scrollX < mSwipeMenu.getMenuTotalWidth()) {
                            averageWidth = menuItem.getWidth();
                            itemLeft = mSwipeMenu.getMenuItemOffset(i) - menuItem.getWidth();
                            offset = getScrollX();
                        } else {
                            averageWidth = (Math.abs(scrollX) - mSwipeMenu.getMenuPadding() * 2 - (Math.abs(scrollX)
                                    - mSwipeMenu.getMenuTotalWidth()) * mSwipeMenu.getHiosSpaceRatio()) / (float) size;
                            itemLeft = getScrollX() + (size - i) * averageWidth - averageWidth + mSwipeMenu.getMenuPadding();
                            offset = (Math.abs(getScrollX()) - mSwipeMenu.getMenuTotalWidth())
                                    * mSwipeMenu.getHiosSpaceRatio() / 2F;
                        }
                        drawRightImgHios(canvas, size, i, itemLeft + offset, menuItem, circleBackground, averageWidth);
                    } else {
                        drawRightBg(canvas, scrollX, size, averageWidth, i, left, drawable, isImage);
                        if (isImage) {
                            drawRightImg(canvas, size, i, left, menuItem, circleBackground);
                        } else {
                            drawRightText(canvas, left, menuItem);
                        }
                    }
                }

            }
        }

        if (mIsExecuteAnimation) {
            // 可以完全显示的子View平均宽度
            int size = mSwipeMenu.getMenuItems().size();
            // The animation branch divides the full menu width rather than the scroll distance, so
            // the items keep their open-state widths while the row slides away.
            float averageWidth = mSwipeMenu.getMenuTotalWidth() / (float) mSwipeMenu.getMenuItems().size();

            // 绘制左滑菜单项的背景
            for (int i = 0; i < size; i++) {
                // 获取每个菜单项的left
                float left = averageWidth * i + (isLeftSwipe ? getMeasuredWidth() : 0);
                SwipeMenuItem menuItem = mSwipeMenu.getMenuItems().get(i);
                boolean isImage = TextUtils.isEmpty(menuItem.getText());
                Drawable drawable = menuItem.getBackground();
                Drawable circleBackground = menuItem.getCircleBackground();
                if (isLeftSwipe) {
                    // Hios image items get no rectangle during the animation, only their fading
                    // circle and icon.
                    if (!mIsHios || !isImage) {
                        drawLeftBgAni(canvas, scrollX, size, averageWidth, i, left, drawable, isImage);
                    }
                    if (mIsHios && isImage) {
                        float itemLeft = getMeasuredWidth() + scrollX - mSwipeMenu.getMenuItemOffset(i);
                        // 此处更新的宽度会沿用到后续菜单项
                        averageWidth = menuItem.getWidth();
                        drawLeftImgHios(canvas, size, i, itemLeft, menuItem, circleBackground, averageWidth);
                    } else {
                        if (isImage) {
                            drawLeftImgAni(canvas, size, i, left, menuItem, circleBackground);
                        } else {
                            drawLeftTextAni(canvas, scrollX, size, averageWidth, i, left, menuItem);
                        }
                    }
                } else {
                    if (!mIsHios || !isImage) {
                        drawRightBgAni(canvas, scrollX, size, averageWidth, i, left, drawable, isImage);
                    }
                    if (mIsHios && isImage) {
                        // 此处更新的宽度会沿用到后续菜单项
                        averageWidth = menuItem.getWidth();
                        float itemLeft = mSwipeMenu.getMenuItemOffset(i) - menuItem.getWidth();
                        drawRightImgHios(canvas, size, i, getScrollX() + itemLeft, menuItem, circleBackground, averageWidth);
                    } else {
                        if (isImage) {
                            drawRightImgAni(canvas, size, i, left, menuItem, circleBackground, averageWidth);
                        } else {
                            drawRightTextAni(canvas, scrollX, size, averageWidth, i, left, menuItem);
                        }
                    }
                }
            }
        }
        canvas.restore();
    }

    /**
     * Paints one item background for a left swipe. Items without a background use the delete
     * colour for the last item and the normal colour for the others, unless the item is a Hios
     * image, in which case the paint keeps whatever colour it already had.
     */
    private void drawLeftBg(Canvas canvas, int scrollX, int size, float averageWidth, int i,
                            float left, Drawable drawable, boolean isImage) {
        // 绘制菜单项背景
        if (drawable != null && drawable instanceof ColorDrawable) {
            mMenuPaint.setColor(((ColorDrawable) drawable).getColor());
        }
        if (i == size - 1) {
            if (drawable == null && !(mIsHios && isImage)) {
                mMenuPaint.setColor(mDeleteMenuDefBgColor);
            }
            // The last item stretches to the visible right edge (scrollX + W), so it also fills
            // any over-scroll distance.
            canvas.drawRect(left, 0, scrollX + getMeasuredWidth(), mHeight, mMenuPaint);
        } else {
            if (drawable == null && !(mIsHios && isImage)) {
                mMenuPaint.setColor(mNormalMenuDefBgColor);
            }
            // Each rectangle but the last reaches one pixel into its neighbour so fractional
            // widths leave no unpainted seam.
            canvas.drawRect(left, 0, left + averageWidth + 1, mHeight, mMenuPaint);
        }
    }

    /**
     * Animation variant of drawLeftBg. Backgrounds that reach the cast must be ColorDrawable,
     * because unlike drawLeftBg it does not check the type. Missing and Hios-image backgrounds
     * start out transparent.
     */
    private void drawLeftBgAni(Canvas canvas, int scrollX, int size, float averageWidth, int i,
                               float left, Drawable drawable, boolean isImage) {
        // 绘制菜单项背景
        if (drawable != null && !(mIsHios && isImage)) {
            mMenuPaint.setColor(((ColorDrawable) drawable).getColor());
        } else {
            mMenuPaint.setColor(Color.TRANSPARENT);
        }
        if (i == size - 1) {
            if (drawable == null && !(mIsHios && isImage)) {
                mMenuPaint.setColor(mDeleteMenuDefBgColor);
            }
            canvas.drawRect(left, 0, scrollX + getMeasuredWidth(), mHeight, mMenuPaint);
        } else {
            if (drawable == null && !(mIsHios && isImage)) {
                mMenuPaint.setColor(mNormalMenuDefBgColor);
            }
            canvas.drawRect(left, 0, left + averageWidth, mHeight, mMenuPaint);
        }
    }

    /**
     * Draws an icon centred in its item's width and vertically in mHeight, with a filled circle of
     * the menu's Hios radius behind it when the item has a background or the platform is Hios; the
     * last item's default circle uses the delete colour.
     */
    private void drawLeftImg(Canvas canvas, int size, int i, float left,
                             SwipeMenuItem menuItem, Drawable drawable) {
        // 绘制菜单项图片
        float imageHeight = menuItem.getImage().getHeight();
        float imageWidth = menuItem.getImage().getWidth();

        // 图片左上角x,y
        float imageLeft = left + (menuItem.getWidth() - imageWidth) / 2F;
        float imageTop = (mHeight - imageHeight) / 2F;
        if (drawable != null || mIsHios) {
            if (drawable != null) {
                mMenuPaint.setColor(((ColorDrawable) drawable).getColor());
            } else {
                if (i == size - 1) {
                    mMenuPaint.setColor(mCircleDeleteDefBgColor);
                } else {
                    mMenuPaint.setColor(mCircleDefBgColor);
                }
            }
            canvas.drawCircle(imageWidth / 2F + imageLeft, imageHeight / 2F + imageTop, mSwipeMenu.getHiosCircleRadius(), mMenuPaint);
        }
        canvas.drawBitmap(menuItem.getImage(), imageLeft, (mHeight - imageHeight) / 2F, mMenuImagePaint);
    }

    /**
     * Animation variant of drawLeftImg. The last item is centred in the span from its left edge to
     * the visible right edge rather than in its own width, and only that item's circle and bitmap
     * are scaled by (1 + mAnimateRatio) / 2.
     */
    private void drawLeftImgAni(Canvas canvas, int size, int i, float left,
                                SwipeMenuItem menuItem, Drawable drawable) {
        // 绘制菜单项图片
        float imageHeight = menuItem.getImage().getHeight();
        float imageWidth = menuItem.getImage().getWidth();

        // 图片左上角x,y
        float imageLeft = i == size - 1 ? left + ((getScrollX() + getMeasuredWidth() - left) / 2F - imageWidth / 2F) :
                left + (menuItem.getWidth() / 2F - imageWidth / 2F);
        float imageTop = mHeight / 2F - imageHeight / 2F;
        if (drawable != null || mIsHios) {
            float circleRadius = mSwipeMenu.getHiosCircleRadius();
            if (drawable != null) {
                mMenuPaint.setColor(((ColorDrawable) drawable).getColor());
                mMenuDelPaint.setColor(((ColorDrawable) drawable).getColor());
            } else {
                mMenuDelPaint.setColor(mCircleDeleteDefBgColor);
                mMenuPaint.setColor(mCircleDefBgColor);
            }
            // The fade alpha is applied only on Hios; other platforms keep full-opacity circles
            // throughout the animation.
            if (mIsHios) {
                mMenuPaint.setAlpha(mAnimateAlpha);
                mMenuDelPaint.setAlpha(mAnimateDelAlpha);
            }
            if (i == size - 1) {
                canvas.drawCircle(imageWidth / 2F + imageLeft, imageHeight / 2F + imageTop, mIsHios ? (float) (circleRadius * ((1 + mAnimateRatio) * 0.5)) :
                        circleRadius, mMenuDelPaint);
            } else {
                canvas.drawCircle(imageWidth / 2F + imageLeft, imageHeight / 2F + imageTop, mSwipeMenu.getHiosCircleRadius(), mMenuPaint);
            }
        }

        Bitmap bitmap = menuItem.getImage();
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        if (i == size - 1) {
            mBitmapRectFSrc.set((int) imageLeft, (int) imageTop, (int) (imageLeft + bitmapWidth), (int) (imageTop + bitmapHeight));
            float animateBitmapWidth = (float) (bitmapWidth * ((1 + mAnimateRatio) * 0.5));
            float animateBitmapHeight = (float) (bitmapHeight * ((1 + mAnimateRatio) * 0.5));
            // The destination rectangle keeps the scaled bitmap centred on its full-size
            // footprint: a 48 px icon at ratio 0.6 is drawn 38.4 px wide, inset 4.8 px on each
            // side.
            mBitmapRectFDest.set((int) (imageLeft + (bitmapWidth - animateBitmapWidth) / 2F), (int) (imageTop + (bitmapHeight - animateBitmapHeight) / 2F),
                    (int) (imageLeft + (bitmapWidth - animateBitmapWidth) / 2F + animateBitmapWidth),
                    (int) (imageTop + (bitmapHeight - animateBitmapHeight) / 2F + animateBitmapHeight));
            canvas.drawBitmap(menuItem.getImage(), null, mBitmapRectFDest, mMenuImageDelPaint);
        } else {
            canvas.drawBitmap(menuItem.getImage(), imageLeft, imageTop, mMenuImagePaint);
        }
    }

    /**
     * Draws a Hios icon of width itemWidth at left, vertically centred on mFinalHeight. Every
     * circle and icon is scaled by mAnimateRatio, which stays 1 outside a delete, so the same
     * painter serves both the normal and the animated branch of onDraw.
     */
    private void drawLeftImgHios(Canvas canvas, int size, int i, float left, SwipeMenuItem menuItem, Drawable drawable, float itemWidth) {
        // 绘制菜单项图片
        float imageHeight = menuItem.getImage().getHeight();
        float imageWidth = menuItem.getImage().getWidth();

        // 图片左上角x,y
        float imageLeft = left + (itemWidth - imageWidth) / 2F;
        float imageTop = (mFinalHeight - imageHeight) / 2F;
        // The image paint is shared by all items, so the filter is cleared first and only the
        // second-to-last item sets it again.
        mMenuImagePaint.setColorFilter(null);
        if (drawable != null) {
            mMenuPaint.setColor(((ColorDrawable) drawable).getColor());
        } else if (i == size - 1) {
            mMenuPaint.setColor(mCircleDeleteDefBgColor);
        } else if (i == size - MIN_ITEM_SIZE_REQUIRE_FILTER) {
            mMenuImagePaint.setColorFilter(mColorFilter);
            mMenuPaint.setColor(mCircleDefMiddleBgColor);
        } else {
            mMenuPaint.setColor(mCircleDefBgColor);
        }
        mMenuPaint.setAlpha(mAnimateAlpha);
        mMenuDelPaint.setAlpha(mAnimateDelAlpha);
        canvas.drawCircle(imageWidth / 2F + imageLeft, imageHeight / 2F + imageTop,
                (float) ((float) mSwipeMenu.getHiosCircleRadius() * ((1 + mAnimateRatio) * 0.5)), mMenuPaint);
        Bitmap bitmap = menuItem.getImage();
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        mBitmapRectFSrc.set((int) imageLeft, (int) imageTop, (int) (imageLeft + bitmapWidth), (int) (imageTop + bitmapHeight));
        float animateBitmapWidth = (float) (bitmapWidth * ((1 + mAnimateRatio) * 0.5));
        float animateBitmapHeight = (float) (bitmapHeight * ((1 + mAnimateRatio) * 0.5));
        mBitmapRectFDest.set((int) (imageLeft + (bitmapWidth - animateBitmapWidth) / 2F), (int) (imageTop + (bitmapHeight - animateBitmapHeight) / 2F),
                (int) (imageLeft + (bitmapWidth - animateBitmapWidth) / 2F + animateBitmapWidth),
                (int) (imageTop + (bitmapHeight - animateBitmapHeight) / 2F + animateBitmapHeight));
        canvas.drawBitmap(menuItem.getImage(), null, mBitmapRectFDest, mMenuImagePaint);

    }

    /**
     * Centres the title horizontally in the item width and vertically in the row. With font top
     * -30, bottom 8 and row height 100, offY is 38 / 2 - 8 = 11 and the baseline is 61, putting
     * the glyph box at 31..69, centred on 50.
     */
    private void drawLeftText(Canvas canvas, float left, SwipeMenuItem menuItem) {
        // 绘制菜单项文本
        mMenuPaint.setTextSize(menuItem.getTextSize());
        mMenuPaint.setColor(menuItem.getTitleColor());
        Paint.FontMetrics fontMetrics = mMenuPaint.getFontMetrics();
        // 文本宽度，利于居中
        float textWidth = mMenuPaint.measureText(menuItem.getText());
        // 计算文字的baseline
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        float offY = fontTotalHeight / 2 - fontMetrics.bottom;
        int newY = (int) (mHeight / 2 + offY);
        canvas.drawText(menuItem.getText(), left + (menuItem.getWidth() - textWidth) / 2F, newY, mMenuPaint);
    }

    /**
     * Repaints the item rectangle with the colour drawLeftBgAni left in mMenuPaint, then draws the
     * text; the last item's text is centred in the width left after the other items, scrollX -
     * (size - 1) * averageWidth.
     */
    private void drawLeftTextAni(Canvas canvas, int scrollX, int size, float averageWidth,
                                 int i, float left, SwipeMenuItem menuItem) {
        if (i == size - 1) {
            canvas.drawRect(left, 0, scrollX + getMeasuredWidth(), mHeight, mMenuPaint);
        } else {
            canvas.drawRect(left, 0, left + averageWidth, mHeight, mMenuPaint);
        }

        // 绘制菜单项文本
        mMenuPaint.setTextSize(menuItem.getTextSize());
        mMenuPaint.setColor(menuItem.getTitleColor());
        Paint.FontMetrics fontMetrics = mMenuPaint.getFontMetrics();
        // 文本宽度，利于居中
        float textWidth = mMenuPaint.measureText(menuItem.getText());
        // 计算文字的baseline
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        float offY = fontTotalHeight / 2 - fontMetrics.bottom;
        float newY = mHeight / 2F + offY;
        if (i == size - 1) {
            canvas.drawText(menuItem.getText(), left + (scrollX - (size - 1) * averageWidth - textWidth) / 2F, newY, mMenuPaint);
        } else {
            canvas.drawText(menuItem.getText(), left + (menuItem.getWidth() / 2 - textWidth / 2F), newY, mMenuPaint);
        }
    }

    /**
     * Right-swipe counterpart of drawLeftBg, using negative x. Item i (not last) covers [-(i + 1)
     * * w, -i * w], so index 0 sits next to the content. With scrollX -300, three items and w 100:
     * item 0 at [-100, 0], item 1 at [-200, -100], and the last item from scrollX to scrollX +
     * 100.
     */
    private void drawRightBg(Canvas canvas, int scrollX, int size, float averageWidth, int i,
                             float left, Drawable drawable, boolean isImage) {
        if (drawable != null && drawable instanceof ColorDrawable) {
            mMenuPaint.setColor(((ColorDrawable) drawable).getColor());
        }

        if (i == size - 1) {
            if (drawable == null && !(mIsHios && isImage)) {
                mMenuPaint.setColor(mDeleteMenuDefBgColor);
            }
            canvas.drawRect(scrollX, 0, scrollX + averageWidth, mHeight, mMenuPaint);
        } else {
            if (drawable == null && !(mIsHios && isImage)) {
                mMenuPaint.setColor(mNormalMenuDefBgColor);
            }
            canvas.drawRect(-(averageWidth + left) - 1, 0, -left, mHeight, mMenuPaint);
        }
    }

    /**
     * Animation variant of drawRightBg; default colours apply only when the platform is not Hios,
     * and the last rectangle runs from the visible left edge to -averageWidth * (size - 1),
     * growing as the row slides.
     */
    private void drawRightBgAni(Canvas canvas, int scrollX, int size, float averageWidth, int i,
                                float left, Drawable drawable, boolean isImage) {
        if (drawable != null && !(mIsHios && isImage)) {
            mMenuPaint.setColor(((ColorDrawable) drawable).getColor());
        } else {
            mMenuPaint.setColor(Color.TRANSPARENT);
        }

        if (i == size - 1) {
            if (drawable == null && !mIsHios) {
                mMenuPaint.setColor(mDeleteMenuDefBgColor);
            }
            canvas.drawRect(scrollX, 0, -averageWidth * (size - 1), mHeight, mMenuPaint);
        } else {
            if (drawable == null && !mIsHios) {
                mMenuPaint.setColor(mNormalMenuDefBgColor);
            }
            canvas.drawRect(-(averageWidth + left), 0, -left, mHeight, mMenuPaint);
        }
    }

    /**
     * Mirrors drawLeftImg: the item occupies [-(left + width), -left] and the icon is centred
     * inside it.
     */
    private void drawRightImg(Canvas canvas, int size, int i, float left,
                              SwipeMenuItem menuItem, Drawable drawable) {
        // 绘制菜单项图片
        float imageHeight = menuItem.getImage().getHeight();
        float imageWidth = menuItem.getImage().getWidth();

        // 图片左上角x,y
        float imageLeft = -(left + menuItem.getWidth()) + (menuItem.getWidth() - imageWidth) / 2F;
        float imageTop = (mHeight - imageHeight) / 2F;
        if (drawable != null || mIsHios) {
            if (drawable != null) {
                mMenuPaint.setColor(((ColorDrawable) drawable).getColor());
            } else {
                if (i == size - 1) {
                    mMenuPaint.setColor(mCircleDeleteDefBgColor);
                } else {
                    mMenuPaint.setColor(mCircleDefBgColor);
                }
            }
            canvas.drawCircle(imageWidth / 2F + imageLeft, imageHeight / 2F + imageTop, mSwipeMenu.getHiosCircleRadius(), mMenuPaint);
        }
        canvas.drawBitmap(menuItem.getImage(), imageLeft, (mHeight - imageHeight) / 2F,
                mMenuImagePaint);
    }

    /**
     * Animation variant of drawRightImg; the last item is centred between scrollX and -itemWidth *
     * (size - 1), the span that widens as the row slides.
     */
    private void drawRightImgAni(Canvas canvas, int size, int i, float left,
                                 SwipeMenuItem menuItem, Drawable drawable, float itemWidth) {
        // 绘制菜单项图片
        float imageHeight = menuItem.getImage().getHeight();
        float imageWidth = menuItem.getImage().getWidth();

        // 图片左上角x,y
        float imageLeft = i == size - 1 ? getScrollX() + (-itemWidth * (size - 1) - getScrollX() - imageWidth) / 2F
                : -(left + menuItem.getWidth()) + (menuItem.getWidth() - imageWidth) / 2F;

        float imageTop = (mHeight - imageHeight) / 2F;
        if (drawable != null || mIsHios) {
            float circleRadius = mSwipeMenu.getHiosCircleRadius();
            if (drawable != null) {
                mMenuPaint.setColor(((ColorDrawable) drawable).getColor());
                mMenuDelPaint.setColor(((ColorDrawable) drawable).getColor());
            } else {
                mMenuDelPaint.setColor(mCircleDeleteDefBgColor);
                mMenuPaint.setColor(mCircleDefBgColor);
            }
            if (mIsHios) {
                mMenuPaint.setAlpha(mAnimateAlpha);
                mMenuDelPaint.setAlpha(mAnimateDelAlpha);
            }
            if (i == size - 1) {
                canvas.drawCircle(imageWidth / 2F + imageLeft, imageHeight / 2F + imageTop,
                        mIsHios ? (float) (circleRadius * ((1 + mAnimateRatio) * 0.5)) : circleRadius,
                        mMenuDelPaint);
            } else {
                canvas.drawCircle(imageWidth / 2F + imageLeft, imageHeight / 2F + imageTop,
                        mSwipeMenu.getHiosCircleRadius(), mMenuPaint);
            }
        }

        Bitmap bitmap = menuItem.getImage();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (i == size - 1) {
            mBitmapRectFSrc.set((int) imageLeft, (int) imageTop, (int) imageLeft + bitmapWidth, (int) imageTop + bitmapHeight);
            float animateBitmapWidth = (float) (bitmapWidth * ((1 + mAnimateRatio) * 0.5));
            float animateBitmapHeight = (float) (bitmapHeight * ((1 + mAnimateRatio) * 0.5));
            mBitmapRectFDest.set((int) (imageLeft + (bitmapWidth - animateBitmapWidth) / 2F), (int) (imageTop + (bitmapHeight - animateBitmapHeight) / 2F),
                    (int) (imageLeft + (bitmapWidth - animateBitmapWidth) / 2F + animateBitmapWidth),
                    (int) (imageTop + (bitmapHeight - animateBitmapHeight) / 2F + animateBitmapHeight));
            canvas.drawBitmap(menuItem.getImage(), null, mBitmapRectFDest, mMenuImageDelPaint);
        } else {
            canvas.drawBitmap(menuItem.getImage(), imageLeft, imageTop,
                    mMenuImagePaint);
        }
    }

    /**
     * Right-swipe counterpart of drawLeftImgHios; the caller has already added the scroll offset
     * to left. The circle radius is truncated to whole pixels before drawing.
     */
    private void drawRightImgHios(Canvas canvas, int size, int i, float left, SwipeMenuItem menuItem, Drawable drawable, float itemWidth) {
        // 绘制菜单项图片
        float imageHeight = menuItem.getImage().getHeight();
        float imageWidth = menuItem.getImage().getWidth();
        // 图片左上角x,y
        float imageLeft = left + (itemWidth - imageWidth) / 2F;
        mMenuImagePaint.setColorFilter(null);
        float imageTop = (mFinalHeight - imageHeight) / 2F;
        if (drawable != null) {
            mMenuPaint.setColor(((ColorDrawable) drawable).getColor());
        } else if (i == size - 1) {
            mMenuPaint.setColor(mCircleDeleteDefBgColor);
        } else if (i == size - MIN_ITEM_SIZE_REQUIRE_FILTER) {
            mMenuImagePaint.setColorFilter(mColorFilter);
            mMenuPaint.setColor(mCircleDefMiddleBgColor);
        } else {
            mMenuPaint.setColor(mCircleDefBgColor);
        }
        mMenuPaint.setAlpha(mAnimateAlpha);
        mMenuDelPaint.setAlpha(mAnimateDelAlpha);
        canvas.drawCircle(imageWidth / 2F + imageLeft, imageHeight / 2F + imageTop,
                (int) (mSwipeMenu.getHiosCircleRadius() * ((1 + mAnimateRatio) * 0.5)), mMenuPaint);
        Bitmap bitmap = menuItem.getImage();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        mBitmapRectFSrc.set((int) imageLeft, (int) imageTop, (int) imageLeft + bitmapWidth, (int) imageTop + bitmapHeight);
        float animateBitmapWidth = (float) (bitmapWidth * ((1 + mAnimateRatio) * 0.5));
        float animateBitmapHeight = (float) (bitmapHeight * ((1 + mAnimateRatio) * 0.5));
        mBitmapRectFDest.set((int) (imageLeft + (bitmapWidth - animateBitmapWidth) / 2F), (int) (imageTop + (bitmapHeight - animateBitmapHeight) / 2F),
                (int) (imageLeft + (bitmapWidth - animateBitmapWidth) / 2F + animateBitmapWidth),
                (int) (imageTop + (bitmapHeight - animateBitmapHeight) / 2F + animateBitmapHeight));
        canvas.drawBitmap(menuItem.getImage(), null, mBitmapRectFDest, mMenuImagePaint);
    }

    /**
     * Mirrors drawLeftText into the negative-x item slot [-(left + width), -left].
     */
    private void drawRightText(Canvas canvas, float left, SwipeMenuItem menuItem) {

        // 绘制菜单项文本
        mMenuPaint.setTextSize(menuItem.getTextSize());
        mMenuPaint.setColor(menuItem.getTitleColor());
        Paint.FontMetrics fontMetrics = mMenuPaint.getFontMetrics();
        // 文本宽度，利于居中
        float textWidth = mMenuPaint.measureText(menuItem.getText());
        // 计算文字的baseline
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        float offY = fontTotalHeight / 2 - fontMetrics.bottom;
        float newY = mHeight / 2F + offY;
        float textLeft = -(left + menuItem.getWidth()) + (menuItem.getWidth() - textWidth) / 2F;
        canvas.drawText(menuItem.getText(), textLeft, newY, mMenuPaint);
    }

    /**
     * Text-only animation variant; unlike drawLeftTextAni it paints no rectangle, since
     * drawRightBgAni has already done so.
     */
    private void drawRightTextAni(Canvas canvas, int scrollX, int size, float averageWidth,
                                  int i, float left, SwipeMenuItem menuItem) {
        // 绘制菜单项文本
        mMenuPaint.setTextSize(menuItem.getTextSize());
        mMenuPaint.setColor(menuItem.getTitleColor());
        Paint.FontMetrics fontMetrics = mMenuPaint.getFontMetrics();
        // 文本宽度，利于居中
        float textWidth = mMenuPaint.measureText(menuItem.getText());
        // 计算文字的baseline
        float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
        float offY = fontTotalHeight / 2 - fontMetrics.bottom;
        float newY = mHeight / 2F + offY;
        if (i == size - 1) {
            canvas.drawText(menuItem.getText(), scrollX + (-averageWidth * (size - 1) - scrollX - textWidth) / 2F, newY, mMenuPaint);
        } else {
            float textLeft = -(left + menuItem.getWidth()) + (menuItem.getWidth() - textWidth) / 2F;
            canvas.drawText(menuItem.getText(), textLeft, newY, mMenuPaint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSwipeEnable) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isLeftSwipe) {
                    // ev.getX() is not shifted by this view's own scroll, so the content still on
                    // screen is [0, width - scrollX] for a left swipe; with width 1000 and scrollX
                    // 300, a DOWN at x 600 is captured.
                    if (getScrollX() > mScaleTouchSlop && ev.getX() < getWidth() - getScrollX()) {
                        return true;
                    }
                } else {
                    if (-getScrollX() > mScaleTouchSlop && ev.getX() > -getScrollX()) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (ev.getRawX() - mFirstP.x);
                int dy = (int) (ev.getRawY() - mFirstP.y);
                // Horizontal travel must exceed both the slop and the vertical travel, so vertical
                // list scrolling is still passed on.
                if (Math.abs(ev.getRawX() - mFirstP.x) > mScaleTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    // Restarts the move baseline here, so the first scrollBy does not jump by the
                    // slop distance already travelled.
                    mLastP.set(ev.getRawX(), ev.getRawY());
                    // 不允许父控件拦截事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSwipeEnable || EXECUTEANIMATION) {
            return super.onTouchEvent(ev);
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // When a different pointer drives the move, the baseline is reset to that pointer's
            // position to avoid a jump.
            if (ev.getPointerId(ev.getActionIndex()) != currentPointerId) {
                currentPointerId = ev.getPointerId(ev.getActionIndex());
                mLastP.set(ev.getRawX(), ev.getRawY());
            }
            hasConsume = true;
            // Baseline minus current: a finger moving from 500 to 480 gives +20, scrolling content
            // left, which opens a left-swipe menu and closes a right-swipe one.
            float dataX = mLastP.x - ev.getRawX();

            // A 10 px raw threshold, independent of the touch slop, after which the parent list
            // may no longer intercept.
            if (Math.abs(dataX) > 10 || Math.abs(getScrollX()) > 10) {
                // 不允许父控件拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            if (Math.abs(dataX) > mScaleTouchSlop) {
                isUnMoved = false;
            }
            scrollBy((int) dataX, 0);
            mLastP.set(ev.getRawX(), ev.getRawY());
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isSwipeEnable || mSwipeMenu.getMenuItems().isEmpty() || EXECUTEANIMATION) {
            isTouching = false;
            closeCacheView();
            return super.dispatchTouchEvent(ev);
        }
        acquireVelocityTracker(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false refuses the second concurrent gesture, whichever row it lands
                // on, while a row is already being touched.
                if (isTouching) {
                    return false;
                } else {
                    isTouching = true;
                }
                isUserSwiped = false;
                isUnMoved = true;
                if (!mScroller.isFinished()) {
                    // Stops a running open or close so the finger takes over from the current
                    // position, and clears over-scroll left from the last gesture.
                    abortScrollerAnimation();
                }
                resetOverScrollParams();
                closeCacheView();
                mLastP.set(ev.getRawX(), ev.getRawY());
                mFirstP.set(ev.getRawX(), ev.getRawY());
                mFirstPNormal.set(ev.getX(), ev.getY());
                mPointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mScroller.isFinished()) {
                    abortScrollerAnimation();
                }
                // A release within the slop of its DOWN point while the menu is open counts as a
                // menu tap when the controller maps it to a valid item index; the index is only
                // checked for range here.
                if(ev.getAction() == MotionEvent.ACTION_UP && mSwipeCurrentHorizontal.isOpen(getScrollX()) && Math.abs(ev.getX() - mFirstPNormal.x) < mScaleTouchSlop) {
                    int index = getClickMenuItemIndex(ev);
                    availableClick = index >= 0 && index < mSwipeMenu.getMenuItems().size();

                }

                if (Math.abs(ev.getRawX() - mFirstP.x) > mScaleTouchSlop) {
                    isUserSwiped = true;
                }
                if (hasConsume && isUserSwiped) {
                    // Velocity in px/s, capped at the system maximum fling speed; negative means
                    // the finger moved left.
                    mVelocityTracker.computeCurrentVelocity(1000, mScaledMaximumFlingVelocity);
                    int initialVelocity = (int) mVelocityTracker.getXVelocity(mPointerId);

                    boolean rightDirection = isLeftSwipe ? initialVelocity <= 0 : initialVelocity >= 0;
                    boolean shouldFling = shouldFlingForVelocity(initialVelocity);
                    int normalDuration = getSwipeDuration(ev, initialVelocity);
                    int duration = normalDuration;
                    int finalX = getScrollX();

                    // When scrolling has reached or passed an end of the range and the release
                    // does not fling it back inside, springBack returns the position to
                    // [mMinScroll, mMaxScroll].
                    if (finalX >= mMaxScroll && (isLeftSwipe ? rightDirection : !rightDirection || !shouldFling)
                            || finalX <= mMinScroll && (!rightDirection || !shouldFling)) {
                        mViewCache = OSSwipeMenuLayout.this;
                        mScroller.springBack(finalX, mMinScroll, mMaxScroll);
                        invalidate();
                        enableAccessibilityDelegate();
                    } else if (initialVelocity < 0) {
                        if (isLeftSwipe) {
                            if (shouldFling)
                                smoothOpenMenuFling(initialVelocity);
                            else
                                smoothOpenMenu(duration);
                        } else {
                            if (shouldFling)
                                smoothCloseMenuFling(initialVelocity);
                            else if (-getScrollX() > mLimit)
                                smoothOpenMenu();
                            else
                                smoothCloseMenu(duration);
                        }
                    } else if (initialVelocity > 0) {
                        if (isLeftSwipe) {
                            if (shouldFling)
                                smoothCloseMenuFling(initialVelocity);
                            else if (getScrollX() > mLimit)
                                smoothOpenMenu();
                            else
                                smoothCloseMenu(duration);
                        } else {
                            if (shouldFling)
                                smoothOpenMenuFling(initialVelocity);
                            else
                                smoothOpenMenu(duration);
                        }
                    } else {
                        // Zero velocity: the decision rests only on distance compared with mLimit.
                        dependOnLimitShowOrHideMenu(duration);
                    }
                } else {
                    // No real swipe: a tap on the visible content closes an open menu, a tap in
                    // the menu that is not a valid item settles the menu by distance, a small
                    // over-scroll to the wrong side springs back, and any other position closes.
                    if (isLeftSwipe) {
                        if (getScrollX() > mScaleTouchSlop) {
                            if (ev.getX() < getWidth() - getScrollX()) {
                                smoothCloseMenu();
                            } else {
                                if (!availableClick)
                                    dependOnLimitShowOrHideMenu(mScrollerDuration);
                            }
                        } else if (-getScrollX() > mScaleTouchSlop) {
                            mScroller.springBack(getScrollX(), mMinScroll, mMaxScroll);
                            invalidate();
                        } else {
                            smoothCloseMenu();
                        }
                    } else {
                        if (-getScrollX() > mScaleTouchSlop) {
                            if (ev.getX() > -getScrollX()) {
                                smoothCloseMenu();
                            } else {
                                if (!availableClick)
                                    dependOnLimitShowOrHideMenu(mScrollerDuration);
                            }
                        } else if (getScrollX() > mScaleTouchSlop) {
                            mScroller.springBack(getScrollX(), mMinScroll, mMaxScroll);
                            invalidate();
                        } else {
                            smoothCloseMenu();
                        }
                    }
                }
                // Cleared on every release and cancel, so the next gesture starts with a fresh
                // tracker and no shared touch lock.
                releaseVelocityTracker();
                isTouching = false;
                hasConsume = false;
                availableClick = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 返回根据left点击的items位置
     */
    public int getClickMenuItemIndex(MotionEvent event) {
        return mSwipeCurrentHorizontal.getClickedItemIndex(getMeasuredWidth(), getMeasuredHeight(), event, mIsHios);
    }

    /**
     * 执行垂直删除动画
      */
    public void doDeleteAnimation(RecyclerView.ViewHolder viewHolder, DeleteListener deleteListener) {
        doDeleteAnimationCore(viewHolder, deleteListener, null);
    }

    /**
     * 执行垂直删除动画
     */
    public void doDeleteAnimation(RecyclerView.ViewHolder viewHolder, DeleteAnimationCallback callback) {
        doDeleteAnimationCore(viewHolder, null, callback);
    }

    /**
     * Runs only while the menu is open: slides the row sideways and shrinks its height to 0
     * together over 300 ms, adding a 100 ms fade and shrink of Hios icons. During the animation
     * the row stays out of recycling, ignores swipes and blocks touches on every row; reuseItem
     * undoes this.
     */
    public void doDeleteAnimationCore(RecyclerView.ViewHolder viewHolder, DeleteListener deleteListener, DeleteAnimationCallback callback) {
        if (viewHolder != null) {
            // Keeps RecyclerView from rebinding this holder while the animation still changes its
            // height and scroll.
            viewHolder.setIsRecyclable(false);
        }
        if (mSwipeCurrentHorizontal != null && mSwipeCurrentHorizontal.isOpen(getScrollX())) {
            if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
                mAnimatorSet.cancel();
            }

            int toX;
            if (isLeftSwipe) {
                // Scroll distance added to the current position. With width 1000, menu width 300
                // and three items, toX is 1000 - 100 = 900, so a row open at 300 ends at 1200.
                toX = getMeasuredWidth() - mSwipeMenu.getMenuTotalWidth() / mSwipeMenu.getMenuItems().size();
            } else {
                toX = -(getMeasuredWidth() - mSwipeMenu.getMenuTotalWidth() / mSwipeMenu.getMenuItems().size());
            }
            //移动距离
            ValueAnimator scrollAnimator = ValueAnimator.ofInt(0, toX);
            scrollAnimator.setInterpolator(new OSEaseInQuadOutCurve2Interpolator());
            scrollAnimator.addUpdateListener(new ScrollUpdateListener(this, toX));
            scrollAnimator.setDuration(DELETE_ANIMATION_DURATION);

            ValueAnimator heightAnimator = ValueAnimator.ofFloat(getHeight(), 0);
            heightAnimator.addUpdateListener(new HeightUpdateListener(this, callback));
            heightAnimator.setInterpolator(new OSEaseInQuadOutCurve2Interpolator());

            heightAnimator.setDuration(DELETE_ANIMATION_DURATION);
            mAnimatorSet = new AnimatorSet();
            // Clears both flags when the set ends; a cancel also ends the set, so resetAnimation
            // releases the touch lock too.
            mAnimatorSet.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {

                    EXECUTEANIMATION = false;
                    mIsExecuteAnimation = false;
                }

            });

            mAnimatorSet.playTogether(scrollAnimator, heightAnimator);
            if (mIsHios) {
                ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                animator.addUpdateListener(new AlphaUpdateListener(this));
                animator.setDuration(DELETE_ANIMATION_ALPHA_SCALE_DURATION);
                // Adds the fade to the same set, so it starts together with the slide and the
                // shrink.
                mAnimatorSet.playTogether(animator);
            }
            mAnimatorSet.start();
            EXECUTEANIMATION = true;
            mIsExecuteAnimation = true;
            isSwipeEnable = false;
            // Removes this row as the open row so closeCacheView and closeMenu do not try to close
            // it while it animates.
            mViewCache = null;
        }
    }

    private void enableAccessibilityDelegate() {
        ViewCompat.setAccessibilityDelegate(this, mExploreByTouchHelper);
        mExploreByTouchHelper.x();
    }

    private void unableAccessibility() {
        mExploreByTouchHelper.D();
        ViewCompat.setAccessibilityDelegate(this, null);
    }

    /**
     * Suppresses long clicks once the row has scrolled past the touch slop, so dragging does not
     * also trigger a long press.
     */
    @Override
    public boolean performLongClick() {

        if (Math.abs(getScrollX()) > mScaleTouchSlop) {
            return false;
        }

        return super.performLongClick();
    }

    /**
     * Prepares a holder for reuse after a delete: lets RecyclerView recycle it again, scrolls its
     * item view back to 0, re-enables swiping and restores full alpha and scale for the next draw.
     */
    public void reuseItem(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }

        viewHolder.setIsRecyclable(true);
        viewHolder.itemView.scrollTo(0, 0);

        isSwipeEnable = true;
        mMenuImageDelPaint.setAlpha(PAINT_MIN_ALPHA);
        mMenuImagePaint.setAlpha(PAINT_MIN_ALPHA);
        mAnimateDelAlpha = PAINT_MIN_ALPHA;
        mAnimateAlpha = PAINT_MIN_ALPHA;
        mAnimateRatio = 1F;


    }

    /**
     * @return Returns a distance-influence-for-snap-duration value from a given ratio.
     */
    public float distanceInfluenceForSnapDuration(float ratio) {
        // Maps a ratio in [0, 1] to sin((ratio - 0.5) * 0.47123895): 0 at ratio 0.5, about ±0.233
        // at the ends, so the snap distance in getSwipeDuration stays between roughly 0.77 and
        // 1.23 times half the menu width.
        float f = (float) Math.sin((ratio - 0.5f) * 0.47123895f);
        return f;
    }

    /**
     * Adds a damped share of the current step to overScrollAmount and scrolls to the clamped base
     * plus that total, so the row keeps moving past the end, scaled by the factor from
     * OverScrollMath.
     */
    public void dampedOverScroll(int displacement) {

        float displacementDelta = OverScrollMath.calculateDamping(displacement, deltaX, getMeasuredWidth()) * deltaX;
        overScrollAmount += displacementDelta;
        int scrollX = ScrollClamp.clamp(getScrollX(), mMinScroll, mMaxScroll);
        super.scrollTo(scrollX + overScrollAmount, 0);

    }

    /**
     * 滚动
     */
    @Override
    public void scrollTo(int x, int y) {
        if (mSwipeMenu.getMenuItems().isEmpty()) {
            return;
        }
        if (mIsExecuteAnimation) {
            super.scrollTo(x, y);
            return;
        }

        if (cacheClose) {
            super.scrollTo(x, y);
            return;
        }

        // Predicts the position after this step; callers that did not set deltaX leave it 0, so
        // the prediction is the current position.
        int finalX = getScrollX() + deltaX;

        // For a left swipe, overLeft means past the fully open end (above mMaxScroll); for a right
        // swipe, fully open is below mMinScroll, so the bounds swap.
        boolean overLeft = isLeftSwipe ? finalX > mMaxScroll : finalX < mMinScroll;
        boolean overRight = isLeftSwipe ? finalX < mMinScroll : finalX > mMaxScroll;

        if (mScroller.isRunning()) {
            super.scrollTo(x, y);
        } else {
            if (overRight) {
                // The displacement is measured from the bound that was crossed; the damped path
                // ignores the x argument.
                dampedOverScroll(finalX - (isLeftSwipe ? mMinScroll : mMaxScroll));
            } else if (overLeft) {
                dampedOverScroll(finalX - (!isLeftSwipe ? mMinScroll : mMaxScroll));
            } else {
                super.scrollTo(x, y);
            }

        }
        // Clears the step so a later direct scrollTo does not reuse it.
        deltaX = 0;


    }

    @Override
    public void scrollBy(int dx, int dy) {
        deltaX = dx;
        scrollTo(getScrollX() + dx, dy);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            invalidateScroller();
        }
    }

    private void invalidateScroller() {
        int oldX = getScrollX();
        final int nextX = mScroller.getCurrPos();
        // Reports the scroller step as deltaX so scrollTo's range check sees the same step it will
        // apply.
        deltaX = nextX - oldX;
        scrollTo(nextX, 0);
        invalidate();
    }

    private static boolean isFingerEvent(MotionEvent event) {
        return event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER;
    }

    private void acquireVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Estimates a settle time from the release position and velocity, capped at mScrollerDuration.
     * With menu width 300, dx 150 and velocity 1000: ratio 0.5, distance 150, 4 * round(150) =
     * 600, capped to 350 ms. Zero or negative velocity uses 100 * (|dx| / width + 1), giving 150
     * ms for the same dx.
     */
    private int getSwipeDuration(MotionEvent ev, int velocity) {

        final int sx = getScrollX();
        // ev.getX() is not shifted by this view's scroll, so subtracting scrollX measures the
        // release point relative to the scrolled content.
        final int dx = (int) (ev.getX() - sx);
        final int width = mSwipeCurrentHorizontal.getMenuWidth();

        final int halfWidth = width / 2;
        final float distanceRatio = Math.min(1f, 1.0f * Math.abs(dx) / width);
        final float distance = halfWidth + halfWidth * distanceInfluenceForSnapDuration(distanceRatio);
        int duration = 0;
        if (velocity > 0) {
            duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
        } else {
            final float pageDelta = (float) Math.abs(dx) / width;
            duration = (int) (100 * (pageDelta + 1));
        }
        return Math.min(duration, mScrollerDuration);
    }

    public boolean shouldFlingForVelocity(int velocity) {
        return Math.abs(velocity) > mFlingThresholdVelocity;
    }

    private void resetOverScrollParams() {
        overScrollAmount = 0;
        cacheClose = false;
    }

    /**
     * Drives the Hios delete fade: at animated fraction 0.5 the circle alpha is 127 and the scale
     * ratio 0.8; at the end alpha is 0 and the ratio 0.6. The layout is held through a weak
     * reference so the running animator does not keep it alive.
     */
    public static class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public WeakReference<OSSwipeMenuLayout> layoutRef;

        public AlphaUpdateListener(OSSwipeMenuLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (layoutRef == null || layoutRef.get() == null) {
                return;
            }
            OSSwipeMenuLayout swipeMenuLayout = layoutRef.get();
            float animationPercent = animation.getAnimatedFraction();
            swipeMenuLayout.mAnimateAlpha = (int) (COLOR_MAX_VALUE * (1 - animationPercent));
            swipeMenuLayout.mMenuImagePaint.setAlpha(swipeMenuLayout.mAnimateAlpha);
            swipeMenuLayout.mAnimateRatio = 1 - animationPercent * 0.4f;
        }
    }

    /**
     * Shrinks the row each frame by writing the animated height into its layout params, which
     * makes onMeasure use the animation height; the top and bottom margins captured at
     * construction shrink in step. The row's own layout params must be MarginLayoutParams for the
     * casts.
     */
    public static class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public WeakReference<OSSwipeMenuLayout> layoutRef;
        public int topMargin;
        public int bottomMargin;

        public HeightUpdateListener(OSSwipeMenuLayout layout, DeleteAnimationCallback toDelete) {
            layoutRef = new WeakReference<>(layout);
            topMargin = ((MarginLayoutParams) layout.getLayoutParams()).topMargin;
            bottomMargin = ((MarginLayoutParams) layout.getLayoutParams()).bottomMargin;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (layoutRef != null && layoutRef.get() != null) {
                OSSwipeMenuLayout swipeMenuLayout = layoutRef.get();
                float fraction = animation.getAnimatedFraction();
                if (topMargin != 0 || bottomMargin != 0) {
                    MarginLayoutParams layoutParams = (MarginLayoutParams) swipeMenuLayout.getLayoutParams();
                    layoutParams.setMargins(layoutParams.leftMargin, (int) (topMargin * (1 - fraction)), layoutParams.rightMargin, (int) (bottomMargin * (1 - fraction)));

                }
                Float value = (Float) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = swipeMenuLayout.getLayoutParams();
                params.height = value.intValue();
                swipeMenuLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * Scrolls the row to its starting scroll plus the animated value, so the slide is relative to
     * where the row was when the delete began rather than to 0.
     */
    public static class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public WeakReference<OSSwipeMenuLayout> layoutRef;
        public int offset;
        public int startScroll;

        public ScrollUpdateListener(OSSwipeMenuLayout layout, int offset) {
            layoutRef = new WeakReference<>(layout);
            this.offset = offset;
            startScroll = layout.getScrollX();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (layoutRef != null && layoutRef.get() != null) {
                OSSwipeMenuLayout swipeMenuLayout = layoutRef.get();
                int value = (int) animation.getAnimatedValue();
                swipeMenuLayout.scrollTo(startScroll + value, 0);
            }
        }
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mSwipeMenu.getMenuItems().clear();
        throw null;
    }

    public void setSwipeEnable(boolean isSwipeEnable) {
        this.isSwipeEnable = isSwipeEnable;
    }

    public boolean isSwipeEnable() {
        return isSwipeEnable;
    }

    public boolean isLeftSwipe() {
        return isLeftSwipe;
    }

    public OnMenuItemClickListener getOnMenuItemClickListener() {
        return mOnMenuItemClickListener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
    }

    /**
     * Static: frees shared SwipeMenuItem resources and drops the shared open-row reference,
     * affecting every instance.
     */
    public static void release() {
        SwipeMenuItem.releaseResources();
        if (mViewCache != null) {
            mViewCache = null;
        }
    }

    /**
     * Lifecycle hook: cancels a running delete animation, which through its end listener also
     * clears the touch lock, then releases the shared state.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        resetAnimation();
        release();
    }

    public void resetAnimation() {
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
    }

    /**
     * Each direction's controller exists only once that direction has been selected, so queries
     * for the other side return false until then.
     */
    public boolean isLeftCompleteOpen() {
        return mSwipeLeftHorizontal != null && !mSwipeLeftHorizontal.isNotFullyOpen(getScrollX());
    }

    public boolean isLeftMenuOpen() {
        return mSwipeLeftHorizontal != null && mSwipeLeftHorizontal.isOpen(getScrollX());
    }

    public boolean isLeftMenuOpenNotEqual() {
        return mSwipeLeftHorizontal != null && mSwipeLeftHorizontal.isOpenNotEqual(getScrollX());
    }

    public boolean isRightCompleteOpen() {
        return mSwipeRightHorizontal != null && !mSwipeRightHorizontal.isNotFullyOpen(getScrollX());
    }

    public boolean isRightMenuOpen() {
        return mSwipeRightHorizontal != null && mSwipeRightHorizontal.isOpen(getScrollX());
    }

    public boolean isRightMenuOpenNotEqual() {
        return mSwipeRightHorizontal != null && mSwipeRightHorizontal.isOpenNotEqual(getScrollX());
    }

    /**
     * Checks only the active direction, unlike isMenuOpenNotEqual and isCompleteOpen, which check
     * both sides.
     */
    public boolean isMenuOpen() {
        if (isLeftSwipe) {
            return isLeftMenuOpen();
        }
        return isRightMenuOpen();
    }

    public boolean isMenuOpenNotEqual() {
        return isLeftMenuOpenNotEqual() || isRightMenuOpenNotEqual();
    }

    public boolean isCompleteOpen() {
        return isLeftCompleteOpen() || isRightCompleteOpen();
    }

    /**
     * The range is [0, menu width] for a left swipe and [-menu width, 0] for a right swipe; with a
     * 300 px menu, [0, 300] or [-300, 0]. It is recomputed only in onLayout.
     */
    public void updateMinAndMaxScrollX() {
        if (isLeftSwipe) {
            mMinScroll = computeMinScroll();
        } else {
            mMinScroll = -computeMaxScroll();
        }
        if (isLeftSwipe) {
            mMaxScroll = computeMaxScroll();
        } else {
            mMaxScroll = computeMinScroll();
        }
    }

    public int computeMinScroll() {
        return 0;
    }

    public int computeMaxScroll() {
        if (getChildCount() > 0) {
            return mMenuContentWidth;
        }
        return 0;
    }

    /**
     * Rewrites hover actions in place as touch actions (move to move, enter to down, exit to up);
     * every other action is left unchanged.
     */
    public void switchMotionEventType(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_MOVE:
                event.setAction(MotionEvent.ACTION_MOVE);
                break;
            case MotionEvent.ACTION_HOVER_ENTER:
                event.setAction(MotionEvent.ACTION_DOWN);
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                event.setAction(MotionEvent.ACTION_UP);
                break;
            case MotionEvent.ACTION_CANCEL:
                event.setAction(MotionEvent.ACTION_CANCEL);
                break;
        }
    }

    public static OSSwipeMenuLayout getViewCache() {
        return mViewCache;
    }

    /**
     * Static: closes whichever row last registered itself as open, from any caller.
     */
    public static void closeMenu() {
        if (mViewCache != null) {
            mViewCache.abortScrollerAnimation();
            mViewCache.smoothCloseMenu();
        }
    }

    /**
     * Closes another row's open menu when this row is touched; cacheClose makes that row scroll
     * without over-scroll damping while it closes.
     */
    private void closeCacheView() {
        if (mViewCache != null && mViewCache != this && mViewCache.isSwipeEnable) {
            mViewCache.cacheClose = true;
            mViewCache.abortScrollerAnimation();
            mViewCache.smoothCloseMenu();
        }
    }

    public void smoothOpenMenu() {
        smoothOpenMenu(mScrollerDuration);
    }

    /**
     * Registers this row as the open one, turns off long clicks on the content, lets the
     * controller start the scroller and invalidates so computeScroll runs the animation; the
     * accessibility helper is installed for the open menu.
     */
    private void smoothOpenMenu(int duration) {
        mViewCache = OSSwipeMenuLayout.this;
        if (mContentView != null) {
            mContentView.setLongClickable(false);
        }
        if (mSwipeCurrentHorizontal != null) {
            mSwipeCurrentHorizontal.smoothOpen(mScroller, getScrollX(), duration);
            invalidate();
        }
        enableAccessibilityDelegate();
    }

    public void smoothCloseMenu() {
        smoothCloseMenu(mScrollerDuration);
    }

    /**
     * Reverses smoothOpenMenu: content long clicks come back, the controller starts the closing
     * scroll, the shared open-row reference is cleared and the accessibility delegate removed.
     */
    public void smoothCloseMenu(int duration) {
        if (mContentView != null) {
            mContentView.setLongClickable(true);
        }
        if (mSwipeCurrentHorizontal != null) {
            mSwipeCurrentHorizontal.smoothClose(mScroller, getScrollX(), duration);
            invalidate();
        }
        mViewCache = null;
        unableAccessibility();
    }

    public void smoothCloseMenuFling(int velocityX) {
        if (mContentView != null) {
            mContentView.setLongClickable(true);
        }
        if (mSwipeCurrentHorizontal != null) {
            // The velocity is negated because scrolling moves opposite to the finger; the last
            // argument is the over-fling allowance, 15% of the width, e.g. 150 px for a 1000 px
            // row.
            mSwipeCurrentHorizontal.flingClose(mScroller, getScrollX(), -velocityX, mMinScroll, mMaxScroll, Math.round(getWidth() * 0.5f * 0.3f));
            // When the fling would stop short of the closed end, a timed close replaces it so the
            // menu always finishes closed.
            if (isLeftSwipe ? mScroller.getFinalPos() > mMinScroll : mScroller.getFinalPos() < mMaxScroll) {
                smoothCloseMenu();
            }
            invalidate();
        }
        mViewCache = null;
        unableAccessibility();
    }

    private void smoothOpenMenuFling(int velocityX) {
        mViewCache = OSSwipeMenuLayout.this;
        if (mContentView != null) {
            mContentView.setLongClickable(false);
        }
        if (mSwipeCurrentHorizontal != null) {
            mSwipeCurrentHorizontal.flingOpen(mScroller, getScrollX(), -velocityX, mMinScroll, mMaxScroll, Math.round(getWidth() * 0.5f * 0.3f));
            // Likewise, a fling that would stop short of fully open is replaced by a timed open
            // after a soft stop of the fling.
            if (isLeftSwipe ? mScroller.getFinalPos() < mMaxScroll : mScroller.getFinalPos() > mMinScroll) {
                softAbortScrollerAnimation();
                smoothOpenMenu();
            }
            invalidate();
            enableAccessibilityDelegate();
        }
    }

    /**
     * Makes the left controller the active one before opening, even when the row is in right-swipe
     * mode.
     */
    public void smoothOpenLeftMenu(int duration) {
        if (mSwipeLeftHorizontal != null) {
            mSwipeCurrentHorizontal = mSwipeLeftHorizontal;
            smoothOpenMenu(duration);
        }
    }

    public void smoothOpenLeftMenu() {
        smoothOpenLeftMenu(mScrollerDuration);
    }

    public void smoothCloseLeftMenu() {
        if (mSwipeLeftHorizontal != null) {
            mSwipeCurrentHorizontal = mSwipeLeftHorizontal;
            smoothCloseMenu();
        }
    }

    public void smoothOpenRightMenu(int duration) {
        if (mSwipeRightHorizontal != null) {
            mSwipeCurrentHorizontal = mSwipeRightHorizontal;
            smoothOpenMenu(duration);
        }
    }

    public void smoothOpenRightMenu() {
        smoothOpenRightMenu(mScrollerDuration);
    }

    public void smoothCloseRightMenu() {
        if (mSwipeRightHorizontal != null) {
            mSwipeCurrentHorizontal = mSwipeRightHorizontal;
            smoothCloseMenu();
        }
    }

    public SwipeController getSwipeCurrentHorizontal() {
        return mSwipeCurrentHorizontal;
    }

    /**
     * Switches direction and picks or creates the matching controller; the scroll range keeps the
     * old direction until the next layout pass.
     */
    public OSSwipeMenuLayout setRtl(boolean rtl) {
        isLeftSwipe = !rtl;
        resetCurrentSwipeController();
        return this;
    }

    private void softAbortScrollerAnimation() {
        mScroller.softAbortAnimation();
    }

    private void abortScrollerAnimation() {
        mScroller.abortAnimation();
    }

    /**
     * Creates a controller lazily for the current direction only and reuses it afterwards, so
     * switching back and forth does not rebuild them.
     */
    private void resetCurrentSwipeController() {
        if (isLeftSwipe) {
            if (mSwipeLeftHorizontal == null) {
                mSwipeLeftHorizontal = new LeftSwipeController(mSwipeMenu);
                Logger2.debug(TAG, "resetCurrentSwipeController: mSwipeLeftHorizontal");
            }
            mSwipeCurrentHorizontal = mSwipeLeftHorizontal;
        }

        if (!isLeftSwipe) {
            if (mSwipeRightHorizontal == null) {
                mSwipeRightHorizontal = new RightSwipeController(mSwipeMenu);
                Logger2.debug(TAG, "resetCurrentSwipeController: mSwipeRightHorizontal");
            }
            mSwipeCurrentHorizontal = mSwipeRightHorizontal;
        }
    }

    /**
     * Opens when the scroll distance on either side exceeds mLimit, otherwise closes, using the
     * given duration.
     */
    private void dependOnLimitShowOrHideMenu(int duration) {
        if (Math.abs(getScrollX()) > mLimit) {
            smoothOpenMenu(duration);
        } else {
            smoothCloseMenu(duration);
        }
    }

    /**
     * Clips the content child to a rounded rectangle of its own current size, so the corner
     * follows size changes; it does nothing when there is no child yet.
     */
    public void decorateContentRoundCorner(final int corner) {
        Logger2.info("decorateContentRoundCorner size = " + corner);
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner);
            }
        };
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            child.setOutlineProvider(viewOutlineProvider);
            child.setClipToOutline(true);
        }
    }


    /**
     * Clips this layout, including the painted menu, to a rounded rectangle of its own size.
     */
    public void decorateOutlineRoundCorner(final int corner) {
        Logger2.info("decorateOutlineRoundCorner size = " + corner);
        ViewOutlineProvider viewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), corner);
            }
        };
        setOutlineProvider(viewOutlineProvider);
        setClipToOutline(true);
    }

    public interface OnMenuItemClickListener {
    }

    public interface DeleteAnimationCallback extends DeleteListener {

    }

    public interface DeleteListener {
    }
}
