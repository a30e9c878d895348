/*
 * Shows one language in a picker list, with its display name, a highlight when checked, and an
 * optional confirm button. The constructor rounds the button's corners and gives it a ripple once.
 * bind resets the row's click, writes the name, and then picks the colors and button state from
 * isChecked and type.
 */
package unnamed

import android.view.View
import com.cylerex.translate.language.languageDisplayName
import com.cylerex.translate.language.languageDisplayNameV2
import com.lormetia.lib.base.activity.setRippleForeground
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.lib.ext.dpToPx

class LanguageItemViewHolder(private val binding: LanguageItemBinding) :
    BindingViewHolder(binding) {

    init {

        applyOutlineProvider(MyViewOutlineProvider(dpToPx(10f)), binding.ensureBtn)
        binding.ensureBtn.context.setRippleForeground(
            binding.ensureBtn
        )
    }

    fun bind(
        languageCode: String?,
        listener: OnLanguageSelectedListener?,
        isChecked: Boolean,
        type: Int?
    ) {
        // clear click listener
        binding.root.setOnClickListener(null)

        // A null code leaves empty text and no row listener. It returns before colors or the
        // button are set, so those keep whatever an earlier bind gave them.
        if (languageCode == null) {
            binding.languageNameTv.text = ""
            return
        }
        val context = binding.root.context

        var languageName = context.resources.languageDisplayNameV2(languageCode)
        val language = context.resources.languageDisplayName(languageCode)

        // When the two lookups differ, both are shown as "A(B)", with the languageDisplayNameV2
        // result inside the parentheses; when they are equal, one name is shown.
        if (languageName != language) {
            languageName = "$language($languageName)"
        }
        binding.languageNameTv.text = languageName
        listener?.let {
            binding.root.setOnClickListener {
                listener.onItemClick(languageCode)
            }
        }

        // color adjust
        val highlightItem = isChecked && (type == 1 || type == 2)
        val textColor: Int
        val backgroundColor: Int
        // Highlighting needs isChecked together with type 1 or 2; a checked item with any other
        // type, or a null type, is drawn like an unchecked one.
        if (highlightItem) {
            textColor = ColorAlphaHelper.getColor(context, R.color.colorPrimary)
            backgroundColor = ColorAlphaHelper.getColorWithAlpha(context, R.color.color_48C9FF, 0.1f)
        } else {
            textColor = ColorAlphaHelper.getColor(context, R.color.color_222222)
            backgroundColor = ColorAlphaHelper.getColor(context, R.color.white)
        }

        binding.root.setBackgroundColor(backgroundColor)

        binding.languageNameTv.setTextColor(textColor)

        // Only type 2 can show the confirm button, and only on the highlighted row. Its listener
        // is cleared when the button is hidden, so a recycled row cannot fire it.
        if (type == 2) {
            binding.ensureBtn.visibility = if (highlightItem) View.VISIBLE else View.GONE
            if (binding.ensureBtn.visibility == View.VISIBLE) {
                binding.ensureBtn.setOnClickListener {
                    listener?.onItemClickEnsure(
                        languageCode
                    )
                }
            } else {
                binding.ensureBtn.setOnClickListener(null)
            }
        } else {
            binding.ensureBtn.visibility = View.GONE
        }

    }
}
