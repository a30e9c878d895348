/*
 * Draws a row of page dots and animates the move from the selected dot to a neighbour as two blobs
 * joined by quadratic curves, driven by a scroll fraction passed to update. MarkerCircle entries
 * in mMarkers hold each dot's centre and radius, and calculateCircles sets them; it is called from
 * onMeasure, addMarker, hideFrontMarkers and removeMarker. update picks the target dot, sets radii
 * and the travelling circles' centres, then calculatePoints finds tangent and control points and
 * generatePath builds the two paths that onDraw fills. When there are more dots than fit, a
 * Scroller shifts the content so the selected dot stays visible. Right-to-left layout mirrors
 * positions, the choice of target dot and the scroll direction.
 */
package com.transsion.widgetslib.view.indicator;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.transsion.widgetslib.util.Utils;

import java.util.ArrayList;

import unnamed.AttrRes;
import unnamed.DimenRes;
import unnamed.HiosColorRes;
import unnamed.StyleableRes;

/**
 * Dots are filled circles in mNormalColor; the selected dot and the transition shapes use
 * mSelectedColor, swapping halfway through a transition.
 */
public class SpringPageIndicator extends View {
    private static final String TAG = "SpringPageIndicator";
    private static final boolean DEBUG = false;
    private static final float NORMAL_COLOR_ALPHA = 1.0f;
    private static final float CURRENT_COLOR_ALPHA = 1.0f;

    /**
     * Index order is page order; in right-to-left layout index 0 is placed rightmost.
     */
    private ArrayList<MarkerCircle> mMarkers;
    /**
     * +1 for a non-negative xOffset and -1 otherwise; picks the side the travelling circles leave
     * from and the winding of added circles.
     */
    private int mDirection;
    /**
     * Twice the absolute offset, so 0 to 2; below 1 is the first half of a transition, where the
     * selected colour still sits on the current dot.
     */
    private float mBezierProgress;

    /**
     * These point at entries of mMarkers, so changing their radius changes the list entries that
     * onDraw and layout read.
     */
    private MarkerCircle mCurrentStillCircle;
    private MarkerCircle mNextStillCircle;

    /**
     * Separate circles that travel between the two still dots; only their x and radius are set by
     * update, while their y is set in calculateCircles.
     */
    private MarkerCircle mCurrentMovedCircle;
    private MarkerCircle mNextMovedCircle;

    /**
     * Where the bridge curves meet the still and moving circles, plus the curve control points,
     * for the current-dot shape; refilled by calculatePoints on each update.
     */
    private PointF mCurrentStillCircleUpTangentPoint;
    private PointF mCurrentStillCircleDownTangentPoint;
    private PointF mCurrentMovedCircleUpTangentPoint;
    private PointF mCurrentMovedCircleDownTangentPoint;
    private PointF mCurrentUpControlPoint;
    private PointF mCurrentDownControlPoint;

    /**
     * The same set of points for the shape attached to the target dot.
     */
    private PointF mNextStillCircleUpTangentPoint;
    private PointF mNextStillCircleDownTangentPoint;
    private PointF mNextMovedCircleUpTangentPoint;
    private PointF mNextMovedCircleDownTangentPoint;
    private PointF mNextUpControlPoint;
    private PointF mNextDownControlPoint;

    /**
     * mCurrentPath and mNextPath are cleared in resetColorAlphaAndRadius and rebuilt by
     * generatePath; mCurrentPath is also cleared after each draw.
     */
    private Path mCurrentPath;
    private Path mNextPath;
    private Path mHousePath, mAddPath;
    private RectF mTempRect;
    private PointF mTriangleTop, mTriangleLeft, mTriangleRight;
    /**
     * Chosen in onDraw by transition half to decide whether the current shape paints over or under
     * what is already drawn.
     */
    private PorterDuffXfermode mXfermodeSrcOver;
    private PorterDuffXfermode mXfermodeDesOver;

    private Paint paint;

    // mCurrentMarker is the selected marker, mNextMarker the one the page scroll is moving toward
    private int mCurrentMarker = 0;
    private int mNextMarker = 0;

    /**
     * All three radii are read from the same dimension, so they are equal as loaded and the radius
     * interpolation in update leaves still dots at one size.
     */
    private int NORMAL_CIRCLE_RADIUS;
    private int MAXIMUM_CIRCLE_RADIUS;
    private int MINIMUM_CIRCLE_RADIUS;

    /**
     * Centre-to-centre spacing between neighbouring dots, also used as the hit width in
     * onTouchEvent and as the scroll step.
     */
    private int CIRCLE_DISTANCE;

    /**
     * Both set to 2 dp in init; added on each side of the dot row in width, height and fit
     * calculations.
     */
    private int DEFAULT_PADDING_LEFT;
    private int DEFAULT_PADDING_TOP;

    /**
     * Places each curve's control point halfway along the gap between its two tangent points.
     */
    private static final float CONTROL_POINT_GAP_RATIO = 0.5f;

    /**
     * False when there is no target dot to draw a shape for, such as a settled offset or when the
     * current dot is at the row's edge.
     */
    private boolean mShouldDrawNextCirclePath = true;

