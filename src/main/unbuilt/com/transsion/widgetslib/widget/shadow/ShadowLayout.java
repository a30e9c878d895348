/*
 * Wraps its children in a FrameLayout that paints a tinted shadow bitmap at its top-left corner,
 * underneath them, and pads itself on all four sides by shadow distance plus radius. The
 * constructor reads the radius, distance and color attributes and applies them in that order, so
 * the bitmap size computed in setShadowColor already uses both dimensions. The bitmap comes from
 * Utils.ua and is rebuilt whenever the color changes. Detaching recycles it and drops the
 * drawable, and attaching rebuilds both through setShadowColor when the drawable is gone.
 */
package com.transsion.widgetslib.widget.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import com.transsion.widgetslib.util.Utils;

import unnamed.DimenRes;
import unnamed.DrawableRes;
import unnamed.StyleableRes;

public class ShadowLayout extends FrameLayout {
    public static final int DEFAULT_SHADOW_COLOR = 0x80888888;
    private static final float DEFAULT_SHADOW_DISTANCE = 3.3f;
    private static final float DEFAULT_SHADOW_RADIUS = 10.0f;

    /**
     * Floor for the radius so a zero or negative attribute or argument still leaves a positive
     * value.
     */
    private static final float MIN_RADIUS = 0.1f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mShadowBg;
    private int mShadowColor;
    private Drawable mShadowBgDrawable;
    private float mShadowDistance;
    private float mShadowRadius;

    private Context mContext;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, true);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr,
                        boolean needSetShadowColor) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Layouts without a background skip their own drawing by default, so this flag is cleared
        // for the view to draw.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.ShadowLayout);

        try {
            // Fallback radius of 10dp converted to pixels, e.g. 20px at density 2.0.
            float defaultShadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    DEFAULT_SHADOW_RADIUS, getResources().getDisplayMetrics());
            float shadowRadius = a.getDimension(StyleableRes.ShadowLayout_os_shadow_radius, defaultShadowRadius);
            setShadowRadius(shadowRadius);

            float defaultDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    DEFAULT_SHADOW_DISTANCE, getResources().getDisplayMetrics());
            float distance = a.getDimension(StyleableRes.ShadowLayout_os_shadow_distance, defaultDistance);
            setShadowDistance(distance);

            mShadowBgDrawable = context.getDrawable(DrawableRes.img_shadow);

            // When false, no bitmap is built here, so nothing is drawn behind the children until
            // setShadowColor is called.
            if (needSetShadowColor) {
                int shadowColor = a.getColor(StyleableRes.ShadowLayout_os_shadow_color,
                        DEFAULT_SHADOW_COLOR);
                setShadowColor(shadowColor);
            }

        } catch (Exception e) {
            // Any failure is only printed, and the remaining attribute steps after it are skipped.
            e.printStackTrace();
        } finally {
            // Recycled in finally so the TypedArray is returned even when a step throws.
            a.recycle();
        }
    }

    public ShadowLayout(Context context, AttributeSet attrs, boolean needSetColor) {
        this(context, attrs, 0, needSetColor);
    }

    // Pad every side so the child leaves room for the shadow
    private void resetShadow() {
        // Truncated to whole pixels, e.g. 20px radius plus 6.6px distance gives 26px of padding.
        int margin = (int) (mShadowDistance + mShadowRadius);
        setPadding(margin, margin, margin, margin);
        requestLayout();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Guards against drawing after detach has recycled the bitmap.
        if (mShadowBg != null && !mShadowBg.isRecycled()) {
            // Drawn before super.dispatchDraw so the children paint over the shadow.
            canvas.drawBitmap(mShadowBg, 0, 0, mPaint);
        }
        super.dispatchDraw(canvas);
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public float getShadowDistance() {
        return mShadowDistance;
    }

    public float getShadowRadius() {
        return mShadowRadius;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuild the shadow that was released on detach.
        if (mShadowBgDrawable == null) {
            setShadowColor(mShadowColor);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap and drawable are released on detach; setShadowColor reloads the drawable and
        // onAttachedToWindow rebuilds both.
        if (mShadowBg != null) {
            mShadowBg.recycle();
            mShadowBg = null;
            mShadowBgDrawable = null;
        }
    }

    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        if (mShadowBgDrawable == null) {
            mShadowBgDrawable = mContext.getDrawable(DrawableRes.img_shadow);
        }
        // Tints the whole drawable, so the color passed in sets the shadow's hue and alpha.
        mShadowBgDrawable.setTint(shadowColor);
        if (mShadowBg != null) {
            // The old bitmap is recycled before it is replaced.
            mShadowBg.recycle();
        }
        // Square side is twice the shadow extent plus the fab dimension, e.g. (6.6 + 20) * 2 +
        // size.
        float shadowSize = (mShadowDistance + mShadowRadius) * 2 +
                mContext.getResources().getDimensionPixelSize(DimenRes.os_fab_default_size);
        mShadowBg = Utils.ua(mContext, mShadowBgDrawable, (int) shadowSize);
        resetShadow();
    }

    public void setShadowDistance(float shadowDistance) {
        mShadowDistance = shadowDistance;
        resetShadow();
    }

    public void setShadowRadius(float shadowRadius) {
        shadowRadius = Math.max(MIN_RADIUS, shadowRadius);
        mShadowRadius = shadowRadius;
        // In the layout editor the radius is stored but padding is not updated.
        if (isInEditMode()) {
            return;
        }
        resetShadow();
    }
}
