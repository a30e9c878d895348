/*
 * Binds vocabulary theme items into banner slides. Each slide inflates one layout and gets a view
 * holder over its binding. bindData loads a cover image with Glide, then fills the count and title
 * on the same cover view. The cover is a resource id when one is set; otherwise it is the light or
 * dark cover field, picked by the dark-mode state of the item's context.
 */
package unnamed

import com.bumptech.glide.Glide
import com.lormetia.lib.base.activity.isDarkMode
import com.lormetia.translate.ui.vocabulary.bean.LearnTheme
import com.lormetia.translatf.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.engine.DiskCacheStrategy

class BannerAdapter(private val mode: Int) : BaseBannerAdapter<LearnTheme>() {

    override fun getLayoutId(position: Int): Int {
        return R.layout.item_slide_mode
    }

    override fun createViewHolder(
        parent: ViewGroup,
        itemView: View,
        viewType: Int
    ): BaseViewHolder<LearnTheme> {
        val binding = LearnThemeItemBinding.bind(itemView)
        return LearnThemeViewHolder(binding)
    }

    override fun bindData(
        holder: BaseViewHolder<LearnTheme>,
        itemData: LearnTheme,
        position: Int,
        payloads: Int
    ) {
        // Holders of any other type are left untouched.
        if (holder is LearnThemeViewHolder) {
            val theme = itemData
            val coverRes = theme.coverResIt
            // A resource id of 0 counts as absent, so coverResIt 0 in dark mode falls through to
            // cover_dark.
            val coverSource = if (coverRes != null && coverRes != 0) {
                coverRes
            } else {
                // A null context yields false here, so the light cover is used.
                val isDark = holder.itemView.context?.isDarkMode() == true
                if (isDark) theme.cover_dark else theme.cover
            }
            Logger4.log(
                "lbx_ViewBindingSampleAdapter",
                "bindData coverSource:$coverSource"
            )
            coverSource?.let {
                val imageView = holder.getBinding().vocabularyCover.image()
                imageView?.let { iv ->
                    Glide.with(holder.itemView).load(it)
                        .placeholder(R.drawable.ic_vocabulary_cover_default)
                        .error(R.drawable.ic_vocabulary_cover_default)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(iv)
                }
            } ?: run {
                // Runs when the chosen source is null, setting the default drawable without Glide;
                // it also runs when the image view is null, where it does nothing.
                holder.getBinding().vocabularyCover.image()?.setImageResource(R.drawable.ic_vocabulary_cover_default)
            }
            holder.getBinding().vocabularyCover.setCountVisible(true)
            holder.getBinding().vocabularyCover.setCount(theme.size)
            // A null name shows as empty text rather than leaving an earlier title on a reused
            // slide.
            holder.getBinding().vocabularyCover.setTitle(theme.name ?: "")
        }
    }

    companion object
}