    private static final int INVALID_INDEX = -1;
    /**
     * When set, the first mHideCircleNums dots are shifted left out of the row and the measured
     * width drops by that many dots.
     */
    private boolean mHideFrontCircles = false;
    private int mHideCircleNums = 0;

    /**
     * Upper cap from setMaxMarkerNum; mMaxMarkerNum is the number that actually fits, starting at
     * 0 until onMeasure or setMaxMarkerNum sets it.
     */
    private int mDefaultMaxMarkerNum = Integer.MAX_VALUE;
    private int mMaxMarkerNum;

    /**
     * Index of the dot under the last touch-down, or INVALID_INDEX before any touch.
     */
    private int mCurrClickMarker = INVALID_INDEX;

    private PageIndicatorWrapper.MarkerClickListener mMarkerClickListener;

    private boolean mIsRtl;

    private int mNormalColor, mSelectedColor;
    private Scroller mScroller;

    public SpringPageIndicator(Context context) {
        this(context, null);
    }

    public SpringPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mIsRtl = Utils.isRtl();

        Resources resources = context.getResources();
        // NORMAL, MAXIMUM and MINIMUM all come from the same dimension resource.
        NORMAL_CIRCLE_RADIUS = resources.getDimensionPixelOffset(DimenRes.os_spring_page_marker_radius);
        MAXIMUM_CIRCLE_RADIUS = resources.getDimensionPixelOffset(DimenRes.os_spring_page_marker_radius);
        MINIMUM_CIRCLE_RADIUS = resources.getDimensionPixelOffset(DimenRes.os_spring_page_marker_radius);
        CIRCLE_DISTANCE = resources.getDimensionPixelOffset(DimenRes.os_spring_page_marker_distance);
        // Attribute values from XML win; otherwise each colour falls back to what
        // Utils.getAttrColor returns for the theme attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.PageIndicatorWrapper);
        mNormalColor = typedArray.getColor(StyleableRes.PageIndicatorWrapper_normalColor,
                Utils.getAttrColor(context, AttrRes.os_comp_color_page_default, HiosColorRes.os_comp_color_page_default_hios));
        mSelectedColor = typedArray.getColor(StyleableRes.PageIndicatorWrapper_selectedColor,
                Utils.getAttrColor(context, AttrRes.os_comp_color_page_focus, HiosColorRes.os_comp_color_page_focus_hios));
        // A TypedArray must be recycled after use, and the colours were already copied out above.
        typedArray.recycle();
        init();
    }

    /**
     * Allocates every point, path and paint once so update and onDraw, which run per scroll frame,
     * reuse them instead of allocating.
     */
    private void init() {

        mCurrentStillCircleUpTangentPoint = new PointF();
        mCurrentStillCircleDownTangentPoint = new PointF();
        mCurrentMovedCircleUpTangentPoint = new PointF();
        mCurrentMovedCircleDownTangentPoint = new PointF();
        mCurrentUpControlPoint = new PointF();
        mCurrentDownControlPoint = new PointF();

        mCurrentMovedCircle = new MarkerCircle();
        mNextMovedCircle = new MarkerCircle();

        mNextStillCircleUpTangentPoint = new PointF();
        mNextStillCircleDownTangentPoint = new PointF();
        mNextMovedCircleUpTangentPoint = new PointF();
        mNextMovedCircleDownTangentPoint = new PointF();
        mNextUpControlPoint = new PointF();
        mNextDownControlPoint = new PointF();

        mCurrentPath = new Path();
        mNextPath = new Path();

        mHousePath = new Path();
        mAddPath = new Path();
        mTempRect = new RectF();
        mTriangleTop = new PointF();
        mTriangleLeft = new PointF();
        mTriangleRight = new PointF();
        mXfermodeSrcOver = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        mXfermodeDesOver = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
        mMarkers = new ArrayList<MarkerCircle>();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        setBackground(null);
        mScroller = new Scroller(getContext());
        // One value feeds both horizontal and vertical default padding.
        DEFAULT_PADDING_LEFT = DEFAULT_PADDING_TOP = Utils.dp2px(getContext(), 2);
    }

    /**
     * Takes the page scroll fraction, roughly -1 to 1, and sets up one animation frame. Example,
     * left-to-right, dots at x 100 and 130, radius 6, current 2, xOffset 0.25: next is 3,
     * direction 1, progress 0.5, so the current moving circle gets radius 3 and x 100 + 6 + (30 -
     * 6) * 0.5 = 118, and the next moving circle x is 130 - 6 - (130 - 6 - 100) * 0.5 = 112.
     */
    public void update(float xOffset) {
        // With zero or one dot there is nothing to animate toward; onDraw also draws nothing then.
        if (mMarkers.size() <= 1) {
            mBezierProgress = 0f;
            return;
        }
        // A full-page offset means the page has settled, so it is drawn like no offset.
        if (Math.abs(xOffset) == 1) {
            xOffset = 0;
        }
        // An offset of 0 or exactly 0.5 draws no target shape.
        mShouldDrawNextCirclePath = 0.5 != xOffset && xOffset != 0;

        // Restores still radii and clears both paths before this frame overwrites them, so values
        // from an earlier frame never leak in.
        resetColorAlphaAndRadius();
        if (mIsRtl) {
            // Right-to-left reverses which way a positive offset moves; both branches clamp, so at
            // either end of the row the target equals the current dot.
            mNextMarker = xOffset > 0 ? Math.max(0, (mCurrentMarker - 1)) : Math.min(mMarkers.size() - 1, (mCurrentMarker + 1));
        } else {
            mNextMarker = xOffset >= 0 ? Math.min(mMarkers.size() - 1, (mCurrentMarker + 1)) : Math.max(0, (mCurrentMarker - 1));
        }


        mCurrentStillCircle = mMarkers.get(mCurrentMarker);
        mNextStillCircle = mMarkers.get(mNextMarker);
        if (mCurrentMarker == mNextMarker) {
            mShouldDrawNextCirclePath = false;
        }
        mDirection = xOffset >= 0 ? 1 : -1;
        mBezierProgress = 2 * Math.abs(xOffset);
        // First half: the current dot shrinks from maximum to minimum radius and its moving circle
        // grows from 0 while travelling from the current dot's edge to the target's centre; the
        // target's moving circle mirrors it toward the current centre.
        if (mBezierProgress <= 1) {
            mCurrentStillCircle.radius = MAXIMUM_CIRCLE_RADIUS - (MAXIMUM_CIRCLE_RADIUS - MINIMUM_CIRCLE_RADIUS) * mBezierProgress;
            mCurrentMovedCircle.radius = MINIMUM_CIRCLE_RADIUS * mBezierProgress;
            mCurrentMovedCircle.centerX = mCurrentStillCircle.centerX + MAXIMUM_CIRCLE_RADIUS * mDirection
                    + (mNextStillCircle.centerX - mCurrentStillCircle.centerX - MAXIMUM_CIRCLE_RADIUS * mDirection)
                    * mBezierProgress;

            if (mNextMarker != mCurrentMarker) {
                mNextStillCircle.radius = NORMAL_CIRCLE_RADIUS - (NORMAL_CIRCLE_RADIUS - MINIMUM_CIRCLE_RADIUS) * mBezierProgress;
                mNextMovedCircle.radius = mCurrentMovedCircle.radius;
                mNextMovedCircle.centerX = mNextStillCircle.centerX - NORMAL_CIRCLE_RADIUS * mDirection
                        - (mNextStillCircle.centerX - NORMAL_CIRCLE_RADIUS * mDirection - mCurrentStillCircle.centerX)
                        * mBezierProgress;
            }
        } else {
            // Second half reverses the first: with 2 - progress running from 1 to 0, each moving
            // circle shrinks and heads back from the other dot's centre to its own dot's edge, so
            // at progress 2 both have zero radius.
            mCurrentStillCircle.radius = MINIMUM_CIRCLE_RADIUS + (NORMAL_CIRCLE_RADIUS - MINIMUM_CIRCLE_RADIUS)
                    * (mBezierProgress - 1);
            mCurrentMovedCircle.radius = MINIMUM_CIRCLE_RADIUS * (2 - mBezierProgress);
            mCurrentMovedCircle.centerX = mCurrentStillCircle.centerX + NORMAL_CIRCLE_RADIUS * mDirection
                    + (mNextStillCircle.centerX - mCurrentStillCircle.centerX - NORMAL_CIRCLE_RADIUS * mDirection)
                    * (2 - mBezierProgress);
            if (mNextMarker != mCurrentMarker) {
                mNextStillCircle.radius = MINIMUM_CIRCLE_RADIUS + (MAXIMUM_CIRCLE_RADIUS - MINIMUM_CIRCLE_RADIUS) * (mBezierProgress - 1);
                mNextMovedCircle.radius = mCurrentMovedCircle.radius;
                mNextMovedCircle.centerX = mNextStillCircle.centerX - MAXIMUM_CIRCLE_RADIUS * mDirection
                        - (mNextStillCircle.centerX - MAXIMUM_CIRCLE_RADIUS * mDirection - mCurrentStillCircle.centerX)
                        * (2 - mBezierProgress);
            }

        }
        mCurrentMovedCircle.toString();
        // Order matters: the points need this frame's radii and centres, the path needs the
        // points, and invalidate makes onDraw pick up the new path.
        calculatePoints();
        generatePath();
        invalidate();
    }

    /**
     * Relies on update having reset both paths first, since mNextPath is only appended to here.
     * With no target dot only the still circle is added, so the shape is a plain dot.
     */
    private void generatePath() {
        mCurrentPath.reset();
        // Adds each circle, then closes a bridge from the still circle's upper tangent over the
        // upper curve to the moving circle, down, and back along the lower curve.
        mCurrentPath.addCircle(mCurrentStillCircle.centerX, mCurrentStillCircle.centerY, mCurrentStillCircle.radius, mDirection > 0 ? Path.Direction.CW : Path.Direction.CCW);
        if (mCurrentMarker != mNextMarker) {
            mCurrentPath.addCircle(mCurrentMovedCircle.centerX, mCurrentMovedCircle.centerY, mCurrentMovedCircle
                    .radius, mDirection > 0 ? Path.Direction.CW : Path.Direction.CCW);

            mCurrentPath.moveTo(mCurrentStillCircleUpTangentPoint.x, mCurrentStillCircleUpTangentPoint.y);
            mCurrentPath.quadTo(mCurrentUpControlPoint.x, mCurrentUpControlPoint.y,
                    mCurrentMovedCircleUpTangentPoint.x, mCurrentMovedCircleUpTangentPoint.y);
            mCurrentPath.lineTo(mCurrentMovedCircleDownTangentPoint.x, mCurrentMovedCircleDownTangentPoint.y);
            mCurrentPath.quadTo(mCurrentDownControlPoint.x, mCurrentDownControlPoint.y,
                    mCurrentStillCircleDownTangentPoint.x, mCurrentStillCircleDownTangentPoint.y);
            mCurrentPath.lineTo(mCurrentStillCircleUpTangentPoint.x, mCurrentStillCircleUpTangentPoint.y);

            // The target shape uses the mirrored bridge plus both circles wound the other way from
            // the current shape.
            mNextPath.moveTo(mNextStillCircleUpTangentPoint.x, mNextStillCircleUpTangentPoint.y);
            mNextPath.quadTo(mNextUpControlPoint.x, mNextUpControlPoint.y,
                    mNextMovedCircleUpTangentPoint.x, mNextMovedCircleUpTangentPoint.y);
            mNextPath.lineTo(mNextMovedCircleDownTangentPoint.x, mNextMovedCircleDownTangentPoint.y);
            mNextPath.quadTo(mNextDownControlPoint.x, mNextDownControlPoint.y,
                    mNextStillCircleDownTangentPoint.x, mNextStillCircleDownTangentPoint.y);
            mNextPath.lineTo(mNextStillCircleUpTangentPoint.x, mNextStillCircleUpTangentPoint.y);
            mNextPath.addCircle(mNextStillCircle.centerX, mNextStillCircle.centerY,
                    mNextStillCircle.radius, mDirection > 0 ? Path.Direction.CCW : Path.Direction.CW);
            mNextPath.addCircle(mNextMovedCircle.centerX, mNextMovedCircle.centerY,
                    mNextMovedCircle.radius, mDirection > 0 ? Path.Direction.CCW : Path.Direction.CW);
        }
    }

    /**
     * Finds the outer common tangent of each pair of circles on one horizontal line: the angle is
     * acos of radius difference over centre distance, the upper point is centre plus r times (cos,
     * -sin), the lower one mirrors it below. Example: radii 6 and 3, distance 18, cos 1/6, sin
     * about 0.986, giving still point (cx+1, cy-5.92) and moving point (cx+18.5, cy-2.96).
     */
    private void calculatePoints() {
        float tmpDistance = mCurrentStillCircle.radius - mCurrentMovedCircle.radius;
        float distanceX = mCurrentMovedCircle.centerX - mCurrentStillCircle.centerX;
        // angle of the tangent points on both circles
        double cos = Math.acos(tmpDistance / distanceX);
        mCurrentStillCircleUpTangentPoint.x = mCurrentStillCircle.centerX + (float) (mCurrentStillCircle.radius * Math.cos(cos));
        mCurrentStillCircleUpTangentPoint.y = mCurrentStillCircle.centerY - (float) (mCurrentStillCircle.radius * Math.sin(cos));
        mCurrentMovedCircleUpTangentPoint.x = mCurrentMovedCircle.centerX + (float) (mCurrentMovedCircle.radius * Math.cos(cos));
        mCurrentMovedCircleUpTangentPoint.y = mCurrentMovedCircle.centerY - (float) (mCurrentMovedCircle.radius * Math.sin(cos));

        mCurrentStillCircleDownTangentPoint.x = mCurrentStillCircleUpTangentPoint.x;
        mCurrentStillCircleDownTangentPoint.y = mCurrentStillCircle.centerY + (float) (mCurrentStillCircle.radius * Math.sin(cos));
        mCurrentMovedCircleDownTangentPoint.x = mCurrentMovedCircleUpTangentPoint.x;
        mCurrentMovedCircleDownTangentPoint.y = mCurrentMovedCircle.centerY + (float) (mCurrentMovedCircle.radius * Math.sin(cos));
        // Example continued: the control point is at x cx+9.75 and y cy - 2.96 * 0.5 = cy - 1.48,
        // pulled toward the centre line so the bridge narrows in the middle.
        mCurrentUpControlPoint.x = mCurrentStillCircleUpTangentPoint.x + (mCurrentMovedCircleUpTangentPoint.x - mCurrentStillCircleUpTangentPoint.x) * CONTROL_POINT_GAP_RATIO;
        mCurrentUpControlPoint.y = mCurrentStillCircle.centerY - (mCurrentMovedCircleUpTangentPoint.y - mCurrentStillCircleUpTangentPoint.y) * CONTROL_POINT_GAP_RATIO;
        mCurrentDownControlPoint.x = mCurrentUpControlPoint.x;
        mCurrentDownControlPoint.y = mCurrentStillCircle.centerY + (mCurrentMovedCircleUpTangentPoint.y - mCurrentStillCircleUpTangentPoint.y) * CONTROL_POINT_GAP_RATIO;

        // The two moving circles are given the same radius in update, so the current one's radius
        // serves here.
        float tmpDistance2 = mNextStillCircle.radius - mCurrentMovedCircle.radius;
        float distanceX2 = mNextMovedCircle.centerX - mNextStillCircle.centerX;
        double cos2 = Math.acos(tmpDistance2 / distanceX2);
        mNextStillCircleUpTangentPoint.x = mNextStillCircle.centerX + (float) (mNextStillCircle.radius * Math.cos(cos2));
        mNextStillCircleUpTangentPoint.y = mNextStillCircle.centerY - (float) (mNextStillCircle.radius * Math.sin(cos2));
        mNextMovedCircleUpTangentPoint.x = mNextMovedCircle.centerX + (float) (mNextMovedCircle.radius * Math.cos(cos2));
        mNextMovedCircleUpTangentPoint.y = mNextMovedCircle.centerY - (float) (mNextMovedCircle.radius * Math.sin(cos2));

        mNextStillCircleDownTangentPoint.x = mNextStillCircleUpTangentPoint.x;
        mNextStillCircleDownTangentPoint.y = mNextStillCircle.centerY + (float) (mNextStillCircle.radius * Math.sin(cos2));
        mNextMovedCircleDownTangentPoint.x = mNextMovedCircleUpTangentPoint.x;
        mNextMovedCircleDownTangentPoint.y = mNextMovedCircle.centerY + (float) (mNextMovedCircle.radius * Math.sin(cos2));
        mNextUpControlPoint.x = mNextStillCircleUpTangentPoint.x + (mNextMovedCircleUpTangentPoint.x - mNextStillCircleUpTangentPoint.x) * CONTROL_POINT_GAP_RATIO;
        mNextUpControlPoint.y = mNextStillCircle.centerY - (mNextMovedCircleUpTangentPoint.y - mNextStillCircleUpTangentPoint.y) * CONTROL_POINT_GAP_RATIO;
        mNextDownControlPoint.x = mNextUpControlPoint.x;
        mNextDownControlPoint.y = mNextStillCircle.centerY + (mNextMovedCircleUpTangentPoint.y - mNextStillCircleUpTangentPoint.y) * CONTROL_POINT_GAP_RATIO;
    }

    /**
     * Returns null for any out-of-range index rather than throwing; callers in onDraw skip null
     * entries.
     */
    private MarkerCircle getMarkers(int i) {
        try {
            return mMarkers.get(i);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replaces the top byte of an ARGB colour with alpha and keeps the lower 24 RGB bits; for
     * example 0xFF112233 with alpha 128 gives 0x80112233.
     */
    public static int setAlphaComponent(int color, int alpha) {
        if (alpha >= 0 && alpha <= 255) {
            return alpha << 24 | (color & 16777215);
        } else {
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        }
    }

    /**
     * With an exact width the given size is kept and the fit count is left unchanged; otherwise
     * the width is sized for the smaller of the dot count and the fit count, minus hidden front
     * dots.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpceSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int resultWidth = widthSpceSize;
        int resultHeight;
        if (widthSpecMode == MeasureSpec.EXACTLY) {
        } else {
            int maxMarkerNum = calculateMaxMarkerNum(widthSpceSize);
            // A fit of one or fewer leaves the previous count in place.
            if (maxMarkerNum > 1) {
                mMaxMarkerNum = Math.min(maxMarkerNum, mDefaultMaxMarkerNum);
            }
            int tempNum = Math.min(mMarkers.size(), mMaxMarkerNum);
            if (mHideFrontCircles) {
                resultWidth = calculateWidth(tempNum - mHideCircleNums);
            } else {
                resultWidth = calculateWidth(tempNum);
            }
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            resultHeight = heightSpecSize;
        } else {
            // Tall enough for one dot at maximum radius plus view and default padding.
            resultHeight = MAXIMUM_CIRCLE_RADIUS * 2 + getPaddingTop() + getPaddingBottom()
                    + DEFAULT_PADDING_TOP * 2;
        }
        setMeasuredDimension(resultWidth, resultHeight);
        // Runs after setMeasuredDimension because dot positions are computed from the measured
        // width and height.
        calculateCircles();
    }

    /**
     * The span of num dots is one diameter plus (num - 1) spacings plus padding; for 5 dots,
     * radius 6, spacing 30 and 4 px default padding that is 12 + 120 + 8 = 140. The floor keeps
     * num of 0 or less from dropping below the padding.
     */
    private int calculateWidth(int num) {
        int result = MAXIMUM_CIRCLE_RADIUS * 2 + (num - 1) * CIRCLE_DISTANCE
                + DEFAULT_PADDING_LEFT * 2 + getPaddingLeft() + getPaddingRight();

        return Math.max(getPaddingLeft() + getPaddingRight() + DEFAULT_PADDING_LEFT * 2, result);
    }

    /**
     * Centres the row horizontally, but never lets the first dot start before the left padding, so
     * extra dots that do not fit run off the right and are reached by scrolling.
     */
    private void calculateCircles() {
        if (mMarkers == null || mMarkers.size() == 0) {
            return;
        }

        int width = getMeasuredWidth();
        int tmpMarkerNum = mMarkers.size();
        // Without window focus the width is limited to the natural width of all dots.
        if (!hasWindowFocus()) {
            int w = calculateWidth(tmpMarkerNum);
            if (w < width) {
                width = w;
            }
        }
        int firstMarkerCenterX = Math.max(
                (width - (MAXIMUM_CIRCLE_RADIUS * 2 + (tmpMarkerNum - 1) * CIRCLE_DISTANCE)) / 2
                        + MAXIMUM_CIRCLE_RADIUS, DEFAULT_PADDING_LEFT + MAXIMUM_CIRCLE_RADIUS);
        // Moves hidden front dots left of the visible area by one spacing each.
        if (mHideFrontCircles) {
            firstMarkerCenterX -= CIRCLE_DISTANCE * mHideCircleNums;
        }
        int centerY = getMeasuredHeight() / 2;
        for (int i = 0; i < tmpMarkerNum; i++) {
            MarkerCircle tmpMarker = mMarkers.get(i);
            // The selected dot gets the maximum radius and all others the normal one.
            if (i == mCurrentMarker) {
                tmpMarker.radius = MAXIMUM_CIRCLE_RADIUS;
            } else {
                tmpMarker.radius = NORMAL_CIRCLE_RADIUS;
            }
            if (mIsRtl) {
                tmpMarker.centerX = firstMarkerCenterX + (tmpMarkerNum - 1 - i) * CIRCLE_DISTANCE;
            } else {
                tmpMarker.centerX = firstMarkerCenterX + CIRCLE_DISTANCE * i;
            }
            tmpMarker.centerY = centerY;
        }
        // Moving circles only move horizontally, so their y is fixed here to the row's centre
        // line.
        mCurrentMovedCircle.centerY = mNextMovedCircle.centerY = centerY;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
        super.computeScroll();
    }

    /**
     * Draws plain dots first, then the target shape, then the current shape or dot on top; the
     * current dot and a target dot covered by its shape are skipped in the first pass.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (mMarkers.size() <= 1) {
            return;
        }
        canvas.save();

        paint.setXfermode(null);
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        // Clips to the visible window in scrolled coordinates, since content is shifted by
        // scrollTo.
        canvas.clipRect(scrollX, scrollY, scrollX + getWidth(), scrollY + getHeight());
        paint.setColor(mNormalColor);
        int k = mMarkers.size();
        for (int i = 0; i < k; i++) {
            if (i == mCurrentMarker || (mShouldDrawNextCirclePath && !mNextPath.isEmpty()
                    && i == mNextMarker)) {
                continue;
            }
            MarkerCircle tmpCircle = getMarkers(i);
            if (tmpCircle != null) {
                canvas.drawCircle(tmpCircle.centerX, tmpCircle.centerY, tmpCircle.radius, paint);
            }
        }

        if (mShouldDrawNextCirclePath) {
            // The target shape carries the normal colour in the first half and the selected colour
            // in the second, while the current shape does the opposite.
            paint.setColor(mBezierProgress < 1 ? mNormalColor : mSelectedColor);
            canvas.drawPath(mNextPath, paint);
        }

        paint.setColor(mBezierProgress < 1 ? mSelectedColor : mNormalColor);
        if (mBezierProgress < 1) {
            paint.setXfermode(mXfermodeSrcOver);
        } else {
            // In the second half the current shape is painted under what is already drawn, so the
            // target shape, now in the selected colour, stays on top.
            paint.setXfermode(mXfermodeDesOver);
        }
        // An empty path means no transition is in progress, so the selected dot is drawn alone.
        if (mCurrentPath.isEmpty()) {
            MarkerCircle tmpCircle = getMarkers(mCurrentMarker);
            if (tmpCircle != null) {
                canvas.drawCircle(tmpCircle.centerX, tmpCircle.centerY, tmpCircle.radius, paint);
            }
        } else {
            canvas.drawPath(mCurrentPath, paint);
            // Cleared after drawing so a later redraw without a new update falls back to the plain
            // selected dot.
            mCurrentPath.reset();
        }
        canvas.restore();
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        invalidate();
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        invalidate();
    }

    public void setMarkerClickListener(PageIndicatorWrapper.MarkerClickListener listener) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only touch-down records a hit; the event is then handed to the base class in every case.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            float clickY = ev.getY();
            // A touch outside the view's height or with no dots records nothing and returns false.
            if (mMarkers.size() == 0 || clickY > getHeight() || clickY < 0) {
                return false;
            }
            // position of the touch in scrolled content coordinates
            float clickX = ev.getX() + getScrollX();
            if (mIsRtl) {
                if (clickX < mMarkers.get(mMarkers.size() - 1).centerX + CIRCLE_DISTANCE / 2) {
                    mCurrClickMarker = mMarkers.size() - 1;
                } else if (clickX > mMarkers.get(0).centerX - CIRCLE_DISTANCE / 2) {
                    mCurrClickMarker = 0;
                } else {
                    mCurrClickMarker = mMarkers.size() - 1
                            - (int) ((clickX - mMarkers.get(mMarkers.size() - 1).centerX + CIRCLE_DISTANCE / 2)
                            / CIRCLE_DISTANCE);
                }
            } else if (clickX < mMarkers.get(0).centerX + CIRCLE_DISTANCE / 2) {
                mCurrClickMarker = 0;
            } else if (clickX > mMarkers.get(mMarkers.size() - 1).centerX + CIRCLE_DISTANCE / 2) {
                mCurrClickMarker = mMarkers.size() - 1;
            } else {
                mCurrClickMarker = (int) ((clickX - mMarkers.get(0).centerX + CIRCLE_DISTANCE / 2) / CIRCLE_DISTANCE);
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Holds a dot's radius and centre in the view's content coordinates; new ones are all zero
     * until calculateCircles runs.
     */
    public class MarkerCircle {
        public float radius;
        public float centerX;
        public float centerY;

        @Override
        public String toString() {
            return "centerX: " + centerX + ", centerY" + centerY + ", radius" + radius;
        }
    }

    public void removeAllMarkers() {
        mMarkers.clear();
        mCurrentMarker = 0;
        mNextMarker = 0;
        // Clearing the still circles lets the next addMarker select index 0 again.
        mCurrentStillCircle = mNextStillCircle = null;
        requestLayout();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // On becoming visible, scrolls so the selected dot is in view.
        if (getVisibility() == VISIBLE) {
            offsetHalfSize(mCurrentMarker);
        }
    }

    /**
     * Ignores out-of-range indices and the already selected index. Current and target become the
     * same dot so no transition shape is drawn, and the content scrolls only when the new dot is
     * near a visible edge.
     */
    public void setCurrentMarker(int index) {
        if (index < 0 || index >= mMarkers.size()) {
            return;
        }
        if (index != mCurrentMarker) {
            mCurrentMarker = index;
            mNextMarker = index;
            mCurrentStillCircle = mNextStillCircle = mMarkers.get(index);
            resetColorAlphaAndRadius();
            if (shouldScrollLeftOrRight(index)) {
                offsetHalfSize(index);
            }
            invalidate();
        }
    }

    /**
     * Shifts the first extra dots out of the visible row and re-lays out and remeasures so the
     * width shrinks to match.
     */
    public void hideFrontMarkers(boolean hasFrontHidden, int extra) {
        mHideFrontCircles = hasFrontHidden;
        mHideCircleNums = extra;
        resetColorAlphaAndRadius();
        calculateCircles();
        requestLayout();
        invalidate();
    }

    /**
     * Moves the selection back one when the removed index is before it, or when it is the selected
     * last dot. The list tail is dropped, and calculateCircles then places every remaining entry
     * again by index.
     */
    public void removeMarker(int index) {
        if (index < 0 || index >= mMarkers.size()) {
            return;
        }
        if (index < mCurrentMarker || (index == mMarkers.size() - 1 && mCurrentMarker == index)) {
            mCurrentMarker = Math.max(0, mCurrentMarker - 1);
            mNextMarker = mCurrentMarker;
            mCurrentStillCircle = mNextStillCircle = mMarkers.size() > 1 ? mMarkers.get(mCurrentMarker) : null;
        }
        int lastIndex = mMarkers.size() - 1;
        // Position of the dot being dropped, read before removal to test whether empty space
        // opened at the right of a scrolled row.
        float x = mMarkers.get(lastIndex).centerX;
        mMarkers.remove(lastIndex);

        resetColorAlphaAndRadius();
        requestLayout();
        if (mMarkers.size() != 0) {
            calculateCircles();
            if (getRight() - (x - getScrollX()) > MAXIMUM_CIRCLE_RADIUS + DEFAULT_PADDING_LEFT) {
                if (getScrollX() > 0) {
                    offsetHalfSize(index);
                }
            }
        }
        requestLayout();
    }

    public void resetAddPageIndex() {
        postInvalidate();
    }

    /**
     * Builds a plus sign from two crossed bars centred on the circle; for radius 12 the bars are
     * 18 by 4 and 4 by 18, with sizes cut to whole pixels.
     */
    private void setAddPath(MarkerCircle circle) {
        mAddPath.reset();
        int padding = (int) (circle.radius / 6);
        int rectWidth = (int) (circle.radius * 3 / 4);
        mTempRect.left = circle.centerX - rectWidth;
        mTempRect.top = circle.centerY - padding;
        mTempRect.right = mTempRect.left + 2 * rectWidth;
        mTempRect.bottom = mTempRect.top + 2 * padding;
        mAddPath.addRect(mTempRect, Path.Direction.CW);
        mTempRect.left = circle.centerX - padding;
        mTempRect.top = circle.centerY - rectWidth;
        mTempRect.right = mTempRect.left + 2 * padding;
        mTempRect.bottom = mTempRect.top + 2 * rectWidth;
        mAddPath.addRect(mTempRect, Path.Direction.CW);
    }

    /**
     * The first dot added becomes the selected one; the new entry gets its position from
     * calculateCircles.
     */
    public void addMarker() {
        mMarkers.add(new MarkerCircle());
        if (mNextStillCircle == null || mCurrentStillCircle == null) {
            mCurrentMarker = 0;
            mNextMarker = 0;
            mCurrentStillCircle = mNextStillCircle = mMarkers.get(0);
        }
        resetColorAlphaAndRadius();
        calculateCircles();
        requestLayout();
    }

    /**
     * Gives the current still circle the maximum radius and every other dot the normal one, and
     * clears both transition paths.
     */
    public void resetColorAlphaAndRadius() {
        if (mCurrentStillCircle != null) {
            mCurrentStillCircle.radius = MAXIMUM_CIRCLE_RADIUS;
        }
        for (int i = 0; i < mMarkers.size(); i++) {
            if (i == mCurrentMarker) {
                continue;
            }
            mMarkers.get(i).radius = NORMAL_CIRCLE_RADIUS;
        }
        mCurrentPath.reset();
        mNextPath.reset();
    }

    /**
     * Scrolls so the dot at offset sits near the middle of the visible row. With fewer dots than
     * fit, it only snaps the scroll back to 0. Example, left-to-right, 10 dots, 5 fit, spacing 30:
     * offset 4 gives a 60 px scroll, offset 6 gives 120 and offset 7 gives 150, the full overflow,
     * each animated from 0 over 200 ms.
     */
    private void offsetHalfSize(int offset) {
        int markerSize = mMarkers.size();
        if (markerSize < mMaxMarkerNum) {
            if (mScroller.getCurrX() != 0) {
                mScroller.startScroll(0, 0, 0, 0, 0);
                return;
            }
            return;
        }
        float changeX = Math.max((mMarkers.size() - mMaxMarkerNum) * CIRCLE_DISTANCE, 0);
        // In right-to-left layout, a dot before the last visible slot jumps at once to the full
        // overflow scroll if not there already.
        if (mIsRtl && markerSize >= mMaxMarkerNum && offset < mMaxMarkerNum - 1
                && mScroller.getCurrX() != (int) changeX) {
            mScroller.startScroll(0, 0, (int) changeX, 0, 0);
            return;
        }
        float offsetToX = 0f;
        if (mIsRtl) {
            offsetToX = changeX;
        }
        int midVisibleNums = mMaxMarkerNum / 2;
        if (offset > midVisibleNums) {
            if (markerSize - mMaxMarkerNum == 0) {
                changeX = 0;
            } else if (markerSize - mMaxMarkerNum <= midVisibleNums) {
                changeX = Math.max((mMarkers.size() - mMaxMarkerNum) * CIRCLE_DISTANCE, 0);
            } else {
                int offsetNums = offset > mMaxMarkerNum - 1 ?
                        (markerSize - 1 - offset > midVisibleNums ?
                                midVisibleNums + (offset - mMaxMarkerNum + 1) :
                                offset - mMaxMarkerNum + 1 + (markerSize - 1 - offset)) :
                        (offset - midVisibleNums);
                changeX = offsetNums * CIRCLE_DISTANCE;
            }
        } else {
            changeX = 0;
        }
        float offsetX = mIsRtl ? (-changeX) : changeX;

        mScroller.startScroll((int) offsetToX, 0, (int) (offsetX), 0, 200);
    }

    /**
     * Never scrolls when every dot fits; in right-to-left layout the last dot never triggers a
     * scroll.
     */
    private boolean shouldScrollLeftOrRight(int marker) {
        if (mMarkers.size() < mMaxMarkerNum) {
            return false;
        }
        if (mIsRtl) {
            return marker == mMarkers.size() - 1 ? false : (shouldScrollLeft(marker) || shouldScrollRight(marker));
        } else {
            return shouldScrollLeft(marker) || shouldScrollRight(marker);
        }
    }

    /**
     * True when the dot's left edge is within one spacing of the visible left edge.
     */
    private boolean shouldScrollLeft(int marker) {
        MarkerCircle circle = mMarkers.get(marker);
        return circle.centerX - circle.radius <= getScrollX() + CIRCLE_DISTANCE;
    }

    /**
     * True when the dot's right edge is within one spacing of the visible right edge, except for
     * the last dot once the row has scrolled.
     */
    private boolean shouldScrollRight(int marker) {
        MarkerCircle circle = mMarkers.get(marker);
        return circle.centerX + circle.radius >= getScrollX() + getWidth() - CIRCLE_DISTANCE
                && (marker < mMarkers.size() - 1 || getScrollX() == 0);
    }

    /**
     * Counts whole spacings left after one diameter and padding, plus one for the first dot; for
     * width 200, radius 6, 4 px default padding and spacing 30 that is 180 / 30 + 1 = 7.
     */
    private int calculateMaxMarkerNum(int measuredWidth) {
        int emptyNum = (measuredWidth - getPaddingLeft() - getPaddingRight() - 2 * MAXIMUM_CIRCLE_RADIUS
                - 2 * DEFAULT_PADDING_LEFT) / CIRCLE_DISTANCE;
        return emptyNum + 1;
    }

    /**
     * Sets both the fit count and the cap, so a later onMeasure can lower the fit count to suit
     * the width but never raise it above this.
     */
    public void setMaxMarkerNum(int num) {
        mMaxMarkerNum = num;
        mDefaultMaxMarkerNum = mMaxMarkerNum;
    }
}
