/*
 * Sets a view's background to the shape_rect_view_bg drawable; if that lookup throws, it prints
 * the stack trace instead.
 */
package com.cylerex.overlay.view

import android.view.View
import androidx.core.content.ContextCompat
import unnamed.FloatDrawableIds

private fun View.setRectViewBackground(){
    try {
        background = ContextCompat.getDrawable(context, FloatDrawableIds.shape_rect_view_bg)
    }catch (e : Exception){
        e.printStackTrace()
    }
}
