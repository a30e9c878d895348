/*
 * Shows a sheet that shares a transcription either as plain text or as a TXT file. The caller
 * passes the JSON content through a static field set by start, while the title and parent id
 * travel in the intent. onCreate closes at once without a parent id; otherwise initView wires the
 * controls and initData parses the JSON into the view model's history on the IO dispatcher. The
 * chosen share type and timestamp flag live in the view model, so the controls read them back when
 * the screen is rebuilt. Both share paths build their output off the main thread, hand it to the
 * system share flow, then finish without a transition animation.
 */
package com.lormetia.translate.ui.dictionary.transcribe.history.history

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.lib.base.activity.dpToPx
import com.lormetia.lib.base.activity.startSafely
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.alignTextForLayoutDirection
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClick
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.showToast
import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.app.AppState
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.ui.dictionary.favorites.room.TranscribeHistory
import com.lormetia.translate.ui.dictionary.transcribe.TransFileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DeviceUtils
import unnamed.ExportBinding
import unnamed.ExportViewModel
import unnamed.ResIds
import unnamed.ShareUtils
import unnamed.StringResources
import unnamed.applyOutline

class ExportActivity : BaseActivity() {

    companion object {

        const val TAG = "ExportActivity"
        const val PARENT_ID = "parentId"
        const val TITLE = "title"

        /**
         * Holds the content for the next instance. It is shared by every instance and emptied in
         * onDestroy, so any destroyed instance clears it, including one torn down for a
         * configuration change.
         */
        private var staticContent: String = ""

        /**
         * Must be the way in: staticContent is written before the activity starts, because
         * initView and initData read it rather than an intent extra.
         */
        fun start(context: Activity, title: String, content: String, parentId: String) {
            staticContent = content

            val activityClass = ExportActivity::class.java
            val intent = Intent(context, activityClass)
            intent.putExtra(PARENT_ID, parentId)
            intent.putExtra(TITLE, title)

            context.startSafely(intent)
            context.overridePendingTransition(0, 0) // 取消动画
        }

        // 以纯文本分享
        const val SHARE_TYPE_TEXT = 0

        // 导出为TXT文件
        const val SHARE_TYPE_TXT = 1

        const val SHARE_TYPE_DOC = 2

        const val SHARE_TYPE_PDF = 3
    }

    private lateinit var binding: ExportBinding
    val viewModel: ExportViewModel by viewModels()

    private var parentId = ""
    @JvmField
    var title = ""
    /**
     * True when content exists in staticContent or in a view model kept across recreation; it
     * gates the share button.
     */
    private var canExport = false
    private val handler = Handler(Looper.getMainLooper())

    private fun exportTxt() {
        lifecycleScope.launch {
            val file = withContext(Dispatchers.IO) {
                val txtFilePath = TransFileHelper.getTxtFormatFile(title)
                // The file is cleared first because the content is then appended; without this, a
                // second export with the same title would hold both texts.
                TransFileHelper.clearFile(txtFilePath)

                val needTimestamp = viewModel.needTimestamp
                val content = viewModel.buildExportText(needTimestamp, Int.MAX_VALUE)

                DeviceUtils.appendText(txtFilePath, content)

                txtFilePath
            }
            file.absolutePath
            viewModel.exportedPaths.add(file.absolutePath)

            // shareFile is an Activity extension declared inside TransFileHelper, so with() brings
            // it into scope.
            with(TransFileHelper) { this@ExportActivity.shareFile(file) }
            finish()
        }
    }

