package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import com.lormetia.translate.ui.dictionary.transcribe.views.NoNetTipsView
import com.lormetia.translatf.R

/** Binding of layout wiki_item: the wiki text of a converse list row (type 6). */
class WikiItemBinding(private val rootView: View, val wikiText: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WikiItemBinding {
            val root = inflater.inflate(R.layout.wiki_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return WikiItemBinding(root, ContentItemBinding.require(root, R.id.wiki_text))
        }
    }
}

/** Binding of layout separator_item: the "no more" footer that ends the converse list (type 9). */
class SeparatorItemBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SeparatorItemBinding {
            val root = inflater.inflate(R.layout.separator_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return SeparatorItemBinding(root)
        }
    }
}

/** Binding of layout image_item: the empty result shown when a search matches nothing (type 16). */
class ImageItemBinding(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ImageItemBinding {
            val root = inflater.inflate(R.layout.image_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return ImageItemBinding(root)
        }
    }
}

/** Shows a row's wiki content. */
class WikiHolder(private val binding: WikiItemBinding) : ConverseViewHolder(binding.root) {
    override fun bind(
        value: ConverseFragmentListData?,
        position: Int,
        viewModel: ConverseFragmentViewModel?,
        TTSViewModel: TTSViewModel?,
        checkedMode: Int?,
        canDrag: Boolean?,
    ) {
        binding.wikiText.text = value?.data?.history?.wiki?.content
    }
}

/** The no-network card: the tip matches the item's noNetType, or the view's default. */
class SpeakHolder(private val binding: SpeakItemBinding) : ConverseViewHolder(binding.root) {
    override fun bind(
        value: ConverseFragmentListData?,
        position: Int,
        viewModel: ConverseFragmentViewModel?,
        TTSViewModel: TTSViewModel?,
        checkedMode: Int?,
        canDrag: Boolean?,
    ) {
        val data = value ?: return
        binding.noNetTipsView.updateLanguage(15, true, data.noNetType ?: NoNetTipsView.defaultMode)
    }
}

/** The "no more" footer; its layout is static, so nothing is held between binds. */
class SeparatorHolder(binding: SeparatorItemBinding) : ConverseViewHolder(binding.root) {
    fun release() {}
}

/** The empty search result. */
class ImageHolder(binding: ImageItemBinding) : ConverseViewHolder(binding.root)
