/*
 * Shows the voices for one language in a three-column grid, lets the user preview them, and saves
 * the chosen voice. onViewCreated runs three steps in order: initView wires the adapter and the
 * apply button, initData starts loading the list through VoiceItemViewModel (first creating a
 * system TTS engine if there is none), and initObserver turns each loaded result into a loading,
 * empty or content state. Default voices are previewed by speaking a localized tip through the
 * activity-shared TTSViewModel; other voices stream their audio_url through the Mp3UrlPlayer
 * singleton. Applying stores the language, voice code and gender through TTSViewModel, in some
 * cases only after a subscription check. All playback stops on pause and when the view is
 * destroyed.
 */
package com.lormetia.translate.ui.dictionary.transcribe.chooseVoice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.lormetia.lib.base.activity.getStringInLocale
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.manager.RouterManager
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.dismissLoadingDialog
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showLoadingDialog
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.app.AppState
import com.lormetia.translate.global.asr.WsConstant
import com.lormetia.translate.tts.SystemTts
import com.lormetia.translate.ui.dictionary.info.VoiceData
import com.lormetia.translate.ui.dictionary.transcribe.TTSViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Logger4
import unnamed.Mp3UrlPlayer
import unnamed.SpeechCallback
import unnamed.StringResources
import unnamed.TtsEngine
import unnamed.VoiceChooseAdapter
import unnamed.VoiceItemBinding

class VoiceItemFragment : Fragment() {

    companion object {
        /**
         * The language code is put into the arguments so that onCreate can read it back, including
         * after the system recreates the fragment.
         */
        fun newInstance(languageCode: String): VoiceItemFragment {
            return VoiceItemFragment().apply {
                arguments = Bundle().apply {
                    putString(LAN_CODE, languageCode)
                }
            }
        }

        const val TAG = "VoiceItemFragment"
        const val LAN_CODE = "LAN_CODE"
    }

    /**
     * This is null if the argument was never set, and every use falls back to an empty string.
     */
    private var mLanguageCode: String? = ""
    private lateinit var binding: VoiceItemBinding
    private lateinit var voiceItemViewModel: VoiceItemViewModel
    /**
     * Both view models are created in onCreateView: the voice list model is scoped to this
     * fragment, and the TTS model is scoped to the activity, so other fragments of the same
     * activity share it.
     */
    private lateinit var ttsViewModel: TTSViewModel
    private var voiceAdapter: VoiceChooseAdapter? = null
    /**
     * This is created in initData and destroyed and nulled in onDestroyView, so each new view
     * builds a fresh engine.
     */
    private var tts: TtsEngine? = null

    /**
     * This holds Mp3UrlPlayer.instance once a non-default voice has been previewed, and is null
     * before that.
     */
    private var mMp3UrlPlayer: Mp3UrlPlayer? = null

    // 订阅结果的ActivityResult
    private var subscriptionLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * This is the last clicked voice, or else the voice the loaded list marks as selected;
     * applySelect reads its voice_code and gender.
     */
    private var mSelectedVoice: VoiceData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mLanguageCode = it.getString(LAN_CODE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Logger4.debug(TAG, "onCreateView")
        binding = VoiceItemBinding.inflate(inflater)
        voiceItemViewModel = ViewModelProvider(this)[VoiceItemViewModel::class.java]
        ttsViewModel = ViewModelProvider(requireActivity())[TTSViewModel::class.java]
        return binding.root
    }

    /**
     * TTS playback and speech are stopped before the engine is destroyed. The field is then nulled
     * so that the next initData creates a new engine.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ttsViewModel.stopPlayback()
        ttsViewModel.stopSpeaking()
        releaseMp3UrlPlayer()
        tts?.destroy()
        tts = null
    }

    override fun onPause() {
        super.onPause()
        // This stops the singleton directly, so a preview stops even when mMp3UrlPlayer was never
        // set.
        Mp3UrlPlayer.instance.stop()
        ttsViewModel.stopPlayback() // 结束TTS播放
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger4.debug(TAG, "onViewCreated mLanguageCode: $mLanguageCode")
        initView()
        initData()
        initObserver()
    }

    /**
     * The loading indicator stays up until the voiceMap observer fires. When there is no engine,
     * the load runs in the SystemTts init callback, and a failed init forces the
     * language-supported flag to false. The context falls back to the application; if both are
     * null, nothing is loaded.
     */
    private fun initData() {
        showLoading()
        hideEmpty()
        hideContent()
        lifecycleScope.launch {
            if (tts != null) {
                voiceItemViewModel.loadVoiceList(
                    getContext() ?: AppState.AppHolder.getInstance().getApplication() ?: return@launch,
                    mLanguageCode ?: "",
                    tts?.isSupported(mLanguageCode ?: "") == true
                )
            } else {
                val context = AppState.AppHolder.getInstance().getApplication() ?: return@launch
                tts = SystemTts(context) { isSuccess ->
                    voiceItemViewModel.loadVoiceList(
                        getContext() ?: AppState.AppHolder.getInstance().getApplication() ?: return@SystemTts,
                        mLanguageCode ?: "",
                        isSuccess && tts?.isSupported(mLanguageCode ?: "") == true
                    )
                }
            }
        }
    }

