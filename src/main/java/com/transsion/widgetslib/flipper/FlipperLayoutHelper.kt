/*
 * Builds page indicator dots for a FlipperLayout: it inflates a stub and adds one opaque circular
 * ImageView per adapter item. Tapping a dot moves the pager through setPageSafely, which ignores
 * requests during a fake drag.
 */
package com.transsion.widgetslib.flipper

import android.graphics.Outline
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewStub
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.transsion.widgetslib.R
import com.transsion.widgetslib.util.Utils
import unnamed.AttrRes
import unnamed.ColorRes
import unnamed.DimenRes

fun FlipperLayout.inflateLayoutDot(): ViewGroup {
    // OR with -0x1000000 sets the alpha byte to 0xFF, so the dot color is always fully opaque.
    val dotColor = Utils.getColorAttr(
        context, AttrRes.os_comp_color_page_focus,
        ColorRes.os_comp_color_page_focus_hios
    ) or -0x1000000
    val dots = findViewById<ViewStub>(R.id.stubDots).inflate() as ViewGroup
    // With no adapter, the inflated container is returned with no dots.
    val adapter = viewPager.adapter ?: return dots
    val size = adapter.itemCount
    // Radius doubled gives the diameter used for both width and height.
    val dotSize = dots.resources
        .getDimensionPixelOffset(DimenRes.os_spring_page_marker_radius) * 2
    val marginLeftRight = dots.resources.getDimensionPixelOffset(
        DimenRes.os_flipper_layout_circle_indicator_margin_lr
    )
    for (i in 0 until size) {
        val dotItem = ImageView(dots.context)
        dotItem.background = ColorDrawable(dotColor)
        // click listener.
        dotItem.setOnClickListener { _ -> viewPager.setPageSafely(i) }
        // In cyclic mode the first and last items get no visible dot; with 5 items only dots 1 to
        // 3 show.
        if (isCyclic && (i == 0 || i == size - 1)) {
            dotItem.visibility = View.GONE
        }

        // circle view.
        dotItem.clipToOutline = true
        dotItem.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Half of the smaller side, so the circle fits even if the view is not square.
                val radius = (view.width / 2f).coerceAtMost(view.height / 2f)
                // API 30+ gets a true circle path; older versions use a rounded rectangle with
                // that radius, which is a circle on a square dot.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Draw circle view
                    outline.setPath(Path().apply {
                        addCircle(
                            view.width / 2f,
                            view.height / 2f,
                            radius,
                            Path.Direction.CCW
                        )
                    })
                } else {
                    // Draw round rect view.
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
        }

        val params = ViewGroup.MarginLayoutParams(dotSize, dotSize)
        params.marginStart = marginLeftRight
        params.marginEnd = params.marginStart
        // Inserting at index i keeps dot order equal to page order.
        dots.addView(dotItem, i, params)
    }

    return dots
}

fun ViewPager2.setPageSafely(page: Int, smooth: Boolean = true) {
    if (isFakeDragging) return
    setCurrentItem(page, smooth)
}
