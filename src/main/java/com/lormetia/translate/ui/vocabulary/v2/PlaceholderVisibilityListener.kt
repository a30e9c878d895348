/*
 * Glide request listener that hides a placeholder view once the image is ready and shows it again
 * when the load fails.
 */
package com.lormetia.translate.ui.vocabulary.v2

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PlaceholderVisibilityListener(val view: View) : RequestListener<Drawable> {
    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        view.visibility = View.GONE
        // Returning false lets Glide still put the drawable on its target.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        view.visibility = View.VISIBLE
        // Returning false leaves Glide to pass the failure on to its target.
        return false
    }
}