    /**
     * Every exit from this screen comes through here, so closing skips the transition animation
     * just as start does.
     */
    override fun finish() {
        super.finish()

        overridePendingTransition(0, 0) // 取消动画
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ExportBinding.inflate(layoutInflater)

        parentId = intent.getStringExtra(PARENT_ID) ?: ""
        title = intent.getStringExtra(TITLE) ?: ""
        // Without a parent id the screen closes before setContentView, so initView and initData
        // never run.
        if (TextUtils.isEmpty(parentId)) {
            finish()
            return
        }

        setContentView(binding.getRoot())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // 取消导航栏的对比度增强
            window.isNavigationBarContrastEnforced = false

            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsController.isAppearanceLightNavigationBars = true

            // 底部留白随导航栏高度调整
            afterSetContentView(binding.getRoot(), paddingBottom = 0) {
                if (it > 0) {
                    // Example: if 24dp is 72px and the callback reports 48px, the spacer becomes
                    // 120px; a value of zero or less leaves only the 24dp.
                    binding.sheet.bottomSpace.getLayoutParams().height = dpToPx(24) + it
                    (binding.sheet.bottomSpace).requestLayout()
                } else {
                    binding.sheet.bottomSpace.getLayoutParams().height = dpToPx(24)
                    (binding.sheet.bottomSpace).requestLayout()
                }
            }
        }

        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        staticContent = ""
        handler.removeCallbacksAndMessages(null)
    }

    private fun initData() {
        // Runs only when start supplied content. After a recreation the field is already empty,
        // and the history kept in the view model is left as is.
        if (!TextUtils.isEmpty(staticContent)) {
            viewModel.content = staticContent
            try {
                // History is emptied on the main thread, then refilled on the main thread from the
                // JSON list parsed on the IO dispatcher, so it stays empty until parsing ends.
                viewModel.history.clear()
                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        val type = object : TypeToken<ArrayList<TranscribeHistory>>() {}.getType()
                        val list = Gson().fromJson<List<TranscribeHistory>>(staticContent, type)
                        withContext(Dispatchers.Main) { viewModel.history.addAll(list) }
                    } catch (t: Throwable) {
                        Log.e(TAG, "解析数据异常", t)
                    }
                }
            } catch (t: Throwable) {
                Log.e(TAG, "解析数据异常", t)
            }
        }
    }

    private fun initView() {
        binding.sheet.close.setThrottledClick {
            finish()
        }
        binding.top.setThrottledClick {
            finish()
        }

        alignTextForLayoutDirection(binding.sheet.shareTxt)

        binding.sheet.shareBtn.setThrottledClick {
            if (!canExport) {
                showToast(getString(StringResources.transcription_loading_uncompleted))
                return@setThrottledClick
            }
            val application = AppState.getInstance().getApplication()
            if (application != null) {
                EventTracker.logEvent(application, "CO_transcrible_history_output_click")
            }

            // Any share type other than text and TXT closes the sheet without sharing.
            when (viewModel.shareType) {
                SHARE_TYPE_TEXT -> {
                    shareText()
                }

                SHARE_TYPE_TXT -> {
                    exportTxt()
                }

                else -> finish()
            }
        }

        binding.sheet.shareTextContent.setOnClickListener {
            onClickShareType(it)
        }
        binding.sheet.shareTxt.setOnClickListener {
            onClickShareType(it)
        }
        // CompoundButton notifies only on a real change, so setting the same value again in
        // setNeedShareTimestamp does not loop back here.
        binding.sheet.timestampSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.needTimestamp = isChecked
            setNeedShareTimestamp(viewModel.needTimestamp)
        }
        val radius = dpToPx(8 * 2).toFloat()
        val viewOutlineProvider = MyViewOutlineProvider(radius, 3)
        applyOutline(viewOutlineProvider, binding.sheet.sheetContainer)

        // This runs before initData copies staticContent into the view model, so both sources are
        // checked. After a configuration change staticContent is already empty, but the retained
        // view model still holds the content.
        canExport = !(TextUtils.isEmpty(staticContent) && TextUtils.isEmpty(viewModel.content))

        if (canExport) {
            binding.sheet.shareBtn.alpha = 1f
        } else {
            binding.sheet.shareBtn.alpha = 0.5f
        }

        // Restores the saved choices; they are kept in the view model rather than in activity
        // fields so they survive recreation.
        setUpShareType(viewModel.shareType)
        setNeedShareTimestamp(viewModel.needTimestamp)
    }

    private fun onClickShareType(view: View) {
        when (view.id) {
            ResIds.share_text_content -> {
                setUpShareType(SHARE_TYPE_TEXT)
                return
            }
            ResIds.share_txt -> {
                setUpShareType(SHARE_TYPE_TXT)
                return
            }
        }
    }

    private fun setNeedShareTimestamp(needShareTimestamp: Boolean) {
        binding.sheet.timestampSwitch.isChecked = needShareTimestamp
    }

    private fun setUpShareType(type: Int) {
        // Both options are deselected first, so at most one stays selected; a type with no
        // matching view leaves both cleared.
        binding.sheet.shareTextContent.isSelected = false
        binding.sheet.shareTxt.isSelected = false
        viewModel.shareType = type
        when (type) {
            SHARE_TYPE_TEXT -> {
                binding.sheet.shareTextContent.isSelected = true
            }
            SHARE_TYPE_TXT -> {
                binding.sheet.shareTxt.isSelected = true
            }
        }
    }

    private fun shareText() {
        lifecycleScope.launch {
            val content = withContext(Dispatchers.IO) {
                // The content is built on the IO dispatcher; sharing and finish then run back on
                // the main thread.
                viewModel.buildExportContent(viewModel.needTimestamp)
            }
            ShareUtils.shareText(this@ExportActivity, content)
            finish()
        }
    }
}
