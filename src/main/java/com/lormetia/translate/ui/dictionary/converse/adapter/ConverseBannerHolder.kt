/*
 * Binds the banner row of the converse list. When the item carries no ConverseBanner, it shows the
 * built-in banner views. Otherwise it loads the remote banner image with Glide and swaps the views
 * only once that image is ready. BannerLoadListener carries Glide's result back to the binding and
 * view model, and adjustBannerLayout tunes the built-in text after it has been measured. A click
 * on the banner forwards the banner to the adapter's listener, or null for the built-in one.
 */
package com.lormetia.translate.ui.dictionary.converse.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.lib.ext.dpToPx
import com.lormetia.translate.lib.ext.dpToPxInt
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.ui.dictionary.converse.ConverseViewModel
import com.lormetia.translate.ui.dictionary.info.ConverseBanner
import unnamed.ConverseBannerBinding
import unnamed.DepOutlineHelper
import unnamed.Logger

class ConverseBannerHolder(
    private val binding: ConverseBannerBinding,
) : ConverseBaseHolder(binding.root) {

    private val context: Context = binding.bannerRoot.context

    init {
        // Runs once per holder rather than once per bind, so recycled rows keep the outline built
        // from 16dp without applying it again.
        DepOutlineHelper.applyOutline(MyViewOutlineProvider(16f.dpToPx()), binding.bannerRoot)
    }

    override fun initData(
        data: ConverseListData?,
        position: Int,
        model: ConverseViewModel?,
        listener: ((Any?) -> Unit)?,
    ) {
        val banner = data?.data as? ConverseBanner
        // The fallback applies only when banner is null, and that branch never loads an image.
        val imgUrl = banner?.let { converseBanner ->
            converseBanner.getBannerUrl(context)
        } ?: ""
        if (null == banner) {
            EventTracker.track(context, "DC_default_banner_show")
            binding.nativeBannerBg.visibility = View.VISIBLE
            binding.nativeBanner.visibility = View.VISIBLE
            binding.tvDesc.visibility = View.VISIBLE
            binding.tvTryNow.visibility = View.VISIBLE
            binding.remoteBanner.visibility = View.GONE
            // lineCount is only valid after the text has been laid out, so the adjustment is
            // posted to run after layout.
            binding.tvDesc.post {
                adjustBannerLayout(binding)
            }
        } else {
            // The built-in views keep their current state until onResourceReady hides them, so a
            // failed load never switches the row to the remote view.
            Glide.with(context).load(imgUrl)
                .listener(BannerLoadListener(binding, model))
                .into(binding.remoteBanner)
        }
        binding.bannerRoot.setOnClickListener {
            // banner is null when the built-in banner is shown, so the listener receives null in
            // that case.
            listener?.invoke(banner)
            EventTracker.track(context, "DC_default_banner_click")
        }
    }

    class BannerLoadListener(
        private val binding: ConverseBannerBinding,
        private val model: ConverseViewModel?,
    ) : RequestListener<Drawable> {

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: com.bumptech.glide.request.target.Target<Drawable>,
            isFirstResource: Boolean,
        ): Boolean {
            e?.let { glideException ->
                glideException.logRootCauses("lbx_ConverseBannerHolder")
            }
            // Returning true tells Glide the failure is handled, so Glide applies no error
            // drawable to the target; the view model is notified instead.
            this.model?.postAirItem()
            return true
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: com.bumptech.glide.request.target.Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            binding.nativeBannerBg.visibility = View.GONE
            binding.nativeBanner.visibility = View.GONE
            binding.tvDesc.visibility = View.GONE
            binding.tvTryNow.visibility = View.GONE
            binding.remoteBanner.visibility = View.VISIBLE
            // Returning false lets Glide still set the drawable on remoteBanner.
            return false
        }
    }

    companion object {
        private fun adjustBannerLayout(binding: ConverseBannerBinding) {
            val lineCount = binding.tvDesc.lineCount
            Logger.d("ConverseBannerHolder", "实际显示的行数: $lineCount")
            // Three or more lines get 16dp top and bottom margins, and more than three also shrink
            // the text to 12dp. For example, 3 lines change only the margins, while 4 lines change
            // both the margins and the size.
            if (lineCount >= 3) {
                val layoutParams =
                    binding.tvDesc.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topMargin = 16.dpToPxInt()
                binding.tvDesc.requestLayout()
                val tryNowParams = binding.tvTryNow.layoutParams as ConstraintLayout.LayoutParams
                tryNowParams.bottomMargin = 16.dpToPxInt()
                binding.tvTryNow.requestLayout()
            }
            if (lineCount > 3) {
                binding.tvDesc.setTextSize(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                )
            }
        }
    }
}
