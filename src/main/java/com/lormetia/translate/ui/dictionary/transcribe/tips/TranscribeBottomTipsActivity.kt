/*
 * Shows a bottom tip whose layout and text depend on an int type in the launching intent: an
 * over-time notice built from a JSON usage-info extra, or an ask-AI or earphone guide. The card
 * scales up from zero when it appears and shrinks to zero before the activity finishes. The pivot
 * of both animations is the horizontal centre of targetView and the card's own bottom edge.
 * onCreate sets contentView and targetView, and onBackPressed reads them later. finish is
 * overridden to suppress the window transition, so only the scale animation is visible.
 */
package com.lormetia.translate.ui.dictionary.transcribe.tips

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClickListener
import com.lormetia.translate.ui.dictionary.info.TranscribeUsageTimeInfo
import unnamed.ActivityBinding
import unnamed.TranscribePageBottomGuideTipsBinding
import unnamed.StringResources

class TranscribeBottomTipsActivity : BaseActivity() {
    companion object {
        const val TAG = "OverTranscribeTimeTipsActivity"
        const val KEY_BOTTOM_TIPS_TYPE = "key_Bottom_Tips_type"
        const val INTENT_TRANSCRIBE_USAGE_TIME_INFO_KEY = "intent_transcribe_usage_time_info_key"
        const val INTENT_TRANSCRIBE_WILL_REACH_THE_LIMIT_KEY = "intent_transcribe_will_reach_the_limit"
        const val BOTTOM_TIPS_TYPE_ASK_AI: Int = 1
        const val BOTTOM_TIPS_TYPE_OVER_TIME: Int = 2
        const val BOTTOM_TIPS_TYPE_EARPHONE: Int = 3
    }

