/*
 * A cover card built from an inflated layout that holds a cover image, a count label and a title.
 * Its outline is set from a MyViewOutlineProvider built with the tab_corner_radius_12 dimension.
 * The child views are looked up once in init and kept in nullable fields. Each setter writes to
 * one of them and does nothing if its view was not found.
 */
package com.lormetia.translate.ui.vocabulary.v2.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import unnamed.DimenHelper
import unnamed.InflaterHelper
import unnamed.MarginHelper
import unnamed.ViewOutlineHelper

class VocabularyCover @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var icon: ImageView? = null
    private var txt: TextView? = null
    private var tvTitleCover: TextView? = null


    init {
        val inflate = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        InflaterHelper.inflate(inflate, this, true)
        icon = findViewById<ImageView>(R.id.cover_icon)
        txt = findViewById<TextView>(R.id.cover_count)
        tvTitleCover = findViewById<TextView>(R.id.tvTitleCover)
        val radius = DimenHelper.getDimension(context.resources, R.dimen.tab_corner_radius_12)
        // The outline provider gets the corner radius in pixels, read from the dimension resource.
        ViewOutlineHelper.setProvider(MyViewOutlineProvider(radius), this)
    }

    /**
     * Returns the image view itself so callers can load content into it directly.
     */
    fun image(): ImageView? {
        return icon
    }

    fun setCount(count: Int) {
        txt?.text = count.toString()
    }

    fun setCountVisible(visible: Boolean) {
        txt?.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Sets the image view's background, not its source, so any image drawable is drawn on top of
     * this cover.
     */
    fun setCover(drawable: Drawable?) {
        icon?.background = drawable
    }

    fun setCoverVisible(visible: Boolean) {
        icon?.visibility = if (visible) VISIBLE else GONE
    }

    fun setMargin(margin: Int) {
        icon?.let {
            // This cast requires the icon's params to be ConstraintLayout.LayoutParams; any other
            // type throws ClassCastException.
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            MarginHelper.setMargin(params, margin)
            // Assigning the params back makes the view apply the changed margin.
            it.layoutParams = params
        }
    }

    fun setTitle(title: String) {
        tvTitleCover?.text = title
    }
}
