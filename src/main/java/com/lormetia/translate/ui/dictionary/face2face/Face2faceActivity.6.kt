package com.lormetia.translate.ui.dictionary.face2face

import android.app.ActivityOptions
import android.content.Intent
import android.os.Message
import android.os.SystemClock
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.Gson
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.cylerex.translate.lib.middle.language.setSelectedLanguage
import com.lormetia.lib.base.activity.safeLaunch
import com.lormetia.lib.base.activity.safeStartActivity
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.localserver.bean.ConnectInfo
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.enterLocalSession
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.ui.dictionary.transcribe.interphone.InterphoneActivity
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.tool.printLog
import com.lormetia.translatf.R
import unnamed.Dispatchers
import unnamed.FastClickUtils
import unnamed.LocalServerManager
import unnamed.Logger2
import unnamed.PermissionRationale
import unnamed.WeakHandler
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class Face2faceActivity : AdControllerActivity(), WeakHandler.IHandler {

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            Logger2.trace(TAG, "-> permissionLauncher.onActivityResult(it=$it)")
            if (!it) {
                // A denial within 300 ms of the request means the system dialog never appeared, so
                // when the rationale check also passes the user gets an explanatory dialog instead
                // of a silent failure.
                if (SystemClock.elapsedRealtime() - mRequestPermissionTime <= 300L
                    && PermissionRationale.shouldShow(this, "android.permission.RECORD_AUDIO")
                ) {
                    val string = getString(R.string.need_permission_reminder, "[RECORD_AUDIO]")
                    val dialog = PermissionDialog(this, string)
                    // Only one permission dialog is kept; a previous one is dismissed before the
                    // new one takes its place.
                    mPermissionDialog?.dismiss()
                    mPermissionDialog = dialog
                    dialog.setCancelable(false)
                    dialog.setPerClickListener(PermissionClickListener(dialog, this))
                    dialog.show()
                    Logger2.debug(TAG, "<- permissionLauncher.onActivityResult() interrupted, permission permanently denied")
                    return@registerForActivityResult
                }
                Logger2.debug(TAG, "<- permissionLauncher.onActivityResult() interrupted, permission denied")
                return@registerForActivityResult
            }
            downTime = System.currentTimeMillis()
            Logger2.debug(
                TAG,
                "isRecording $isRecording mIsClickOpposite: $mIsClickOpposite mRecordingViewIdBeforeRecordPermission: $mRecordingViewIdBeforeRecordPermission"
            )
            // Recording starts either when idle or when the opposite side was tapped
            // mid-recording; in the latter case the current session is stopped and cleared first.
            if (!isRecording || mIsClickOpposite) {
                if (mIsClickOpposite) {
                    trackEvent("CO_face_playback_mic_click")
                    mTaskId = ""
                    resetAudioInfo()
                    stopRecordAudio()
                }
                // The view tapped before the permission prompt decides which member records: 1 for
                // the local speaker, 2 for the other side. Any other id leaves lastRecordingMember
                // unchanged.
                when (mRecordingViewIdBeforeRecordPermission) {
                    R.id.iv_me_speaker -> lastRecordingMember = 1
                    R.id.iv_other_speaker -> lastRecordingMember = 2
                }
                Logger2.debug(TAG, "isRecording sendEmptyMessageDelayed")
                // Start recording shortly after the permission was granted
                handler.removeMessages(10)
                handler.sendEmptyMessageDelayed(10, 300L)
                resetAudioInfo()
            }
            Logger2.trace(TAG, "<- permissionLauncher.onActivityResult()")
        }

    private val permissionLauncherServer =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val denied = permissions.filter { !it.value }
            // The local server starts and the session is entered only when every requested
            // permission was granted; any denial just logs the denied keys.
            if (denied.isEmpty()) {
                LocalServerManager.getInstance().startServer()
                LocalServerManager.getInstance().addListener(localServerListener)
                enterLocalSession()
                return@registerForActivityResult
            }
            ("以下权限被拒绝: " + denied.keys).printLog(TAG)
        }

    private val qrCodeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            Logger2.trace(TAG, "-> qrCodeLauncher.onActivityResult(it=$it)")
            if (it.resultCode == RESULT_OK) {
                val stringExtra = it.data?.getStringExtra("KEY_SCAN_RESULT")
                if (!stringExtra.isNullOrEmpty()) {
                    try {
                        // The raw scan text is stored before parsing, so it is kept even when
                        // parsing or connecting throws.
                        localConnectJson = stringExtra
                        val info = Gson().fromJson(stringExtra, ConnectInfo::class.java)
                        // A JSON literal "null" parses to null and the non-null assertion throws,
                        // which the catch below turns into a log entry.
                        LocalServerManager.getInstance().connect(info!!)
                        enterLocalSession()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Logger2.debug(TAG, "二维码解析出错,非ConnectInfo对应类型：" + e.message)
                    }
                }
            }
        }

    private fun onClickPopInterphone() {
        // Any pending start is cancelled and a stop is sent before leaving, so recording does not
        // continue after this activity finishes.
        if (isRecording) {
            handler.removeMessages(10)
            handler.sendEmptyMessage(11)
        }
        trackEvent("CO_face_talkie_click")
        val options = ActivityOptions
            .makeCustomAnimation(this, R.anim.fade_in, R.anim.fade_out)
        val i = Intent(this, InterphoneActivity::class.java)
        i.putExtra("parent_id", parentId)
        // Stores 2 under "to_f2f_type" before switching to the interphone screen; this activity
        // then finishes.
        HiSPUtil.instance.putInt("to_f2f_type", 2)
        safeStartActivity(i, options.toBundle())
        finish()
    }

    private fun onClickPopInterpreter() {
        trackEvent("CO_face_chat_click")
        toConversationActivity()
    }

    private fun onClickRotate(
        view: View?,
        needSwitchContent: Boolean? = true,
        isAutoPlay: Boolean? = true
    ) {
        Logger2.trace(TAG, "-> onClickRotate(view=$view, needSwitchContent=$needSwitchContent, isAutoPlay=$isAutoPlay)")
        if (FastClickUtils.isInvalidClick(view)) {
            Logger2.debug(TAG, "<- onClickRotate() interrupted, invalid click")
            return
        }

        // Manual rotation (isAutoPlay == false) is refused while text is being read or either
        // reading animation is fully visible (alpha exactly 1).
        if (isAutoPlay == false) {
            if (mIsReadingText) {
                Logger2.debug(TAG, "<- onClickRotate() interrupted, reading text or animation running")
                return
            }

            if (binding.readingAnimFirst.alpha == 1f) {
                Logger2.debug(TAG, "<- onClickRotate() interrupted, reading text or animation running")
                return
            }

            if (binding.readingAnimSecond.alpha == 1f) {
                Logger2.debug(TAG, "<- onClickRotate() interrupted, reading text or animation running")
                return
            }
        }

        // Source and target are deliberately crossed: the current target becomes the new source
        // and the current source the new target.
        val source = dictionaryViewModel?.targetLanguage?.value
        if (source == null) {
            Logger2.debug(TAG, "<- onClickRotate() interrupted, source language is null")
            return
        }

        val target = dictionaryViewModel?.sourceLanguage?.value
        if (target == null) {
            Logger2.debug(TAG, "<- onClickRotate() interrupted, target language is null")
            return
        }

        // Only one language switch may be in flight; the flag is set here and must be cleared
        // elsewhere, or every later rotate is dropped.
        if (mIsSwitchLanguage.get()) {
            Logger2.info(TAG, "未完成切换，丢弃~")
            Logger2.debug(TAG, "<- onClickRotate() interrupted, language switch not finished")
            return
        }

        // A null argument is treated as true.
        mNeedSwitchContent = needSwitchContent ?: true
        mIsSwitchLanguage.set(true)

        dictionaryViewModel?.exchangeLanguage(this, source, target)

        // Selections are persisted off the main thread under keys 17 and 18, matching the new
        // source and target.
        lifecycleScope.launch(Dispatchers.IO) {
            setSelectedLanguage(17, source)
            setSelectedLanguage(18, target)
        }

        setLanguage(source, target)

        if (needSwitchContent == false) {
            converseViewModel?.setSpeakingFirst(true)
        }
        // Texts and extra-view visibility of the two panels are swapped only in view state 4 when
        // content switching was requested, so each text stays with its language.
        if (currentViewState == 4 && needSwitchContent == true) {
            Logger2.info(TAG, "触发交换文本逻辑")
            val scrollContentText = binding.contentTextFirst.text
            binding.contentTextFirst.text = binding.contentTextSecond.text
            binding.contentTextSecond.text = scrollContentText
            val scrollContentTranslatedText = binding.contentExtraFirst.visibility
            binding.contentExtraFirst.visibility = binding.contentExtraSecond.visibility
            binding.contentExtraSecond.visibility = scrollContentTranslatedText
        }
        Logger2.trace(TAG, "<- onClickRotate()")
    }

    private fun onClickSecondLanguage() {
        Logger2.trace(TAG, "-> onClickSecondLanguage()")
        val selectLanguage = dictionaryViewModel?.targetLanguage?.value
        val intent = SheetActivity.newIntent(
            this,
            17,
            false,
            selectLanguage
        )
        // The sheet opens only through doubleClick().perform, which gates the launch.
        doubleClick().perform {
            languageLauncher.safeLaunch(intent)
        }
        Logger2.trace(TAG, "<- onClickSecondLanguage()")
    }

    private fun onHandleMsg(msg: Message) {
        // Message codes: 10 starts recording, 11 stops it, 20 stops only if recording, cancelling
        // a pending start.
        when (msg.what) {
            // Start recording
            10 -> {
                isRecording = true
                resetVoiceLevel()
                startRecordAudio()
                // The opposite-click flag is cleared once recording has actually started.
                mIsClickOpposite = false
            }
            // Stop recording
            11 -> {
                isRecording = false
                resetBtnStatus()
                stopRecordAudio()
            }
            20 -> {
                if (isRecording) {
                    handler.removeMessages(10)
                    handler.sendEmptyMessage(11)
                }
            }
        }
    }

    internal fun refreshPlayBtn(isEarphone: Boolean) {
        Logger2.trace(TAG, "-> refreshPlayBtn(isEarphone=$isEarphone)")
        // The earphone show event is tracked at most once per activity instance.
        if (isEarphone && !mIsPostShowEvent) {
            mIsPostShowEvent = true
            trackEvent("CO_face_hp_show")
        }
        when (currentViewState) {
            6 -> {
                // The button keeps its current look in this state
            }
            7 -> {
                // A null view model counts as "second speaking" because the check is != false,
                // selecting the earphone-style disabled background.
                if (converseViewModel?.isSpeakingSecond() != false) {
                    binding.playButton.backgroundRes(R.drawable.face_to_face_earn_button_disable_bg)
                        .image(null)
                        .imageTint(null)
                } else {
                    binding.playButton.backgroundRes(R.drawable.face_to_face_button_disable_bg)
                        .image(null)
                        .imageTint(null)
                }
            }
            else -> {
                if (isEarphone) {
                    binding.playButton.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56)
                        .imageRes(R.drawable.f2f_earphone_icon)
                        .imageTintRes(R.color.real_white)
                } else {
                    binding.playButton.backgroundRes(R.drawable.glass_bg_circle_blue_shadow_88_56)
                        .imageRes(R.drawable.ic_speech_record_icon)
                        .imageTint(null)
                }
            }
        }
        Logger2.trace(TAG, "<- refreshPlayBtn()")
    }

    /**
     * Clears all recognition, translation and TTS state for a new utterance and scrolls both text
     * panels back to the top.
     */
    private fun resetAudioInfo() {
        mLastRecognitionResult = ""
        mTmpRecognitionResult = ""
        mText2Translate = ""
        mTranslatedResult = ""
        mReadyToTranslate = false
        mIsManualStopReg = false
        isTranslating = false
        mIsReadingText = false
        binding.contentTextFirst.scrollTo(0, 0)
        binding.contentTextSecond.scrollTo(0, 0)
        mTmpTranslateResult = ""
        mLastTranslateResult = ""
        mSaveHistory = false
        mIsTtsError = false
    }

    companion object {
        const val TAG = "Face2faceActivity"
    }
}
