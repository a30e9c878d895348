/*
 * A text view that paints an icon, named by a styled attribute, over its own text at set start and
 * top offsets, mirroring the start offset for right-to-left locales. init reads the icon and the
 * offsets once. onDraw turns the icon into a bitmap on first use and caches it along with an
 * anti-aliased Paint for later draws.
 */
package com.lormetia.translate.ui.views.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.lormetia.lib.base.activity.toBitmap
import java.util.Locale
import kotlin.math.max
import unnamed.AttrIds

class IconTextView : AppCompatTextView {
    /**
     * Stays null when the icon attribute is absent, and onDraw then draws only the text.
     */
    private var mResId: Int? = null
    private var mLeft: Float? = null
    private var mTop: Float? = null

    private var mPaint: Paint? = null
    private var mBitmap: Bitmap? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        val array =
            context.obtainStyledAttributes(attrs, AttrIds.IconTextView, defStyle, 0)

        val icon = AttrIds.IconTextView_icon
        if (array.hasValue(icon)) {
            mResId = array.getResourceId(icon, 0)
        }
        val left = AttrIds.IconTextView_iconStartPadding
        if (array.hasValue(left)) {
            mLeft = array.getDimensionPixelOffset(left, 0).toFloat()
        }
        val top = AttrIds.IconTextView_iconTopPadding
        if (array.hasValue(top)) {
            mTop = array.getDimensionPixelOffset(top, 0).toFloat()
        }
        // The TypedArray is recycled once all three attributes are read.
        array.recycle()
    }

    private fun isRTL(): Boolean {
        // Direction comes from the default Locale, not from this view's own layoutDirection.
        val directionality = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
        return directionality == View.LAYOUT_DIRECTION_RTL
    }

    override fun onDraw(canvas: Canvas) {
        // The icon is drawn after super.onDraw, so it paints over the text.
        super.onDraw(canvas)
        if (mResId != null) {
            if (mBitmap == null) {
                // decodeResource returns null for resources that are not bitmap images, such as
                // shapes. In that case the drawable path below is tried, and drawable types other
                // than bitmap and gradient leave mBitmap null and draw nothing.
                mBitmap = BitmapFactory.decodeResource(resources, mResId!!)
            }
            if (mBitmap == null) {
                val drawable = context.getDrawable(mResId!!)
                if (drawable is BitmapDrawable) {
                    mBitmap = drawable.bitmap
                } else if (drawable is GradientDrawable) {
                    mBitmap = drawable.toBitmap()
                }
            }
            if (mBitmap != null) {
                if (mPaint == null) {
                    mPaint = Paint()
                    mPaint!!.isAntiAlias = true
                }
                if (!mBitmap!!.isRecycled) {
                    if (isRTL()) {
                        // For example, with a width of 300, a start offset of 16 and a 40-pixel
                        // icon, the icon's left edge is at 244. The max call clamps this to 0 when
                        // the icon is wider than the space left.
                        val left = max(0f, measuredWidth - (mLeft ?: 0f) - mBitmap!!.width)
                        canvas.drawBitmap(mBitmap!!, left, mTop ?: 0f, mPaint)
                    } else {
                        canvas.drawBitmap(mBitmap!!, (mLeft ?: 0f), (mTop ?: 0f), mPaint)
                    }
                }
            }
        }
    }
}
