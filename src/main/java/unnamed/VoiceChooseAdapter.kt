/*
 * Lists voice choices in a RecyclerView, each row showing a name, an avatar loaded by Glide, a
 * play-state icon and an optional pro badge. setVoices replaces the backing list and redraws
 * everything. Each bind reads the item's selection and playStatus fields, so callers change those
 * fields and resubmit to update rows. Taps are throttled and reported to listener with the row
 * position and item.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClickListener
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.info.VoiceData
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider

class VoiceChooseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created from the first parent's context and reused for every later view holder.
     */
    private var inflater: LayoutInflater? = null

    val tag = "VoiceChooseAdapter"

    private var voices: MutableList<VoiceData> = mutableListOf()

    var listener: OnVoiceClickListener? = null

    class VoiceViewHolder(val binding: ItemVoiceBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Clips the avatar once per holder with outline type 5, so recycled rows keep the clip.
         */
        init {
            ViewOutlineHelper.applyOutline(
                MyViewOutlineProvider(type = 5),
                binding.ivAvatar
            )
        }

        fun bind(item: VoiceData, position: Int) {
            binding?.let {
                it.tvName.text = item.local_name
                val errorColor = parseAvatarColor(item)
                val avatarUrl = item.avatar_url
                // Gender picks the placeholder shown while the URL loads; any value other than
                // exactly Male or Female gets the default image.
                val defaultAvatarRes = if (item.gender == "Male") DrawableRes.voice_gender_male_1
                else if (item.gender == "Female") DrawableRes.voice_gender_female_1
                else DrawableRes.voice_gender_default

                // The parsed avatar color is the fallback when loading fails; the gender image is
                // only the placeholder.
                Glide.with(it.ivAvatar)
                    .load(avatarUrl)
                    .error(errorColor)
                    .placeholder(defaultAvatarRes)
                    .into(it.ivAvatar)

                val application = AppState.holder.getInstance().application
                // Without an application instance the background, play icon and badge color are
                // not updated, so a recycled row may keep the previous item's look.
                application?.let { app ->
                    it.container.background =
                        ContextCompat.getDrawable(
                            app,
                            if (item.isSelected == true) DrawableRes.bg_voice_item_checked else DrawableRes.bg_voice_item_normal
                        )

                    if (item.playStatus == 3) { //播放中
                        // Clearing is needed because a recycled holder may still be running the
                        // loading rotation.
                        it.ivPlay.clearAnimation()
                        it.ivPlay.setImageResource(DrawableRes.voice_pause)
                    } else if (item.playStatus == 1) {//加载中
                        it.ivPlay.setImageResource(DrawableRes.voice_loading)
                        it.ivPlay.startAnimation(
                            AnimationUtils.loadAnimation(
                                it.ivPlay.context,
                                AnimRes.rotate_animation
                            )
                        )
                    } else {
                        it.ivPlay.clearAnimation()
                        it.ivPlay.setImageResource(DrawableRes.voice_play)
                    }
                    it.tvPro.setTextColor(
                        ContextCompat.getColor(
                            app,
                            if (item.isSelected == true) ColorResources.real_white else ColorResources.color_voice_pro
                        )
                    )
                }
                // The badge appears only for items that have a voice code and have isShowPro set.
                it.tvPro.visibility = if (!item.voice_code.isNullOrEmpty() && item.isShowPro) View.VISIBLE else View.GONE

                ShapeHelper.applyBackgroundResource(
                    it?.tvPro!!, if (item.isSelected == true)
                        DrawableRes.shape_lb_rt_radius10_rect_ff0066ff
                    else
                        DrawableRes.shape_lb_rt_radius10_rect_260066ff
                )

            }
        }

        private fun parseAvatarColor(stt: VoiceData): ColorDrawable? {
            // Returns null when the color is missing or Color.parseColor rejects it, such as a
            // malformed hex string; the exception is printed, not rethrown.
            val color = stt.avatar_color ?: return null
            return try {
                ColorDrawable(Color.parseColor(color))
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    fun setVoices(list: List<VoiceData>) {
        // An empty list is ignored, so the previous voices stay on screen.
        if (list.isNullOrEmpty()) return
        this.voices.clear()
        this.voices.addAll(list)
        this.notifyDataSetChanged()
        Logger.log(tag, "addAll size: ${voices.size} ,notifyDataSetChanged")
    }

    interface OnVoiceClickListener {
        fun onVoiceClick(index: Int, stt: VoiceData)
    }

    override fun getItemCount(): Int {
        Logger.log(tag, "getItemCount currentList.size: ${voices.size}")
        return voices.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.context)
        }
        Logger.log(tag, "onCreateViewHolder")
        return VoiceViewHolder(ItemVoiceBinding.inflate(inflater!!, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.log(tag, "onBindViewHolder: ${voices.size}")
        if (voices.size <= 0) return
        val stt: VoiceData = voices[position]
        when (holder) {
            is VoiceViewHolder -> {
                holder.bind(stt, position)
                // The lambda captures position and item at bind time, while listener is read at
                // click time, so a listener set later still receives taps.
                holder.binding.container.setThrottledClickListener { view ->
                    listener?.onVoiceClick(position, stt)
                }
            }
        }
    }
}