    private var contentView: View? = null
    var targetView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing type defaults to the over-time tip; any value other than 1, 2 or 3 matches no
        // branch, so no layout is set and contentView stays null.
        val bottomTipsType = intent.getIntExtra(KEY_BOTTOM_TIPS_TYPE, BOTTOM_TIPS_TYPE_OVER_TIME)
        val transcribeUsageTimeInfo = intent.getStringExtra(INTENT_TRANSCRIBE_USAGE_TIME_INFO_KEY)
        val willReachTheLimit = intent.getBooleanExtra(INTENT_TRANSCRIBE_WILL_REACH_THE_LIMIT_KEY, false)
        // Parsed before the branch but used only by the over-time tip; a null extra or malformed
        // JSON yields null here.
        val info = parseTranscribeUsageTimeInfo(transcribeUsageTimeInfo)
        when(bottomTipsType) {
            BOTTOM_TIPS_TYPE_OVER_TIME -> {
                // The over-time tip needs the usage info to show its limit, so without it the
                // activity closes at once.
                if (info == null) {
                    finish()
                    return
                }
                val binding = ActivityBinding.inflate(layoutInflater)
                setContentView(binding.root)
                afterSetContentView(binding.root)
                contentView = binding.contentLayout

                // The limit fills the placeholder of the hit-the-limit message; the about-to-reach
                // message is formatted with no arguments.
                val limit = info.getTotalTimeMinute()
                if (willReachTheLimit) {
                    binding.titleText.text = String.format(
                        getString(StringResources.you_are_about_to_reach_the_limit))
                } else {
                    binding.titleText.text = String.format(
                        getString(StringResources.you_are_hit_the_time_limit),
                        limit.toString()
                    )
                }
                // The speaker icon anchors the pivot, so the card grows out of and shrinks back
                // toward that icon's centre.
                targetView = binding.speakerIcon

                // The okay button and outside taps play the shrink animation, whose listener then
                // finishes; they do not call finish directly.
                binding.okayText.setThrottledClickListener {
                    animateViewFromUp(binding.contentLayout, targetView)
                }

                // Upgrade is the only path that returns RESULT_OK, and it closes immediately
                // without the shrink animation.
                binding.upgradeText.setThrottledClickListener {
                    setResult(RESULT_OK)
                    finish()
                }

                binding.rootContainer.setThrottledClickListener {
                    animateViewFromUp(binding.contentLayout, targetView)
                }

                // Posted so it runs after layout; before that, the card's height and the target's
                // left and width are still 0, and the pivot would fall at the top-left corner.
                binding.rootContainer.post {
                    animateViewFromBottom(binding.contentLayout, targetView)
                }
                // An empty listener makes the card consume its own taps, so they never reach the
                // container, which would dismiss the tip.
                binding.contentLayout.setOnClickListener {  }
            }
            BOTTOM_TIPS_TYPE_ASK_AI, BOTTOM_TIPS_TYPE_EARPHONE -> {
                val binding = TranscribePageBottomGuideTipsBinding.inflate(layoutInflater)
                setContentView(binding.root)
                // The type is checked again to pick the title and which anchor icon is shown, and
                // that icon becomes targetView.
                when(bottomTipsType) {
                    BOTTOM_TIPS_TYPE_ASK_AI -> {
                        binding.tvTitle.text = getString(StringResources.ask_for_meeting_content)
                        binding.middleButton.visibility = View.VISIBLE
                        binding.speakerIcon.visibility = View.GONE
                        targetView = binding.middleButton
                    }
                    BOTTOM_TIPS_TYPE_EARPHONE -> {
                        binding.tvTitle.text = getString(StringResources.wear_headphones_tips)
                        binding.middleButton.visibility = View.GONE
                        binding.speakerIcon.visibility = View.VISIBLE
                        targetView = binding.speakerIcon
                    }
                }
                contentView = binding.content
                binding.tvGotIt.setThrottledClickListener {
                    animateViewFromUp(binding.content, targetView)
                }

                binding.container.setThrottledClickListener {
                    animateViewFromUp(binding.content, targetView)
                }

                binding.container.post {
                    animateViewFromBottom(binding.content, targetView)
                }
                binding.content.setOnClickListener {  }
            }
        }
    }

    private fun animateViewFromBottom(view: View, beView: View?) {
        // 将缩放锚点设置到视图底部
        view.pivotX = (beView?.left ?: 0) + (beView?.width ?: 0) / 2f
        view.pivotY = view.height.toFloat()

        // 初始化动画
        val x1 = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.1f)
        val y1 = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.1f)

        val x2 = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1f)
        val y2 = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1f)

        // 创建组合动画集
        val animatorSet1 = AnimatorSet().apply {
            playTogether(x1, y1)
            duration = 340 // 放大动画时长
        }

        val animatorSet2 = AnimatorSet().apply {
            playTogether(x2, y2)
            duration = 100 // 恢复动画时长
        }

        val scaleAnimator = AnimatorSet().apply {
            playSequentially(animatorSet1, animatorSet2)
        }

        scaleAnimator.start() // 启动缩放动画
    }

    private fun animateViewFromUp(view: View, beView: View?) {
        // 将缩放锚点设置到视图底部
        view.pivotX = (beView?.left ?: 0) + (beView?.width ?: 0) / 2f
        view.pivotY = view.height.toFloat()

        // 初始化动画
        val x1 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f)
        val y1 = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f)

        // 创建组合动画集
        val animatorSet1 = AnimatorSet().apply {
            playTogether(x1, y1)
            duration = 200 // 缩小动画时长
        }

        val scaleAnimator = AnimatorSet().apply {
            playSequentially(animatorSet1)
            // Both the end and the cancel callbacks finish the activity, so the tip closes even if
            // the animation is interrupted.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    finish()
                }

                override fun onAnimationCancel(animation: Animator) {
                    overridePendingTransition(0, 0)
                    finish()
                }

                override fun onAnimationRepeat(animation: Animator) {}

            })
        }

        scaleAnimator.start() // 启动缩放动画
    }

    override fun finish() {
        // Every close path passes through here, including the early finish in onCreate, so none of
        // them plays a window transition.
        overridePendingTransition(0,0)
        super.finish()
    }

    private fun parseTranscribeUsageTimeInfo(string: String?): TranscribeUsageTimeInfo? {
        // Any Throwable is printed and turned into null, so a parse failure ends in the early
        // finish of the over-time branch.
        return try {
            val gson = Gson()
            gson.fromJson(string, TranscribeUsageTimeInfo::class.java)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        // Back plays the shrink animation instead of calling super, so the activity closes through
        // the animation's end listener; when contentView was never set, back does nothing.
        val content = contentView
        if (content != null) {
            animateViewFromUp(content, targetView)
        }
    }
}
