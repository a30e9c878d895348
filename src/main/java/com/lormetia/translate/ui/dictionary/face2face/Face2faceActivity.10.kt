package com.lormetia.translate.ui.dictionary.face2face

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import com.fenrivio.speech2text.STTType
import com.fenrivio.tts.TTSPlayManager
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.cylerex.translate.lib.middle.language.getFace2FaceFirstLanTab
import com.cylerex.translate.lib.middle.language.getFace2FaceSecondLanTab
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.ui.dictionary.speech2text.Speech2TextActivity
import com.lormetia.translate.ui.tool.isFeatureEnabled
import com.lormetia.translatf.R
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.startLocalChatActivity
import kotlinx.coroutines.launch
import unnamed.LocalChatManager
import unnamed.Logger
import unnamed.WeakHandler

class Face2faceActivity : AdControllerActivity(), WeakHandler.MessageListener {

    companion object {
        private const val TAG = "Face2faceActivity"
        private const val MSG_CHECK_LAST_PHRASE = 10
        private const val MSG_STOP_RECORD_AUDIO = 11
        private const val MSG_FETCH_DATA_TIMEOUT = 20

        private const val STATE_FIRST_SPEAKING = 6
        private const val STATE_SECOND_SPEAKING = 7
    }
    private fun subscriptionLauncherResult(it: ActivityResult) {
        Logger.d(TAG, "-> subscriptionLauncher.onActivityResult(it=$it)")
        if (it.resultCode == Activity.RESULT_OK) {
            // A RESULT_OK is trusted only if SubscriptionManager also reports an active
            // subscription.
            if (SubscriptionManager.isSubscribed()) {
                ttsViewModel?.setSubscribed(true)
            } else {
                ttsViewModel?.setSubscribed(false)
                Logger.w(TAG, "<- subscriptionLauncher.onActivityResult() interrupted, not unlogin subscription user")
                return
            }
        }
        Logger.d(TAG, "<- subscriptionLauncher.onActivityResult()")
    }
    private fun startRecordAudioEngine(isUseEarphone: Boolean? = false, forceWs:Boolean? = false) {
        // When the feature flag is on, the engine is not started at all, and stopRecordAudioEngine
        // returns the same way.
        if(isFeatureEnabled(this))return
        speechViewModel?.setRecording(true)
        speechViewModel?.beginSoundMeter()

        // A pending timeout from an earlier session is dropped so it cannot stop this new
        // recording.
        handler.removeMessages(MSG_FETCH_DATA_TIMEOUT)
        TTSPlayManager.getInstance().stop()
        // Member 1 is the first speaker, so recognition uses the second language code; any other
        // member uses the first.
        val langCode = if (lastRecordingMember == 1) {
             converseViewModel?.getSecondLangCode()?.value
        } else {
             converseViewModel?.getFirstLangCode()?.value
        }
        Logger.i(TAG,"startRecordAudioEngine check useGoogleRecognizer: $useGoogleRecognizer , forceUseWs: $forceWs, langCode:$langCode")

        // The previous engine type is kept so the recognizer is rebuilt only when the type
        // actually changes.
        val tmpLastType = sttType
        //note网络不可用
        sttType = if (!isNetworkAvailable()) {
            STTType.LOCAL
        }else if(googleRecognitionHelper?.isLanguageSupported(langCode ?: "") != true){
            STTType.WS
        }else if(forceWs != false){
            STTType.WS
        } else{
            STTType.MIX
        }
        mTaskId = genTaskIdFormServer()
        val sceneType = 2
        Logger.i(TAG,"startRecordAudioEngine WS Type mTaskId : $mTaskId, sttType: $sttType")
        val isOtherSpeaker = lastRecordingMember == 2
        val devices = getRecrodBleDevice(isOtherSpeaker)
        lifecycleScope.launch{
            // Rebuilding the recognizer on a type change must finish before recognition starts,
            // which is why both run in order inside one coroutine.
            if(sttType != tmpLastType){
                sttViewModel?.let {
                    it.initRecognizer(this@Face2faceActivity.applicationContext,
                        getFace2FaceSecondLanTab(this@Face2faceActivity),
                        getFace2FaceFirstLanTab(this@Face2faceActivity),
                        WsConstant.SCENE.SCENE_FACE_TO_FACE)
                }
                // After switching to MIX, recognition is not started here
                if(sttType == STTType.MIX){
                    return@launch
                }

            }
            converseViewModel?.startRecognition(this@Face2faceActivity.applicationContext, sttViewModel, isOtherSpeaker, isUseEarphone, mapOf("task_id" to mTaskId,"scene" to sceneType,"needTranslateResult" to true), if(devices!=null) arrayListOf(devices)else null,sttType, getEngineType(langCode))
            // The fetch timeout is armed only after recognition has been asked to start; the MIX
            // early return skips it.
            startTimeout()
        }
    }
    private fun startTimeout(timeout:Long = 60 *1000L) {
        // Removing first keeps only one pending timeout; calling again restarts the full wait
        // (default 60 * 1000 = 60000 ms).
        handler.removeMessages(MSG_FETCH_DATA_TIMEOUT)
        handler.sendEmptyMessageDelayed(MSG_FETCH_DATA_TIMEOUT, timeout)
    }
    private fun startRecordAudioUI() {
        Logger.d(TAG, "-> startRecordAudioUI()")
        with(binding) {
            if (lastRecordingMember == 1) {
                setViewVisibleByState(STATE_FIRST_SPEAKING)
            } else if (lastRecordingMember == 2) {
                setViewVisibleByState(STATE_SECOND_SPEAKING)
            }
        }
        Logger.d(TAG, "<- startRecordAudioUI()")
    }

