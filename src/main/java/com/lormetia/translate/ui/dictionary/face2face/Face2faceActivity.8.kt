package com.lormetia.translate.ui.dictionary.face2face

import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.lib.ext.dpToPxFromContext
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import com.lormetia.translate.ui.dictionary.transcribe.fragment.TranscribeSetFragment
import com.lormetia.translate.ui.tool.logDebug
import com.lormetia.translate.ui.views.AnimatedTextView
import com.lormetia.translatf.R
import unnamed.ActivityFace2faceBinding
import unnamed.Logger2
import unnamed.ResourceColors
import unnamed.WeakHandler

@Suppress("DEPRECATION", "SpellCheckingInspection")
class Face2faceActivity : AdControllerActivity(),
    WeakHandler.MessageListener {
    private lateinit var binding: ActivityFace2faceBinding
    private var converseViewModel: Face2faceViewModel? = null
    private var ttsViewModel: TTSViewModel? = null
    private var mTranscribeSetFragment: TranscribeSetFragment? = null
    private val animFileName = ""


    var lastRecordingMember = 0
    /**
     * Holds the value last passed to setViewVisibleByState.
     */
    private var currentViewState = VIEW_VISIBLE_STATE_NO_CONTENT

    // status
    var mLastRecognitionResult: String? = null
    var mLastTranslateResult: String? = null
    private var mTranslatedResult = ""
    /**
     * Set elsewhere and consumed once by setSpeechText when converse text arrives.
     */
    private var mTranslateAnimDone = false
    private var isTranslating = false

    /**
     * Shows or hides the g recording animation and restyles button a. When not recording, the icon
     * tint depends on whether the second speaker is active.
     */
    private fun setMePlayBtnState(isRecording: Boolean) {
        Logger2.trace(TAG, "-> setMePlayBtnState(isRecording=$isRecording)")
        if(isRecording){
            binding.g.visibility = View.VISIBLE
            binding.g.playAnimation()
            binding.a.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56).imageRes(R.drawable.ic_recording_icon).imageTintRes(0)
        } else {
            binding.g.cancelAnimation()
            binding.g.visibility = View.GONE
            if (converseViewModel?.isSpeakingSecond() == true) {
                binding.a.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56).imageRes(R.drawable.f2f_earphone_icon).imageTintRes(R.color.real_white)
            } else {
                binding.a.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56).imageRes(R.drawable.f2f_earphone_icon).imageTint(null)
            }
        }
        Logger2.trace(TAG, "<- setMePlayBtnState()")
    }

    private fun setSpeechText(text: String, speechTextView: AnimatedTextView, isConverse: Boolean? = false) {
        Logger2.trace(TAG, "-> setSpeechText(text=$text, speechTextView=$speechTextView, isConverse=$isConverse)")
        // Posted so the view has been laid out and width is its real width, not 0 from before
        // layout.
        speechTextView.post {
            val originSizePix = speechTextView.textSize
            // When the text size already equals the 24dp minimum, resizing is skipped, so text
            // only ever shrinks within one session of growing content.
            if (speechTextView.textSize != dpToPxFromContext(24f)) {
                val paint = Paint()
                val wV = speechTextView.width
                paint.textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    32f,
                    speechTextView.resources.displayMetrics
                )
                paint.isFakeBoldText = true
                val wT = paint.measureText(text)
                // Rough line count: text width at 32sp bold over the view width. For example,
                // 1800px of text in a 300px view gives 6, which is above 5, so the smaller 24 size
                // is used.
                val lN = wT / wV
                val maxSize = 32f
                val minSize = 24f
                // If the width is 0, lN is Infinity, or NaN when the text is also empty. Both fail
                // the `<= 5` test, so the minimum size is chosen.
                val textSizePix = dpToPxFromContext(if (lN <= 5) maxSize else minSize)
                logDebug("wV(45f):$wV, wT:$wT, lN: $lN")
                logDebug("originS: $originSizePix textSizePix:$textSizePix, maxSize:${dpToPxFromContext(maxSize)}, minSize:${dpToPxFromContext(minSize)}, wV:$wV, wT:$wT, lN: $lN, t:$text")

                // A new size is applied only if it shrinks the text or brings it back into the 24
                // to 32 range. Otherwise the current size is kept, so a shorter partial result
                // does not make the text jump back up.
                if ((originSizePix > textSizePix)
                    || (originSizePix < dpToPxFromContext(minSize))
                    || (originSizePix > dpToPxFromContext(maxSize))) {
                    speechTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (lN <= 5) maxSize else minSize)
                } else {
                    Logger2.warn(TAG, "字体回跳，丢弃~")
                }
            }
            speechTextView.setTextColor(ResourceColors.getColor(this, if (isConverse == true) R.color.color_0075FF else R.color.color_09090B))
            speechTextView.text = text

            // Plays only once per finished translation animation. The flag is cleared below so
            // later text updates do not replay it.
            if (isConverse == true && mTranslateAnimDone) {
                Logger2.info(TAG, "setSpeechText animator done")
                // A member value of 1 animates z. Any other value animates A.
                if (lastRecordingMember == 1){
                    binding.z.startPlay(binding.z.context.assets, animFileName)
                } else {
                    binding.A.startPlay(binding.z.context.assets, animFileName)
                }

                speechTextView.startAnimation(400, 400, 200)
                mTranslateAnimDone = false
            }
        }
        Logger2.trace(TAG, "<- setSpeechText()")
    }

    /**
     * Stores the state before applying it. States 6 and 7 are literal values with no named
     * constant, and any other value changes nothing.
     */
    private fun setViewVisibleByState(state: Int) {
        Logger2.trace(TAG, "-> setViewVisibleByState(state=$state)")
        currentViewState = state
        when (state) {
            VIEW_VISIBLE_STATE_NO_CONTENT -> {
                Logger2.warn(TAG, "status: VIEW_VISIBLE_STATE_NO_CONTENT")
                disMissSelfieVIew()
                binding.v.visibility = View.VISIBLE
                binding.x.visibility = View.VISIBLE
                binding.w.isEnabled = true
                binding.w.setTextColor(ResourceColors.getColor(this, R.color.color_09090B))
                binding.c.isEnabled = true
                binding.c.imageRes(R.drawable.ic_speech_record_icon)
                binding.h.visibility = View.INVISIBLE
                binding.h.cancelAnimation()
                binding.x.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.x.setTextColor(ResourceColors.getColor(this, R.color.color_C7CAD1))
                // Falls back to "en" when there is no view model or first language code.
                binding.x.text = getStringByLanguage(converseViewModel?.getFirstLangCode()?.value ?: "en", R.string.press_and_speak)
                binding.b.visibility = View.INVISIBLE
                binding.u.isEnabled = true
                binding.u.setTextColor(ResourceColors.getColor(this, R.color.color_09090B))
                binding.a.isEnabled = true
                // `!= false` also holds when converseViewModel is null, so a missing view model
                // shows the earphone icon.
                if (converseViewModel?.isSpeakingSecond() != false) {
                    binding.a.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56).imageRes(R.drawable.f2f_earphone_icon).imageTintRes(R.color.real_white)
                } else {
                    binding.a.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56).imageRes(R.drawable.ic_speech_record_icon).imageTintRes(0)
                }
                binding.g.visibility = View.INVISIBLE
                binding.g.cancelAnimation()
                binding.v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.v.setTextColor(ResourceColors.getColor(this, R.color.color_C7CAD1))
                binding.v.text = getStringByLanguage(converseViewModel?.getSecondLangCode()?.value ?: "en", R.string.press_and_speak)
                binding.uz.visibility = View.INVISIBLE
                // The result controls b and uz come back only when both the last recognition and
                // the last translation are non-empty.
                if (!mLastTranslateResult.isNullOrEmpty() && !mLastRecognitionResult.isNullOrEmpty()) {
                    binding.b.visibility = View.VISIBLE
                    binding.uz.visibility = View.VISIBLE
                }
                binding.d.isEnabled = true

                updateSpeakLoadAnim(false, false)
            }
            // This state makes side a the recording side: it starts g via setMePlayBtnState(true),
            // disables d, and hides v at the end.
            6 -> {
                binding.w.setTextColor(ResourceColors.getColor(this, R.color.color_C7CAD1))
                binding.c.imageRes(R.drawable.ic_speech_record_icon)
                binding.h.visibility = View.INVISIBLE
                binding.h.cancelAnimation()
                binding.x.visibility = View.VISIBLE
                binding.x.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.x.setTextColor(ResourceColors.getColor(this, R.color.color_C7CAD1))
                binding.x.text = getStringByLanguage(converseViewModel?.getFirstLangCode()?.value ?: "en", R.string.listening)
                binding.b.visibility = View.INVISIBLE
                binding.u.isEnabled = true
                binding.u.setTextColor(ResourceColors.getColor(this, R.color.color_09090B))
                binding.a.isEnabled = true
                setMePlayBtnState(true)
                binding.v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.v.setTextColor(ResourceColors.getColor(this, R.color.color_C7CAD1))
                binding.v.text = getStringByLanguage(converseViewModel?.getSecondLangCode()?.value ?: "en", R.string.listening)
                binding.uz.visibility = View.INVISIBLE
                binding.d.isEnabled = false

                updateSpeakLoadAnim(true, false)
                // Hidden after updateSpeakLoadAnim so the load animation is set up before v
                // disappears.
                binding.v.visibility = View.INVISIBLE
            }
            VIEW_VISIBLE_STATE_RESULT_OK -> {
                Logger2.warn(TAG, "status: VIEW_VISIBLE_STATE_RESULT_OK")
                // v and x are made visible only when their overlays o and p are fully transparent,
                // so a visible result card is not covered.
                if (binding.o.alpha == 0f) {
                    binding.v.visibility = View.VISIBLE
                }
                if (binding.p.alpha == 0f) {
                    binding.x.visibility = View.VISIBLE
                }
                binding.w.isEnabled = true
                binding.w.setTextColor(ResourceColors.getColor(this, R.color.color_09090B))
                binding.c.isEnabled = true
                binding.h.visibility = View.INVISIBLE
                binding.h.cancelAnimation()
                binding.c.imageRes(R.drawable.ic_speech_record_icon)
                binding.u.isEnabled = true
                binding.u.setTextColor(ResourceColors.getColor(this, R.color.color_09090B))
                binding.a.isEnabled = true
                binding.g.visibility = View.INVISIBLE
                binding.g.cancelAnimation()
                if (converseViewModel?.isSpeakingSecond() != false) {
                    binding.a.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56).imageRes(R.drawable.f2f_earphone_icon).imageTintRes(R.color.real_white)
                } else {
                    binding.a.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56).imageRes(R.drawable.ic_speech_record_icon).imageTint(null)
                }
                binding.d.isEnabled = true
                // With no recognition text, no translated text and no translation running, there
                // is nothing to show. The method then falls back to the empty state. The recursion
                // ends because the NO_CONTENT branch never calls back.
                if (!isTranslating && mLastRecognitionResult.isNullOrEmpty() && mTranslatedResult.isEmpty()) {
                    binding.v.visibility = View.VISIBLE
                    binding.x.visibility = View.VISIBLE
                    Logger2.warn(TAG, "空态处理 setViewVisibleByState(VIEW_VISIBLE_STATE_NO_CONTENT)")
                    setViewVisibleByState(VIEW_VISIBLE_STATE_NO_CONTENT)
                }
            }
            // Mirror of state 6 for side c: h is animated, a is restyled depending on
            // isSpeakingSecond, and x is hidden at the end.
            7 -> {
                binding.w.isEnabled = true
                binding.w.setTextColor(ResourceColors.getColor(this, R.color.color_09090B))
                binding.c.isEnabled = true
                binding.h.visibility = View.VISIBLE
                binding.h.playAnimation()
                binding.c.imageRes(R.drawable.ic_recording_icon)
                binding.x.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.x.setTextColor(ResourceColors.getColor(this, R.color.color_C7CAD1))
                binding.x.text = getStringByLanguage(converseViewModel?.getFirstLangCode()?.value ?: "en", R.string.listening)
                binding.b.visibility = View.INVISIBLE
                binding.u.setTextColor(ResourceColors.getColor(this, R.color.color_C7CAD1))
                if (converseViewModel?.isSpeakingSecond() != false) {
                    binding.a.backgroundRes(R.drawable.face_to_face_earn_button_bg).image(null).imageTint(null)
                } else {
                    binding.a.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56).imageRes(R.drawable.ic_speech_record_icon).imageTint(null)
                }
                binding.g.visibility = View.INVISIBLE
                binding.g.cancelAnimation()
                binding.v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                binding.v.setTextColor(ResourceColors.getColor(this, R.color.color_C7CAD1))
                binding.v.text = getStringByLanguage(converseViewModel?.getSecondLangCode()?.value ?: "en", R.string.listening)
                binding.uz.visibility = View.INVISIBLE
                binding.d.isEnabled = false

                updateSpeakLoadAnim(false, true)
                // Hidden last, after updateSpeakLoadAnim, matching the order used in state 6.
                binding.x.visibility = View.INVISIBLE
            }
            else -> {

            }
        }
        Logger2.trace(TAG, "<- setViewVisibleByState()")
    }

    private fun showBottomToolsDialog() {
        Logger2.trace(TAG, "-> showBottomToolsDialog()")
        // The fragment is created once and reused, so its click listener is attached only on the
        // first call.
        if (mTranscribeSetFragment == null) {
            mTranscribeSetFragment = TranscribeSetFragment.newInstance("from_f2f")
            mTranscribeSetFragment?.setSettingItemClickListener(transcribeSetClickListener)
        }
        val spm = SubscriptionManager
        // Non-subscribers and local-only subscribers have the stored high-accuracy flag reset
        // every time the dialog opens.
        if (!spm.isSubscriptionUser || spm.isLocalSubscribed) {
            HiSPUtil.putBoolean("isHighAccuracy", false)
        }
        // Only non-subscribers also have high accuracy turned off in the TTS view model.
        // Local-only subscribers keep its current value.
        if (!spm.isSubscriptionUser) {
            ttsViewModel?.setHighAccuracy(false)
        }

        // Showing a fragment on a finishing or destroyed activity would fail, so the dialog is
        // skipped then.
        if (!isFinishing && !isDestroyed) {
            mTranscribeSetFragment?.safeShow(supportFragmentManager)
        }
    }

    companion object {
        private const val TAG = "Face2faceActivity"
        private const val VIEW_VISIBLE_STATE_NO_CONTENT = 2
        private const val VIEW_VISIBLE_STATE_RESULT_OK = 4
    }

}
