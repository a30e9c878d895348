/*
 * Runs a short animated walkthrough of file translation: tapping the action button fills both
 * progress bars and a size label over about two seconds, then switches to an end view whose button
 * closes the screen. The progress is driven by one Runnable that reposts itself on a main-looper
 * handler. `progressStatus` doubles as the state flag: 0 means idle, values between 0 and 100 mean
 * running, and 100 means finished. `isStart` is saved across recreation, so a restarted screen
 * goes straight to the end view. The language titles are loaded off the main thread and applied on
 * it.
 */
package com.lormetia.translate.ui.file

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.cylerex.translate.lib.middle.language.getDocumentSourceLanTab
import com.cylerex.translate.lib.middle.language.getDocumentTargetLanTab
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.dpToPxFloat
import com.lormetia.lib.base.activity.setStatusBarColor
import com.lormetia.lib.base.activity.setStatusBarLightMode
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import unnamed.FileCourseBinding
import unnamed.FileTranslateUtils
import unnamed.ViewOutlineHelper
import unnamed.WeakHandler
import unnamed.isRtl

class FileCourseActivity : BaseActivity() {
    private lateinit var binding: FileCourseBinding
    /**
     * Set once a run begins and written to the saved state under KEY_START_TRANSLATE; initView
     * reads it to skip straight to the end view.
     */
    private var isStart = false
    /**
     * Holds the whole-number percentage, 0 to 100. The action button's click listener branches on
     * exactly 0 and exactly 100.
     */
    private var progressStatus = 0

    companion object CourseLauncher{
        const val KEY_START_TRANSLATE = "KEY_START_TRANSLATE"
        fun launch(context: Context) {
            val target = Intent(context, FileCourseActivity::class.java)
            context.startActivitySafely(target)
        }
        /**
         * With UPDATE_INTERVAL this gives 2000 / 20 = 100 ticks, so each tick adds 1 percent.
         */
        const val TOTAL_TIME = 2000L
        const val UPDATE_INTERVAL = 20L
    }

    /**
     * Every pending tick goes through this handler, so onDestroy can drop them all with one call.
     */
    private val handler = WeakHandler(Looper.getMainLooper())

    private fun initObserver() {}

