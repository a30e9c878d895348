package unnamed

import android.annotation.SuppressLint
import android.speech.tts.UtteranceProgressListener
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylerex.overlay.lookup.FloatOverlayLookUpPronHolder

/**
 * The pronunciations of a looked-up word (label by key) with their audio urls; a tap on a row
 * hands its url and a progress listener to [onPronClick], which plays it.
 */
class PronAdapter(
    private val onPronClick: (String, UtteranceProgressListener) -> Unit
) : RecyclerView.Adapter<FloatOverlayLookUpPronHolder>() {

    private var labels: List<Map.Entry<String, String>> = emptyList()
    private var audioUrls: Map<String, String>? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setData(labels: Map<String, String>?, audioUrls: Map<String, String>?) {
        this.labels = labels?.entries?.toList().orEmpty()
        this.audioUrls = audioUrls
        notifyDataSetChanged()
    }

    fun update(labels: Map<String, String>?, audioUrls: Map<String, String>?) = setData(labels, audioUrls)

    override fun getItemCount(): Int = labels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FloatOverlayLookUpPronHolder =
        FloatOverlayLookUpPronHolder(FloatOverlayLookUpPronBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FloatOverlayLookUpPronHolder, position: Int) {
        val entry = labels[position]
        holder.initData(entry.value, audioUrls?.get(entry.key) ?: "", onPronClick)
    }
}