    private fun stopRecordAudio() {
        Logger.d(TAG, "-> stopRecordAudio()")
        // UI state is settled first, then the engine is stopped and the timeout cleared.
        stopRecordAudioUI()
        stopRecordAudioEngine()
        Logger.d(TAG, "<- stopRecordAudio()")
    }

    private fun stopRecordAudioEngine() {
        if(isFeatureEnabled(this))return
        speechViewModel?.setRecording(false)

        sttViewModel?.stopRecognition()
        handler.removeMessages(MSG_FETCH_DATA_TIMEOUT)
    }

    private fun stopRecordAudioUI() {
        Logger.d(TAG, "-> stopRecordAudioUI() mSaveHistory：$mSaveHistory")
        // Views may already be torn down, so no UI state is touched once the activity is destroyed
        // or finishing.
        if (isDestroyed || isFinishing) {
            Logger.w(TAG, "stopRecordAudioUI cancel")
            Logger.w(TAG, "<- stopRecordAudioUI() interrupted, activity is destroyed or finishing")
            return
        }
        // Before translation is ready, any partial translation or recognition text is saved; with
        // none, the state is reset to idle and state 2 is shown.
        if (!mReadyToTranslate) {
            Logger.w(TAG, "not ready to translate")
            if (mLastTranslateResult.isNullOrEmpty().not() || mLastRecognitionResult.isNullOrEmpty().not() || mTmpRecognitionResult.isNullOrEmpty().not()) {
                Logger.i(TAG, "mLastTranslateResult or mLastRecognitionResult is not empty")
                saveUmCompletedResult()
            } else {
                Logger.w(TAG, "mLastTranslateResult and mLastRecognitionResult are empty,return")
                saveUmCompletedResult(false)
                mReadyToTranslate = true
                mIsManualStopReg = true
                isRecording = false

                setViewVisibleByState(2)
            }
            Logger.w(TAG, "<- stopRecordAudioUI() interrupted, not ready to translate")
            return
        }
        // Without a network only LOCAL recognition can finish, so other engines are abandoned and
        // audio state is reset.
        if (!isNetworkAvailable() && sttType != STTType.LOCAL) {
            mReadyToTranslate = true
            toastConverseFailed(null)
            TTSPlayManager.getInstance().stop()
            resetAudioInfo()
            Logger.w(TAG, "<- stopRecordAudioUI() interrupted, network not connected")
            return
        }
        isRecording = false
        mIsManualStopReg = true
        judgeSpeechStatus()
    }


    private fun stopSpeakText() {
        mIsReadingText = false
        // Setting each text to its own string value is what stopSpeakText does to both speech
        // fields when playback stops.
        binding.firstSpeakText.setText(binding.firstSpeakText.text.toString())
        binding.secondSpeakText.setText(binding.secondSpeakText.text.toString())
        if(!isFeatureEnabled(this)) TTSPlayManager.getInstance().stop()
        ttsViewModel?.stopPlayback(true)
        Logger.d(TAG, "<- stopSpeakText()")
    }

    private fun toConversationActivity() {
        lifecycleScope.launch {
            Logger.d(TAG, "-> toConversationActivity()")
            // A live recording is stopped through the handler, and the pending last-phrase check
            // is removed so it cannot fire after leaving.
            if(isRecording){
                handler.removeMessages(MSG_CHECK_LAST_PHRASE)
                handler.sendEmptyMessage(MSG_STOP_RECORD_AUDIO)
            }
            val activity = this@Face2faceActivity
            val intent = Intent(activity, Speech2TextActivity::class.java)
            intent.putExtra("parent_id", parentId)
            // The flag is written before the target activity starts, so it is already set when
            // that activity opens.
            HiSPUtil.putInt("to_f2f_type", 1)

            val options = ActivityOptions.makeCustomAnimation(
                activity,
                R.anim.fade_in,
                R.anim.fade_out
            )
            startActivitySafely(intent, options.toBundle())

            // This screen closes after the transition starts, so back navigation does not return
            // here.
            finish()
            Logger.d(TAG, "<- toConversationActivity()")
        }
    }

    private fun toLocalChatActivity() {
        // The server is started and the listener added only when permissions are granted;
        // otherwise the permission launcher handles the request.
        if(LocalChatManager.getInstance().hasPermissions(this)){
            LocalChatManager.getInstance().startServer()
            LocalChatManager.getInstance().addListener(localServerListener)
            startLocalChatActivity(this)
        }else{
            LocalChatManager.getInstance().requestPermissions(this,permissionLauncherServer)
        }
    }

    private fun toastConverseFailed(errorCodeResId: Int?) {
        Logger.d(TAG, "-> toastConverseFailed(resId=$errorCodeResId)")

        // With a network the speaker selection is cleared; without one, recording and playback are
        // also stopped. A null resource id falls back to a generic message in each case.
        if (isNetworkAvailable()) {
            lastRecordingMember = 0
            Toast.makeText(
                this,
                errorCodeResId ?: R.string.converse_failed_normal,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                this,
                errorCodeResId ?: R.string.network_error,
                Toast.LENGTH_SHORT
            ).show()
            isRecording = false
            stopRecordAudioEngine()
            stopSpeakText()
        }

        Logger.d(TAG, "<- toastConverseFailed()")
    }

}