    private fun initView() {
        var outlineProvider = MyViewOutlineProvider(dpToPxFloat(16))
        ViewOutlineHelper.setOutlineProvider(outlineProvider, binding.topCard)
        ViewOutlineHelper.setOutlineProvider(outlineProvider, binding.progressBar)
        outlineProvider = MyViewOutlineProvider(dpToPxFloat(27))
        ViewOutlineHelper.setOutlineProvider(outlineProvider, binding.actionButton)
        val translateText = getString(R.string.translate_now)
        // Chooses between two prefixes for the button label, depending on the layout direction.
        if (isRtl()) {
            binding.actionText.text = "\uD83D\uDC48\uD83C\uDFFB${translateText}"
        } else {
            binding.actionText.text = "\uD83D\uDC49\uD83C\uDFFB${translateText}"
        }
        // The language lookups and localized titles are computed on the IO dispatcher. Only the
        // view updates switch back to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val sourceLanguage = getDocumentSourceLanTab(this@FileCourseActivity)
            val targetLanguage = getDocumentTargetLanTab(this@FileCourseActivity)
            val sourceTitle = FileTranslateUtils.instance.getLocalizedString(this@FileCourseActivity, R.string.file_translate_pdf_title, sourceLanguage)
            val targetTitle = FileTranslateUtils.instance.getLocalizedString(this@FileCourseActivity, R.string.file_translate_pdf_title, targetLanguage)
            withContext(Dispatchers.Main) {
                binding.sourceLabel.text = sourceTitle
                // The source label and the source value both show the source-language title.
                binding.sourceValue.text = sourceTitle
                binding.targetValue.text = targetTitle
            }
        }
        binding.backButton.setOnClickListener {
            finish()
        }
        // While a run is in progress, the button is disabled. If it is clicked anyway, neither
        // branch matches, so the click does nothing.
        binding.actionButton.setOnClickListener {
            if (progressStatus == 0) {
                startProgress()
            } else if (progressStatus == 100) {
                finish()
            }
        }
        // After recreation with a run already started, the animation is not replayed. The finished
        // state is shown directly.
        if (isStart) {
            showEndView()
        }
    }

    /**
     * Puts every progress view into its final state and swaps the start group for the end group.
     * This makes the next button click finish the screen.
     */
    private fun showEndView() {
        progressStatus = 100
        binding.progressBar.setProgress(100)
        binding.pbTranslateProgress.progress = 100
        binding.pbTranslateProgress.visibility = View.GONE
        binding.actionButton.isEnabled = true
        binding.startGroup.visibility = View.GONE
        binding.endGroup.visibility = View.VISIBLE
        binding.actionText.text = resources.getString(R.string.choose_your_document)
    }

    private fun startProgress(): Unit = with(binding) {
        // Fixed size used only for the label. At progress 0 the label reads "0/2.2MB".
        val totalFileSize = 2.2f
        isStart = true
        progressStatus = 0
        progressLabel.setTextColor(getColor(R.color.color_0066FF))
        progressLabel.text = "${progressStatus}/${(String.format(java.util.Locale.getDefault(), "%.1f", totalFileSize))}MB"
        pbTranslateProgress.visibility = View.VISIBLE
        pbTranslateProgress.progress = progressStatus
        actionText.text = resources.getString(R.string.translating)
        progressBar.setProgress(progressStatus)
        actionButton.isEnabled = false
        // 每次更新需要增加的进度值
        val increment = 100.0f / (TOTAL_TIME / UPDATE_INTERVAL)

        // 开始定时更新
        handler.post(object : Runnable {
            override fun run() {
                // 计算新的进度值
                progressStatus += increment.toInt()

                // 更新进度条
                if (progressStatus < 100) {
                    // At 50 percent: 2.2 * 50 / 100 = 1.1, shown as "1.1/2.2MB".
                    val progressText = totalFileSize * progressStatus / 100
                    progressLabel.text = "${(String.format(java.util.Locale.getDefault(), "%.1f", progressText))}/${(String.format(java.util.Locale.getDefault(), "%.1f", totalFileSize))}MB"
                    progressBar.setProgress(progressStatus)
                    pbTranslateProgress.progress = progressStatus
                    // 每20毫秒更新一次
                    handler.postDelayed(this, UPDATE_INTERVAL.toLong())
                } else {
                    // When the count reaches 100, the Runnable stops reposting itself and hands
                    // off to the end view. This ends the loop.
                    showEndView()
                }
            }
        })
    }

    override fun isFitSystemWindow(): Boolean {
        return false
    }

    /**
     * Reapplies the same fixed light colours to the status bar and every themed view after any
     * configuration change. The palette does not depend on the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setStatusBarColor(R.color.white)
        setStatusBarLightMode(isLight(), isFitSystemWindow())

        binding.contentLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        binding.backButton.setImageResource(R.drawable.comm_back)
        binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.color_09090B))
        binding.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.color_818898))
        binding.topCard.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F7F7F8))
        binding.accentCard.setBackgroundColor(ContextCompat.getColor(this, R.color.color_38244A))
        binding.sourceLabel.setTextColor(ContextCompat.getColor(this, R.color.color_F2C9E3))
        binding.targetLabel.setTextColor(ContextCompat.getColor(this, R.color.color_09090B))
        binding.progressLabel.setTextColor(ContextCompat.getColor(this, R.color.color_818898))
        binding.accentDivider.setBackgroundColor(ContextCompat.getColor(this, R.color.color_38244A))
        binding.sourceValue.setTextColor(ContextCompat.getColor(this, R.color.color_F2C9E3))
        binding.dividerBg.setBackgroundColor(ContextCompat.getColor(this, R.color.color_F4F5F6))
        binding.accentStrip.setBackgroundColor(ContextCompat.getColor(this, R.color.color_38244A))
        binding.targetValue.setTextColor(ContextCompat.getColor(this, R.color.color_F2C9E3))
        binding.actionButton.setBackgroundColor(ContextCompat.getColor(this, R.color.color_0066FF))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only restores the started flag. Progress itself is not saved.
        savedInstanceState?.let {
            isStart = it.getBoolean(KEY_START_TRANSLATE, false)
        }
        // The binding must exist before initView, because initView configures views through it.
        binding = FileCourseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(binding.root)
        initObserver()
        initView()
    }

    override fun onDestroy() {
        // Drops any queued tick, so the Runnable does not touch the views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_START_TRANSLATE, isStart)
    }
}
