/*
 * Logs under the "cjslog" tag whether a Glide image preload succeeded or failed, without changing
 * how Glide treats the result.
 */
package com.lormetia.translate.ui.vocabulary.v2.study

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import unnamed.Logger2

class PreloadImageListener() : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        Logger2.log("cjslog", "preload fail")
        // Returning false marks the failure as unhandled, so Glide still runs its normal failure
        // path for the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        Logger2.log("cjslog", "preload success")
        // Returning false lets Glide still hand the loaded drawable to the target.
        return false
    }
}
