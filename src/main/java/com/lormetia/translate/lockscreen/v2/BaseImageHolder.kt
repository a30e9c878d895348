/*
 * Base RecyclerView holder for image items: subclasses implement bind and may override the no-op
 * hooks. loadImageWithBackground paints a solid color, then defers a Glide load that is skipped
 * once the host activity is destroyed.
 */
package com.lormetia.translate.lockscreen.v2

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.lormetia.translate.lib.ext.findFragmentActivity
import com.lormetia.translate.lib.ext.withPost

import unnamed.ImageSize
import unnamed.ImageUriHolder
import unnamed.LockScreenIcons

abstract class BaseImageHolder(root: View, ) :
    RecyclerView.ViewHolder(root) {

    abstract fun bind(data: ImageUriHolder)
    open fun bindPayloads(data: ImageUriHolder, holder: BaseImageHolder, payloads: List<Any>) {

    }

    fun loadImageWithBackground(iv: ImageView, url: String, color: Int) {
        iv.setBackgroundColor(color)
        iv.withPost {
            loadImage(url, this)
        }
    }

    open fun onRecycled() {

    }

    open fun release() {

    }

    fun loadImage(url: String, iv: ImageView) {
        // A null result, when no activity is found, still lets the load go ahead.
        if (iv.findFragmentActivity()?.isDestroyed == true) {
            return
        }
        // runCatching discards any exception from building or starting the Glide request.
        runCatching {
            // RGB_565 decodes at two bytes per pixel rather than four.
            Glide.with(iv.context)
                .load(url)
                .placeholder(LockScreenIcons.lock_screen_2)
                .error(LockScreenIcons.lock_screen_2)
                .override(ImageSize.dp(200))
                .apply(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                .thumbnail(0.2f)
                .into(iv)
        }
    }
}
