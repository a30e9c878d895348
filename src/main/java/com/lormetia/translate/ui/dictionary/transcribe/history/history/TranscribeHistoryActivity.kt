package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.animation.Animator
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.formatDuration
import com.lormetia.translate.R
import com.lormetia.translate.ui.dictionary.transcribe.ai.AiAskActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.TranscribeHistoryBinding

/**
 * One saved transcription: its title, date and length, and the transcript, summary and to-do
 * pages. Started with the record's parent id and the page to show ("_key_intent_tab").
 */
class TranscribeHistoryActivity : BaseActivity() {

    lateinit var binding: TranscribeHistoryBinding
    lateinit var transcribeHistoryViewModel: TranscribeHistoryViewModel
    var hideButtonAnimator: Animator? = null
    var haveSummary = false
    private var parentId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TranscribeHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        transcribeHistoryViewModel = ViewModelProvider(this)[TranscribeHistoryViewModel::class.java]
        parentId = intent.getStringExtra("_key_intent_parent_id").orEmpty()
        transcribeHistoryViewModel.parentId = parentId
        // the record's own time, which its summary's title is dated with
        transcribeHistoryViewModel.elapsedTime = intent.getLongExtra("_key_intent_date", 0L)

        showRecordHeader(binding.tvTitle, binding.tvDate, binding.tvDuration, binding.titleBackIcon)

        val pages = listOf<Fragment>(
            HistoryFragment(),
            SummaryFragment.newInstance(parentId),
            ToDoListFragment.newInstance(parentId)
        )
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size
            override fun createFragment(position: Int) = pages[position]
        }
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setText(
                when (position) {
                    0 -> R.string.transcribe2_tab_transcript
                    1 -> R.string.transcribe2_tab_summary
                    else -> R.string.transcribe2_tab_todo
                }
            )
        }.attach()

        // the record's sound on the wave bar once the player has it, and its playing position as it plays
        val player = transcribeHistoryViewModel.mediaPlayer
        player.setOnPreparedListener {
            binding.audioWaveSeekBar.setMaxProgress(transcribeHistoryViewModel.getTotalDuration().toFloat())
            transcribeHistoryViewModel.postAmpData()
            updateCurTime()
        }
        player.setOnProgressListener { progress, currentPosition ->
            runOnUiThread { updatePlayerProgress(progress, currentPosition) }
        }
        transcribeHistoryViewModel.ampData.observe(this) { binding.audioWaveSeekBar.setSample(it) }
        transcribeHistoryViewModel.initialize(parentId)
        // the record's stored lines, or its detail from the server when none are stored here
        lifecycleScope.launch(Dispatchers.IO) { transcribeHistoryViewModel.queryHistory(parentId) }
        // ask AI about the record, and its operations (export, copy of the summary)
        binding.llAskAiContainer.setOnClickListener {
            val (language, content) = transcribeHistoryViewModel.languagePair
            startActivity(
                AiAskActivity.createIntent(
                    this, language, content, parentId, false, AiAskActivity.FROM_TRANSCRIBE_HISTORY,
                    needShowAiChatUI = true, functionStage = AiAskActivity.STAGE_FINISHED, haveSummary = haveSummary
                )
            )
        }
        // the record's sound, its audio file as initialize prepared it
        binding.ivPlayTop.setOnClickListener {
            if (player.isPlaying()) player.pause() else transcribeHistoryViewModel.play(transcribeHistoryViewModel.audioFile)
        }
        binding.titleRightClick.setOnClickListener {
            val lines = Gson().toJson(transcribeHistoryViewModel.translateList.value.orEmpty())
            HistoryOperationDialogFragment.newInstance(parentId, binding.tvTitle.text.toString(), lines)
                .show(supportFragmentManager, HistoryOperationDialogFragment.TAG)
        }
        val tab = intent.getIntExtra("_key_intent_tab", 0)
        lifecycleScope.launch {
            selectTabAfterDelay(tab)
        }
    }

    override fun onDestroy() {
        hideButtonAnimator?.cancel()
        super.onDestroy()
    }

    /** Shows the playing position and the length of the record. */
    fun updateCurTime() {
        binding.tvTopCurTime.text = (transcribeHistoryViewModel.mediaPlayer.getCurrentPosition().toLong() / 1000).formatDuration()
        binding.tvTopTotalTime.text = binding.tvDuration.text
    }
}

/** A record's title, date and length from the history list's intent, and the back arrow that closes the page. */
internal fun BaseActivity.showRecordHeader(title: EditText, date: TextView, duration: TextView, back: View) {
    title.setText(intent.getStringExtra("_key_intent_title").orEmpty())
    val time = intent.getLongExtra("_key_intent_date", 0L)
    if (time > 0) {
        date.text = DateFormat.getMediumDateFormat(this).format(time)
    }
    duration.text = (intent.getLongExtra("_key_intent_duration", 0L) / 1000).formatDuration()
    back.setOnClickListener { finish() }
}
