/*
 * Lists pronunciation rows for the lookup card and plays their audio through one shared
 * MediaPlayer. Row positions follow the iteration order of the label map, and each row's audio URL
 * is looked up in a second map under the same key. Binding gives each holder a callback into
 * playAudio, and the holder passes back an UtteranceProgressListener that the adapter drives on
 * start, completion and error. Only one listener is kept at a time, and starting a new clip or
 * calling stopAudio sends onDone to the previous one so its row resets.
 */
package com.cylerex.overlay.lookup

import android.media.MediaPlayer
import android.speech.tts.UtteranceProgressListener
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.FloatOverlayLookUpPronBinding

class FloatOverlayLookUpPronAdapter : RecyclerView.Adapter<FloatOverlayLookUpPronHolder>() {

    /**
     * Row titles, keyed by the same ids as audioUrls; the map's size is the item count.
     */
    private var labels: Map<String, String>? = null
    private var audioUrls: Map<String, String>? = null
    private var mediaPlayer: MediaPlayer? = null
    private var utteranceListener: UtteranceProgressListener? = null

    override fun getItemCount(): Int = labels?.size ?: 0

    /**
     * Does not notify the adapter, so callers must refresh the list themselves, unlike clearData.
     */
    fun setData(labels: Map<String, String>?, audioUrls: Map<String, String>?) {
        this.labels = labels
        this.audioUrls = audioUrls
    }

    /** Empties the list when the card is closed. */
    fun clearData() {
        setData(null, null)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FloatOverlayLookUpPronHolder {
        val binding = FloatOverlayLookUpPronBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FloatOverlayLookUpPronHolder(binding)
    }

    override fun onBindViewHolder(holder: FloatOverlayLookUpPronHolder, position: Int) {
        val (title, audioUrl) = getLabelAndUrl(position)
        holder.initData(title, audioUrl) { url, listener ->
            playAudio(url, listener)
        }
    }

    fun getLabelAndUrl(position: Int): Pair<String, String> {
        // Copies the entries to a list on every call, so each bind costs time linear in the map
        // size; a null map gives an empty title.
        val entry = labels?.entries?.toList()?.get(position)
        val key = entry?.key
        val title = entry?.value ?: ""
        // Example: labels {uk=UK} with audioUrls {} gives (UK, ""), which the holder shows as a
        // disabled row with no play icon.
        val audioUrl = audioUrls?.get(key) ?: ""
        return Pair(title, audioUrl)
    }

    fun playAudio(url: String, listener: UtteranceProgressListener?) {
        try {
            // Cancel any ongoing utterance
            utteranceListener?.let {
                // Calling onDone lets the previously playing row restore its colour and stop its
                // animation before the new clip begins.
                it.onDone("")
                utteranceListener = null
            }
            // Initialize the MediaPlayer
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()

            // Set up the media player with the URL
            mediaPlayer?.setDataSource(url)
            mediaPlayer?.prepareAsync() // Prepare the media player asynchronously

            // Start playback when the MediaPlayer is prepared
            mediaPlayer?.setOnPreparedListener {
                mediaPlayer?.start()
                listener?.onStart("")
            }

            // Handle completion of the audio playback
            mediaPlayer?.setOnCompletionListener {
                mediaPlayer?.release()
                mediaPlayer = null
                listener?.onDone("")
            }

            // Handle errors during playback
            mediaPlayer?.setOnErrorListener { _, _, _ ->
                listener?.onError("", -1)
                // Return true if the error has been handled
                true
            }

            // Save the listener for stopping playback
            utteranceListener = listener
        } catch (e: Exception) {
            // Failures raised here, such as a bad URL in setDataSource, reset the row through
            // onError.
            listener?.onError("", -1)
            e.printStackTrace()
        }
    }

    /**
     * Resets the active row and frees the player; when nothing is playing, both fields are null
     * and nothing happens.
     */
    fun stopAudio() {
        utteranceListener?.let {
            it.onDone("")
            utteranceListener = null
        }
        mediaPlayer?.let {
            it.release()
            mediaPlayer = null
        }
    }
}
