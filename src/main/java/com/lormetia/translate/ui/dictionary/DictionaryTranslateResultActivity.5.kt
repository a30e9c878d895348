package com.lormetia.translate.ui.dictionary

import android.Manifest
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.cylerex.translate.lib.middle.language.getResultFirstLanTab
import com.cylerex.translate.lib.middle.language.getResultSecondLanTab
import com.lormetia.lib.base.activity.BaseFragment
import com.lormetia.lib.base.activity.isNetworkAvailable
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.lib.base.dialog.PermissionDialog
import com.lormetia.translate.analysis.Analytics
import com.lormetia.translate.ui.dictionary.fragment.DictionaryResultFragment
import com.lormetia.translate.ui.dictionary.fragment.KnowledgeResultFragment
import com.lormetia.translate.ui.dictionary.fragment.SynonymResultFragment
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import com.lormetia.translate.ui.guide.InputTranslateActivity
import com.lormetia.translate.ui.tool.logInfo
import com.lormetia.translatf.R
import kotlinx.coroutines.launch
import unnamed.DictionaryResultBinding
import unnamed.PermissionRationale
import unnamed.ResultPageCallback
import unnamed.SpeechConfigHolder
import unnamed.WeakHandler
import unnamed.shareApp

class DictionaryTranslateResultActivity : AdControllerActivity(),
    SynonymResultFragment.WordClickListener,
    DictionaryResultFragment.PronClickListener,
    ResultPageCallback,
    WeakHandler.MessageListener {

    private var permissionLauncher: ActivityResultLauncher<Intent>? = null
    private var mPermissionDialog: PermissionDialog? = null
    /**
     * Set just before a permission request and compared against elapsed realtime in the result
     * callbacks.
     */
    private var mRequestPermissionTime = 0L

    private var recordResultLauncher: ActivityResultLauncher<Intent>? = null

    private var cameraPermissionLauncher: ActivityResultLauncher<String>? = null
    internal var cameraSettingPermissionLauncher: ActivityResultLauncher<Intent>? = null

    // Fragments
    private var mCurrentFragment: BaseFragment? = null
    private var mDictionaryResultFragment: DictionaryResultFragment? = null
    private var mSynonymResultFragment: SynonymResultFragment? = null

    private var mKnowledgeResultFragment: KnowledgeResultFragment? = null

    internal var sourceLanguageTag: String? = null
    internal var targetLanguageTag: String? = null

    private var recordPermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    internal var recordSettingPermissionLauncher: ActivityResultLauncher<Intent>? = null

    private var scene:Int = 0
    /**
     * Kept as a string and sent unchanged with each retry request.
     */
    internal var modelId:String = "0"
    private var isChangeLanguage = false

    // UI
    lateinit var binding: DictionaryResultBinding

    private fun onClickRetry() {
        // A null query becomes an empty string, so the retry always sends non-null text with
        // surrounding whitespace trimmed.
        val query = binding.x.text?.toString()?.trim() ?: ""
        translateViewModel.translateWithDefaults(
            flag = "DictionaryTranslateResultActivity-onClickRetry",
            context = this,
            resource = query,
            sourceLanguage = sourceLanguageTag,
            targetLanguage = targetLanguageTag,
            entryFrom = "module_dictionary",
            historyId = "0",
            modelId = modelId,
            scene = scene,
        )
    }

    private fun onClickShareTarget() {
        val dictionaryData = translateViewModel.dictionaryData.value
        // Passes a null text through when no dictionary data has arrived yet. The share is
        // reported either way.
        val shareText = dictionaryData?.data?.translated
        shareApp(shareText)
        Analytics.reportShare(this)
    }

    private fun onClickSourceLanguage() {
        lifecycleScope.launch {
            // Set before the picker opens, so the result can be recognised as a language change.
            isChangeLanguage = true
            val intent = SheetActivity.createLanguageIntent(
                context = this@DictionaryTranslateResultActivity,
                requestCode = 19,
                isFilter = false,
                selectedLan = getResultSecondLanTab(),
            )
            this@DictionaryTranslateResultActivity.startActivitySafely(intent)
        }
        feedBack("DC_lan_source_click")
    }

    private fun onClickSwitchTarget() {
        switchTranslate()
    }

    private fun onClickTargetLanguage() {
        lifecycleScope.launch {
            isChangeLanguage = true
            val intent = SheetActivity.createLanguageIntent(
                context = this@DictionaryTranslateResultActivity,
                requestCode = 20,
                isFilter = false,
                selectedLan = getResultFirstLanTab(),
            )
            this@DictionaryTranslateResultActivity.startActivitySafely(intent)
        }
        feedBack("DC_lan_target_click")
    }

    private fun onClickToInput(text:String? = null) {
        // Does nothing until both language tags are known, because the input screen needs a source
        // and a target.
        val sourceTag = this@DictionaryTranslateResultActivity.sourceLanguageTag ?: return
        val targetTag = this@DictionaryTranslateResultActivity.targetLanguageTag ?: return
        InputTranslateActivity.start(
            context = this,
            sourceTag = sourceTag,
            targetTag = targetTag,
            initialText = text,
            needResult = false,
        )
        feedBack("MA_input_click")
    }


    private fun onDestroyOffsetChanged(function: (AppBarLayout, Int) -> Unit, it: AppBarLayout, offset: Int) {
        function.invoke(it, offset)
    }


    /**
     * A positive height sizes and shows the bottom area. Zero or a negative value hides it.
     */
    private fun applyBottomHeight(activity: DictionaryTranslateResultActivity, gPTHeight: Int) {
        if (gPTHeight > 0) {
            // Assigning the height does not trigger a relayout by itself, so requestLayout
            // follows.
            activity.binding.Q.layoutParams.height = gPTHeight
            activity.binding.Q.requestLayout()
            activity.binding.Q.visibility = View.VISIBLE
        } else {
            activity.binding.Q.visibility = View.GONE
        }
    }


    private fun createOtherLayoutManager(activity: DictionaryTranslateResultActivity): FlexboxLayoutManager {
        val layoutManager = FlexboxLayoutManager(activity)
        val flexboxLayoutManager = layoutManager
        flexboxLayoutManager.n(1)
        flexboxLayoutManager.m(0)
        flexboxLayoutManager.l(4)
        flexboxLayoutManager.o(0)
        return layoutManager
    }

    /**
     * Adds one tab per non-empty section in the order dictionary, synonyms, reference. The
     * dictionary tab needs definitions or a pronunciation, the synonym tab needs synonyms, and the
     * reference tab needs wiki content. The first section present becomes the current fragment
     * only if none is set yet.
     */
    private fun parseData(data: DictionaryData) {
        val isNeedShowDictionaryTab = data.data?.definitions?.isNotEmpty() == true
                || data.data?.pron?.isNotEmpty() == true
        if (isNeedShowDictionaryTab) {
            val tab = binding.y.newTab().apply {
                ut(resources.getString(R.string.title_dictionary))
                us("DC_translate_detailPage_dictionary")
            }
            binding.y.addTab(tab)
            // Reuses an existing fragment and refreshes its data on later results instead of
            // creating a second instance.
            if (mDictionaryResultFragment == null) {
                mDictionaryResultFragment = DictionaryResultFragment.create(data)
            } else {
                mDictionaryResultFragment?.refreshData(data)
            }
            if (mCurrentFragment == null) mCurrentFragment = mDictionaryResultFragment
        }

        val isNeedShowSynonymTab = data.data?.synonyms?.isNotEmpty() == true
        if (isNeedShowSynonymTab) {
            val tab = binding.y.newTab().apply {
                ut(resources.getString(R.string.synonyms_title))
                us("DC_translate_detailPage_syns")
            }
            binding.y.addTab(tab)
            if (mSynonymResultFragment == null) {
                mSynonymResultFragment = SynonymResultFragment.create(data)
            } else {
                mSynonymResultFragment?.refreshData(data)
            }
            if (mCurrentFragment == null) mCurrentFragment = mSynonymResultFragment
        }

        val isNeedShowGPTTab = data.data?.wiki?.content?.isNotEmpty() == true
        if (isNeedShowGPTTab) {
            val tab = binding.y.newTab().apply {
                ut(resources.getString(R.string.reference))
                us("DC_translate_detailPage_gpt")
            }
            binding.y.addTab(tab)
            if (mKnowledgeResultFragment == null) {
                mKnowledgeResultFragment = KnowledgeResultFragment.create(data)
            } else {
                mKnowledgeResultFragment?.refreshData(data)
            }
            if (mCurrentFragment == null) mCurrentFragment = mKnowledgeResultFragment
        }
        // Shows the whole section area only when at least one tab was added. Otherwise the area is
        // hidden.
        if (isNeedShowDictionaryTab || isNeedShowSynonymTab || isNeedShowGPTTab) {
            showDicSynGpt()
            mCurrentFragment?.let { showDicSynGptFragment(it) }
        } else {
            hideDicSynGpt()
        }

    }



    /**
     * Registers every launcher in a single place. The Activity Result API requires registration
     * before the activity is started, so this has to run during creation, not from a click.
     */
    private fun registerAllForActivityResult() {
        val activity = this
        permissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                logInfo("获取权限成功--------------")
            }
        }

        cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                lifecycleScope.launch {
                    activity.onCameraGranted(activity)
                }
            } else if (SystemClock.elapsedRealtime() - activity.mRequestPermissionTime <= 300 && PermissionRationale.shouldShowCameraRationale(activity)) {
                val message = getString(
                    R.string.need_permission_reminder,
                    "[CAMERA]",
                )
                val dialog = PermissionDialog(activity, message)
                // Dismisses any earlier dialog before replacing the reference. A camera and an
                // audio denial can arrive back to back, and at most one dialog stays on screen and
                // tracked.
                activity.mPermissionDialog?.dismiss()
                activity.mPermissionDialog = dialog
                dialog.setCancelable(false)
                dialog.setPerClickListener(CameraPermissionCallback(dialog, activity))
                dialog.show()
            }
        }
        recordPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            if (permissions[Manifest.permission.RECORD_AUDIO] != true) {
                // Applies the same 300 ms window as the camera path to the audio denial. The
                // callback returns here whether or not the dialog is shown, so the recording
                // screen never opens without RECORD_AUDIO.
                if (SystemClock.elapsedRealtime() - activity.mRequestPermissionTime <= 300
                    && PermissionRationale.shouldShowRationale(activity, Manifest.permission.RECORD_AUDIO)) {
                    val message = getString(R.string.need_permission_reminder, "[RECORD_AUDIO]")
                    val dialog = PermissionDialog(activity, message)
                    activity.mPermissionDialog?.dismiss()
                    activity.mPermissionDialog = dialog
                    dialog.setCancelable(false)
                    dialog.setPerClickListener(RecordPermissionCallback(dialog, activity))
                    dialog.show()
                }
                return@registerForActivityResult
            }

            val sourceLanguageTag = activity.sourceLanguageTag
            val isOnline = activity.isNetworkAvailable()

            // 如果当前网络不可用，并且sourceLanguageTag不受支持，则提示错误
            if (isOnline || SpeechConfigHolder.getInstance().isSupported(sourceLanguageTag)) {
                val intent = Intent(activity, RecordVoiceActivity::class.java).apply {
                    activity.sourceLanguageTag?.let {
                        putExtra("_key_first_lang_code", it)
                    }
                    activity.targetLanguageTag?.let {
                        putExtra("_key_second_lang_code", it)
                    }
                }

                // Zero for both animation resources turns off the transition into the recording
                // screen.
                val options = ActivityOptionsCompat.makeCustomAnimation(
                    activity,
                    0,
                    0,
                )
                activity.recordResultLauncher?.launchSafely(intent, options)
            } else {
                Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show()
            }
        }
        // Runs the voice flow again on return from settings, whatever the result code is.
        // toVoiceTranslate re-checks the permission, and the stale dialog is cleared first.
        recordSettingPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            activity.mPermissionDialog?.dismiss()
            activity.mPermissionDialog = null
            activity.toVoiceTranslate()
        }
        // Mirrors the audio settings path for the camera, then retries the camera translation.
        cameraSettingPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            activity.mPermissionDialog?.dismiss()
            activity.mPermissionDialog = null
            activity.toCameraTranslate()
        }
        recordResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            activity.onRecordResult(activity,result)
        }
    }

    companion object

}
