/*
 * Wraps a generated fragment binding and exposes its views under other property names, each a
 * getter that reads the wrapped binding on every access. The nested Input wrapper does the same
 * for the input bar, and one instance of it is built, from the wrapped binding's input layout,
 * when the outer wrapper is created. With the constructor private, inflate is the only way to get
 * an instance; it inflates the underlying layout and wraps it.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.views.LanguageTitleTextView

/**
 * The translate tab's views (fragment_gpt_translate), under the names TabGptTranslateFragment
 * uses: the language bar is the language layout, the switch button the exchange icon, the
 * conversation list the history list, the paste text the paste view.
 */
class TabGptBinding private constructor(private val binding: FragmentGptTranslateBinding) : ViewBinding2 {
    val languageBar: ConstraintLayout
        get() = binding.languageLayout

    val tvSourceLanguage: LanguageTitleTextView
        get() = binding.tvSourceLanguage

    val ivSwitchLanguage: AppCompatImageView
        get() = binding.ivExchangeLanguage

    val tvTargetLanguage: LanguageTitleTextView
        get() = binding.tvTargetLanguage

    val rvConverse: RecyclerView
        get() = binding.recyclerHistory

    val llPasteLayout: LinearLayout
        get() = binding.llPasteLayout

    val tvPasteContent: TextView
        get() = binding.tvPaste

    /**
     * Unlike the getters above, this is built once at construction, so it always wraps the input
     * binding the outer wrapper was created with.
     */
    val layoutInput = Input(binding.inputLayout)

    override fun getRoot(): ConstraintLayout = binding.root

    /** The input bar (layout_input_home): the dial button is the star button. */
    class Input(private val binding: InputHomeBinding) : ViewBinding2 {
        val clInput: ConstraintLayout
            get() = binding.inputLayout

        val tvInput: TextView
            get() = binding.inputText

        val ivCamera: AppCompatImageView
            get() = binding.cameraIcon

        val ivSend: AppCompatImageView
            get() = binding.sendIcon

        val ivVoice: AppCompatImageView
            get() = binding.voiceIcon

        val vCameraClick: View
            get() = binding.cameraClick

        val vDialClick: View
            get() = binding.starClick

        val vSendClick: View
            get() = binding.sendClick

        val vVoiceClick: View
            get() = binding.voiceClick

        override fun getRoot(): ConstraintLayout = binding.root
    }

    companion object {
        /**
         * attachToParent goes straight to the underlying binding's inflateInto; this wrapper adds
         * nothing to the inflation itself.
         */
        fun inflate(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): TabGptBinding =
            TabGptBinding(FragmentGptTranslateBinding.inflateInto(inflater, container, attachToParent))
    }
}