    private fun initObserver() {
        // 初始化订阅Launcher
        subscriptionLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // 处理返回结果
                if (result.resultCode == Activity.RESULT_OK) {
                    // 用户从订阅页面返回，检查是否已订阅
                    if (SubscriptionManager.instance.isSubscriptionUser()) {
                        applySelect(false)
                    }
                }
            }
        // Results are looked up by language code. Any voice marked isSelected becomes the
        // selection, and the list is passed to the adapter. A null map means the request failed
        // and leads to showEmpty(true). A map that has no entry, or an empty list, for this
        // language leads to showEmpty(false).
        voiceItemViewModel.voiceMap?.observe(viewLifecycleOwner) {
            hideLoading()
            try {
                val voiceList = it?.get(mLanguageCode)
                if (voiceList != null) {
                    Logger4.debug(
                        TAG,
                        "voiceListLiveData : langCode: $mLanguageCode, size: ${voiceList.size}"
                    )
                    voiceList.find { voiceData -> voiceData?.isSelected == true }?.let { selected ->
                        mSelectedVoice = selected
                    }
                    voiceAdapter?.setVoices(voiceList)
                }
                val data = it?.get(mLanguageCode)
                if (data.isNullOrEmpty()) {
                    showEmpty(it == null)
                    hideContent()
                } else {
                    hideEmpty()
                    showContent()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The speech engine is prepared once per view creation, with the language code passed as
        // both languages, for the transcribe scene.
        activity?.apply {
            ttsViewModel.prepareSpeech(
                applicationContext,
                mLanguageCode ?: "",
                mLanguageCode ?: "",
                WsConstant.TtsScene.SCENE_TRANSCRIBE,
                true
            )
        }
    }

    private fun initView() {
        voiceAdapter = VoiceChooseAdapter().apply {
            listener = object : VoiceChooseAdapter.OnVoiceClickListener {
                override fun onVoiceClick(position: Int, item: VoiceData) {
                    // A click on an item whose playStatus is 3 is not tracked, but every click
                    // still makes that item the selection.
                    if (item.playStatus != 3) {
                        activity?.apply {
                            trackEvent("CO_advoice_menu_voice_play_click")
                            trackEvent("CO_advoice_menu_voice_click")
                        }
                    }
                    mSelectedVoice = item
                    // Default voices preview through TTSViewModel. If it is already playing, the
                    // click resets the item to 0 and stops playback. Otherwise the click marks the
                    // voice selected, stops any streamed preview and speaks the tip.
                    if(item.isDefault) {
                        if (ttsViewModel.isPlaying()) {
                            item.playStatus = 0
                            ttsViewModel.stopPlayback() // 停止播放
                            voiceAdapter?.notifyItemChanged(position)
                        } else {
                            voiceItemViewModel.selectVoice(mLanguageCode ?: "", position)
                            stopVipDemoVoice()
                            playLocalDemoVoice(position, item)
                        }
                    } else {
                        // For non-default voices, a status of 1 or 3 means the click stops the
                        // preview. Any other status selects the voice, stops TTS playback and
                        // streams the sample.
                        if (item.playStatus == 1 || item.playStatus == 3) {
                            item.playStatus = 0
                            Mp3UrlPlayer.instance.stop()
                            voiceAdapter?.notifyItemChanged(position)
                        } else {
                            voiceItemViewModel.selectVoice(mLanguageCode ?: "", position)
                            ttsViewModel.stopPlayback() // 停止播放
                            playVipDemoVoice(position, item)
                        }
                    }
                }
            }
        }
        binding.recyclerView?.apply {
            adapter = voiceAdapter
            layoutManager = GridLayoutManager(requireContext(), 3)
        }
        // 设置事件
        binding.applyButton.setOnClickListener {
            val subscriptionManager = SubscriptionManager.instance
            // 检查用户是否已订阅,若已订阅,则跳过订阅页面导流
            if (subscriptionManager.isLocalSubscribed()) {
                RouterManager.routeSubscribedUser(activity)
                return@setOnClickListener
            }
            if (!mSelectedVoice?.voice_code.isNullOrEmpty()) {
                val isSubscription =
                    subscriptionManager.navigateIfNotSubscribed(
                        requireContext(),
                        subscriptionLauncher, RouterManager.SubscriptionPage.PAGE_ADVANCE_AUDIO_PLAY_VOICE
                    )
                activity?.apply {
                    trackEvent("CO_advoice_menu_voice_apply_click", mapOf(
                        Pair("isSubscription", "$isSubscription")
                    ))
                }
                if (isSubscription) {
                    applySelect()
                }
            } else {
                applySelect()
            }
        }
    }

    /**
     * The voice code falls back to an empty string when nothing is selected. With the default
     * argument, as used by the apply button, the activity finishes with RESULT_OK; the
     * subscription callback passes false, so the setting is only saved.
     */
    private fun applySelect(needBackWhenFail: Boolean = true) {
        val langCode = mLanguageCode ?: ""
        val code = mSelectedVoice?.voice_code ?: ""
        ttsViewModel.updateVoiceSet(langCode, code, mSelectedVoice?.gender)
        if (needBackWhenFail) {
            activity?.setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    // VIP音频试听
    private fun playVipDemoVoice(position: Int, item: VoiceData) {
        Logger4.debug(TAG, "playVipDemoVoice, position: $position item: $item")
        // Without an audio_url nothing plays, even though the voice has already been marked
        // selected.
        val audioUrl = item.audio_url ?: return
        if (mMp3UrlPlayer == null) {
            mMp3UrlPlayer = Mp3UrlPlayer.instance
        }

        val context = getContext() ?: return
        // Running stop and then play on the main dispatcher keeps them in order. Each status
        // update is posted to the UI thread only while the activity is alive; it is written into
        // the item, and only that row is redrawn.
        lifecycleScope.launch(Dispatchers.Main) {
            mMp3UrlPlayer?.stop() // 确保之前的播放器已停止
            mMp3UrlPlayer?.play(context, audioUrl) { onStatus ->
                activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.runOnUiThread {
                    // 更新UI
                    item.playStatus = onStatus
                    voiceAdapter?.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * This speaks the voice_play_tip string, resolved in the language's own locale. On completion
     * the item is reset to status 0 and its row is redrawn, provided the activity is still alive.
     */
    private fun playLocalDemoVoice(position: Int, item: VoiceData) {
        val context = getContext() ?: return
        val langCode = mLanguageCode ?: ""
        val ttsString =
            context.getStringInLocale(langCode, StringResources.voice_play_tip)
        ttsViewModel.stopPlayback() // 停止之前的播放
        ttsViewModel.speakText(
            context,
            langCode,
            ttsString,
            true,
            ittsPlayCompletionListener = object : SpeechCallback {
                override fun onStart(key: Any?) {}
                override fun onCompletion(isEarphonePlay: Boolean, key: Any?) {
                    Logger4.info(TAG, "onCompletion")
                    activity?.takeIf { !it.isFinishing && !it.isDestroyed }?.runOnUiThread {
                        item.playStatus = 0
                        voiceAdapter?.notifyItemChanged(position)
                    }
                }
            }
        )
    }

    // 停止播放器
    private fun releaseMp3UrlPlayer() {
        // Unlike stopVipDemoVoice, this also drops the reference, so the next preview fetches the
        // singleton again.
        mMp3UrlPlayer?.apply {
            stop()
            mMp3UrlPlayer = null
        }
    }

    private fun showLoading() {
        Logger4.debug(TAG, "showLoading this:$this")
        (activity as? AppCompatActivity)?.let {
            // The dialog is shown only for an AppCompatActivity that is not finishing or
            // destroyed, so it is never attached to a dying window.
            if (!it.isFinishing && !it.isDestroyed && !it.isDestroyed) {
                it.showLoadingDialog()
            }
        }
    }

    private fun hideLoading() {
        Logger4.debug(TAG, "hideLoading this:$this")
        (activity as? AppCompatActivity)?.let {
            if (!it.isFinishing && !it.isDestroyed && !it.isDestroyed) {
                it.dismissLoadingDialog()
            }
        }
    }

    private fun stopVipDemoVoice() {
        mMp3UrlPlayer?.apply {
            stop()
        }
    }

    /**
     * After a failed request, the text depends on connectivity: something_went_wrong when the
     * network is available, and the_network_is_not_good when it is not or there is no context. A
     * loaded but empty list gets voice_choose_empty.
     */
    private fun showEmpty(isRequestFailed: Boolean) {
        Logger4.debug(TAG, "showEmpty this:$this")
        if (isRequestFailed) {
            binding.emptyView.apply {
                val hasConnection = this@VoiceItemFragment.getContext()?.isNetworkAvailable() ?: false
                if (hasConnection) {
                    this.setText(StringResources.something_went_wrong)
                } else {
                    this.setText(StringResources.the_network_is_not_good)
                }
            }
        } else {
            binding.emptyView.apply {
                setText(StringResources.voice_choose_empty)
            }
        }
        binding.emptyView.visibility = View.VISIBLE
    }

    private fun hideEmpty() {
        Logger4.debug(TAG, "hideEmpty this:$this")
        binding.emptyView.visibility = View.GONE
    }

    /**
     * The header, apply button and list are always shown and hidden together, so the apply button
     * is never visible without a list.
     */
    private fun showContent() {
        Logger4.debug(TAG, "showContent this:$this")
        binding.headerView.visibility = View.VISIBLE
        binding.applyButton.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.VISIBLE
    }

    private fun hideContent() {
        Logger4.debug(TAG, "hideContent this:$this")
        binding.headerView.visibility = View.GONE
        binding.applyButton.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }
}
