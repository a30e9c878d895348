/*
 * Shows one translated call. start packs a ConverseHistory into intent extras. onCreate reads them
 * back into the header and a single summary page, and ties the view model's player to the wave bar
 * and the play button. Audio is prepared once at start and again each time the download state
 * reaches 3. While the user has moved the bar, the time label stops following playback.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDuration
import com.lormetia.translate.R
import com.lormetia.translate.ui.dictionary.favorites.room.ConverseHistory
import com.lormetia.translate.ui.dictionary.transcribe.fragment.VoipHistoryViewModel
import kotlinx.coroutines.launch
import unnamed.AudioWaveTouchListener
import unnamed.FragmentVoipDetailBinding

/**
 * One translated call: its title, date and length, the call audio on the wave bar and the summary
 * page. Started from the calls page with the call's parent id, which is its task id.
 */
class VoipDetailActivity : BaseActivity() {

    companion object {
        /**
         * The title falls back to history.title when summaryTitle is null or empty. Both the
         * parent id and the task id extras carry parentId.
         */
        fun start(context: Context, history: ConverseHistory) {
            val intent = Intent(context, VoipDetailActivity::class.java)
                .putExtra("_key_intent_parent_id", history.parentId)
                .putExtra("_key_intent_task_id", history.parentId)
                .putExtra("_key_intent_title", history.summaryTitle.takeUnless { it.isNullOrEmpty() } ?: history.title)
                .putExtra("_key_intent_date", history.millis)
                // A call's length is kept in seconds; the header reads milliseconds.
                .putExtra("_key_intent_duration", (history.duration ?: 0L) * 1000)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    lateinit var binding: FragmentVoipDetailBinding
    lateinit var voipHistoryViewModel: VoipHistoryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentVoipDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        voipHistoryViewModel = ViewModelProvider(this)[VoipHistoryViewModel::class.java]
        val parentId = intent.getStringExtra("_key_intent_parent_id").orEmpty()
        voipHistoryViewModel.parentId = parentId

        showRecordHeader(binding.tvTitle, binding.tvDate, binding.tvDuration, binding.titleBackIcon)

        // The single page gets the task id extra, which start filled with the parent id.
        val summary = VoipSummaryFragment.newInstance(intent.getStringExtra("_key_intent_task_id").orEmpty())
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 1
            override fun createFragment(position: Int) = summary
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, _ ->
            tab.setText(R.string.transcribe2_tab_summary)
        }.attach()

        val player = voipHistoryViewModel.player
        // Progress updates are posted with runOnUiThread because they touch the views.
        player.setOnProgressListener { _, currentPosition ->
            runOnUiThread {
                binding.audioWaveSeekBar.updateProgress(currentPosition.toFloat())
                // While the user has moved the bar, the bar still follows playback but the time
                // label is not overwritten.
                if (!binding.audioWaveSeekBar.alreadyMoved) {
                    updateCurTime()
                }
            }
        }
        // Only a finished touch (not dragging) seeks, passing its ratio to onPlaybackProgress.
        binding.audioWaveSeekBar.touchListener = AudioWaveTouchListener { _, ratio, isDragging, _ ->
            if (!isDragging) {
                onPlaybackProgress(ratio)
            }
        }
        binding.ivPlayTop.setOnClickListener {
            if (player.isPlaying()) {
                player.pause()
            } else {
                // loadSource suspends, so playback starts inside a coroutine.
                lifecycleScope.launch { voipHistoryViewModel.play(voipHistoryViewModel.loadSource()) }
            }
        }
        binding.tvDownloadFailClose.setOnClickListener { binding.downloadErrorTipsContainer.isVisible = false }
        binding.tvDownload.setOnClickListener {
            lifecycleScope.launch {
                voipHistoryViewModel.startDownload(voipHistoryViewModel.getTargetDownloadUrl(), parentId)
            }
        }

        voipHistoryViewModel.historyList.observe(this) { updateEmptyView(it) }
        // Download states: 1 running, 2 failed, 3 done (the audio is then prepared again).
        voipHistoryViewModel.state.observe(this) { state ->
            binding.downloadErrorTipsContainer.isVisible = state == 2
            // Only state 3 prepares the audio again, so the newly downloaded file is loaded.
            if (state == 3) {
                lifecycleScope.launch { prepareAudio() }
            }
        }
        voipHistoryViewModel.ampData.observe(this) { binding.audioWaveSeekBar.setSample(it) }

        // Starts the sentence query; the historyList observer above then updates the empty view.
        voipHistoryViewModel.query(parentId)
        lifecycleScope.launch { prepareAudio() }
    }

    private suspend fun prepareAudio() {
        // Loads first, because the maximum progress and the time labels below read the total
        // duration.
        loadAndPrepare()
        binding.audioWaveSeekBar.setMaxProgress(voipHistoryViewModel.getTotalDuration().toFloat())
        voipHistoryViewModel.initAmpData()
        updateCurTime()
    }

    /** Shows the playing position and the length of the call audio. */
    fun updateCurTime() {
        // Positions are milliseconds, so dividing by 1000 gives seconds; for example, 65000
        // becomes 65 before formatting.
        binding.tvTopCurTime.text = (voipHistoryViewModel.player.getCurrentPosition().toLong() / 1000).formatDuration()
        binding.tvTopTotalTime.text = (voipHistoryViewModel.getTotalDuration() / 1000).formatDuration()
    }

    /** The empty page stands over the pager while the call has no sentences. */
    fun showEmptyView(show: Boolean) {
        // Visible when show is true; it covers the pager while there are no sentences.
        binding.flErrorContainer.isVisible = show
    }
}
