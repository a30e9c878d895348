/*
 * Shows transcription minutes used against the total in a rounded card, with a progress bar and
 * the minutes left. The app-wide context from AppState drives both setup and binding; when it is
 * null the card gets no corners, title, listener or values. bind fills the texts and progress from
 * the item's transcribeTime and hides the try button and the unavailable label.
 */
package unnamed

import android.content.Context
import android.view.View
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.info.ConverseFragmentListData
import com.lormetia.translate.ui.dictionary.info.TranscribeUsageTimeInfo
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.history.ConverseFragmentViewModel
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider

class TranscribeDurationViewHolder(private val binding: SubDurationBinding) :
    ConverseViewHolder(binding.root) {

    init {
        val context = AppState.getInstance().getContext()
        if (context != null) {
            val cornerRadius =
                context.resources.getPixelOffset(R.dimen.tab_corner_radius_16)
            MyViewOutlineProvider(cornerRadius).applyOutline(binding.root)
            binding.title.text = context.getString(R.string.transcribe_duration)
        }
    }

    override fun bind(
        item: ConverseFragmentListData?,
        position: Int,
        converseViewModel: ConverseFragmentViewModel?,
        showType: TTSViewModel?,
        playingId: Int?,
        highlightPlaying: Boolean?
    ) {
        val context = AppState.getInstance().getContext()
        if (context != null) {
            // A click forwards the item to the view model's channel; with a null view model the
            // click does nothing.
            binding.root.setOnClickListener { onItemClick(converseViewModel, item) }
            item?.transcribeTime?.let { usageInfo ->
                val usedTime = usageInfo.getUsedTimeMinute()
                val totalTime = usageInfo.getTotalTimeMinute()
                val minLabel = context.getString(R.string.min)
                binding.subtitle.text = "${usedTime}/${totalTime} $minLabel"
                // The percent is multiplied by 10, so 37 percent sets a progress of 370.
                binding.progress.progress = usagePercent(usageInfo) * 10
                binding.remainingTimeTv.text = formatRemainingText(context, usageInfo)
                binding.btnTry.visibility = View.GONE
                binding.remainingTimeUnavailableTv.visibility = View.GONE
            }
        }
    }

    /**
     * Negative results clamp to zero: a total of 90 with 120 used gives 0, not -30.
     */
    fun remainingMinutes(totalMinutes: Long, usedMinutes: Long): Long {
        val result = totalMinutes.toLongOrZero() - usedMinutes.toLongOrZero()
        return if (result < 0) 0 else result
    }

    fun formatRemainingText(
        context: Context,
        usageInfo: TranscribeUsageTimeInfo
    ): String {
        val remaining = remainingMinutes(usageInfo.getTotalTimeMinute(), usageInfo.getUsedTimeMinute())
        return String.format(context.getString(R.string.min_left), remaining.toString())
    }

    /**
     * Integer division truncates, so 2 used of 3 total gives 66. A zero total returns 0 before
     * dividing, and results clamp to 0..100.
     */
    fun usagePercent(usageInfo: TranscribeUsageTimeInfo): Int {
        val totalTime = usageInfo.getTotalTimeMinute()
        if (totalTime == 0L) {
            return 0
        }
        val value = usageInfo.getUsedTimeMinute() * 100 / totalTime
        return when {
            value < 0 -> 0
            value > 100 -> 100
            else -> value.toInt()
        }
    }

    companion object {

        /**
         * Lets values pass through remainingMinutes unchanged; on a nullable receiver, null
         * becomes 0.
         */
        fun Long?.toLongOrZero(): Long {
            return this ?: 0L
        }

        fun onItemClick(converseViewModel: ConverseFragmentViewModel?, item: ConverseFragmentListData?) {
            converseViewModel?.postItemToChannel(item)
        }
    }
}
