/*
 * Binds one translation model entry to a RecyclerView row. bind loads the model's icon through
 * Glide, picks its title and description, highlights the row whose id equals selectModelId, and
 * routes a click through onItemClicked to the optional clickListener. Nothing is set unless the
 * context, the model and its id are all non-null, so in that case a recycled row keeps its
 * previous contents.
 */
package unnamed

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.translate.app.TranslateModelHelper
import com.lormetia.translate.ui.dictionary.info.TranslateModel

class TranslateModelViewHolder(private val binding: ItemModelBinding,private val clickListener: ((TranslateModel) -> Unit)?) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: TranslateModel?, selectModelId: String, hideLine: Boolean) {
        binding.root.context?.let { context ->
            model?.let { model ->
                model.id?.let { id ->
                    try {
                        // The placeholder resource also serves as the error image, so a null or
                        // failing iconUrl still shows a local icon, drawn at 20dp square.
                        val modelIconPlaceholderRes: Int = TranslateModelHelper.instance.getModelIconRes(id)
                        val iconUrl: String? = TranslateModelHelper.instance.getModelIcon(id)
                        com.bumptech.glide.Glide.with(context)
                            .load(iconUrl)
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                            .placeholder(modelIconPlaceholderRes)
                            .error(modelIconPlaceholderRes)
                            .override(dpToPx(20), dpToPx(20))
                            .into(binding.ivIcon)
                    } catch (e: Exception) {
                        // An exception from icon loading is only printed, so the text, selection
                        // and click binding below still run.
                        e.printStackTrace()
                    }

                    // Ids "-1" and "0" take their titles from string resources; any other id shows
                    // model.name as it is.
                    binding.tvName.text = when (id) {
                        "-1" -> context.getString(R.string.model_type_offline)
                        "0" -> context.getString(R.string.model_type_standard)
                        else -> model.name
                    }

                    // A fixed set of ids take their descriptions from resources; every other id
                    // falls back to model.description.
                    binding.tvDescription.text = when (id) {
                        "-1" -> context.getString(R.string.model_offline)
                        "0" -> context.getString(R.string.model_standard)
                        "2" -> context.getString(R.string.model_gemini)
                        "4" -> context.getString(R.string.model_gpt)
                        "5" -> context.getString(R.string.model_deepseek)
                        else -> model.description
                    }

                    // Both branches set the icon background and row color, so a recycled view
                    // never keeps the highlight of its previous item.
                    if (id == selectModelId) {
                        binding.ivIcon.setBackgroundResource(R.drawable.bg_oval_f8f8f8_1)
                        binding.root.setBackgroundColor(
                            ContextCompat.getColor(
                                context, R.color.color_0066ff_8
                            )
                        )
                    } else {
                        binding.ivIcon.setBackgroundResource(R.drawable.bg_stroke_f8f8f8)
                        binding.root.setBackgroundColor(
                            ContextCompat.getColor(
                                context, R.color.transparent
                            )
                        )
                    }

                    binding.vLine.visibility = if (!hideLine) View.VISIBLE else View.GONE
                    // When clickListener is null, the click does nothing.
                    binding.root.setOnClickListener { itemView -> this@TranslateModelViewHolder.onItemClicked(model, itemView) }
                }
            }
        }
    }

    private fun onItemClicked(model: TranslateModel, it: View) {
        clickListener?.let { it(model) }
    }
}
