/*
 * Shows a translated document next to its source in a two-page ViewPager2, downloads the
 * translated file and offers it for sharing. The ViewModel holds the history record, file paths
 * and download state. initData fetches the record in a coroutine, builds both preview fragments,
 * then either marks an existing local file as downloaded or starts a download. The progress
 * LiveData drives the download button, progress bar and share button. A finished download or a
 * history update then reloads the translated preview.
 */
package com.lormetia.translate.ui.file

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.lormetia.lib.base.activity.startActivitySafely
import com.lormetia.translate.analysis.Analytics
import com.lormetia.translate.lib.ext.showStringResourceToast
import com.lormetia.translate.lib.ext.withPost
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.dictionary.favorites.room.TranscriptionBean
import com.lormetia.translate.ui.tool.logDebug
import com.lormetia.translate.ui.vocabulary.v2.BaseBindingActivity
import com.lormetia.translatf.R
import kotlinx.coroutines.launch
import unnamed.DocPagerAdapter
import unnamed.DocTransPrevBinding
import unnamed.ToastUtils
import unnamed.asActivity
import unnamed.asLifecycleOwner
import unnamed.attachViewPager
import unnamed.createStartActivityContract
import unnamed.toActivity

class DocTransPrevActivity : BaseBindingActivity<DocTransPrevBinding>() {

    companion object {
        const val PARAM_ID = "param_id"
        const val PARAM_JOIN_NUM = "param_join_num"

        private const val TAG = "DocTransPrevActivity"

        /**
         * Builds the launch intent with the history id as a Long and the nullable join number,
         * then starts it through startActivitySafely.
         */
        @JvmStatic
        fun start(context: Context, id: Long, joinNum: String?) {
            val intent = Intent(context, DocTransPrevActivity::class.java).apply {
                putExtra(PARAM_ID, id)
                putExtra(PARAM_JOIN_NUM, joinNum)
            }
            context.startActivitySafely(intent)
        }
    }

    private val viewModel: DocTransPrevViewModel by viewModels()
    private lateinit var subscriptionLauncher: ActivityResultLauncher<Intent>

    /**
     * 原文档阅读区
     */
    private var sourceFragment: DocPrevFragment? = null

    /**
     * 译文文档阅读区
     */
    private var transFragment: DocPrevFragment? = null


    override fun inflateBinding() = DocTransPrevBinding.inflate(layoutInflater)

    override fun initData(savedInstanceState: Bundle?) {
        // The steps run in order inside one coroutine, so the pager is built from data fetchData
        // has already loaded.
        lifecycleScope.launch {
            viewModel.fetchData()
            initPager()

            // When no complete local file exists and the network is down, only a toast is shown,
            // and the user can retry with the download button.
            if (viewModel.isLocalFileComplete()) {
                viewModel.setDownloadSuccess(true) //有本地文件，则无需下载
            } else {
                //初始化结束后如果还未下载文件，则立即开始下载译文档
                if (ToastUtils.isNetworkAvailable(this@DocTransPrevActivity)) {
                    downloadTransFile()
                } else {
                    showStringResourceToast(R.string.network_error)
                }
            }

            // Loads the source preview directly because the page callback only fires on selection
            // changes.
            sourceFragment?.previewDoc(viewModel.getCurrentHistory()?.from)
        }
    }

    override fun createObserver(savedInstanceState: Bundle?) {
        // Registering here keeps the launcher created before the activity starts, which the result
        // API requires. A RESULT_OK result is only logged.
        subscriptionLauncher = registerForActivityResult(createStartActivityContract()) {
            if (it.resultCode == Activity.RESULT_OK) {
                "订阅成功了--------".logDebug()
            }
        }
        viewModel.readArguments(intent, ViewModelProvider(this).get(FileTranslateViewModel::class.java))
    }

    override fun onResume() {
        super.onResume()
        // Clears the share guard when the user returns, for example from the share target, so
        // sharing works again.
        sharing = false
    }

    override fun initView(savedInstanceState: Bundle?) {
        with(binding) {
            ivBack.setOnClickListener { finish() }
            ivDownload.setOnClickListener {
                // A finished download makes the button inert, which avoids a repeat download.
                if (viewModel.isDownloadComplete()) return@setOnClickListener
                if (!ToastUtils.isNetworkAvailable(this@DocTransPrevActivity)) {
                    showStringResourceToast(R.string.network_error)
                    return@setOnClickListener
                }
                downloadTransFile()
            }
            ivShared.setOnClickListener {
                // 防止连续快速点击
                if (!sharing) {
                    sharing = true
                    Analytics.trackEvent(toActivity(), "FT_file_share")
                    viewModel.openTargetFile(asActivity())
                }
            }
        }
    }

    override fun initObserver(savedInstanceState: Bundle?) {
        viewModel.getDownloadProgress().observe(asLifecycleOwner()) { status: Int? ->
            "status -> $status".logDebug("lbx_$TAG")
            // Status codes are 200 for success, -1 for failure and 0 to 100 for percent progress.
            // Null and any other value change nothing. For example, 45 hides the download icon and
            // sets the bar to 45.
            when (status) {
                200 -> {
                    downloadSuccess()
                }
                -1 -> {
                    downloadError()
                }
                in 0..100 -> {
                    updateProgress(status ?: 0)
                }
            }
        }

        viewModel.getHistoryData().observe(asLifecycleOwner()) {
            transFragment?.previewDoc(viewModel.getCurrentHistory()?.to)
        }
    }

    /**
     * Guard against repeated share taps. It is set in the click listener and reset in onResume.
     */
    private var sharing = false

    /**
     * 下载译文档
     */
    private fun downloadTransFile() {
        Analytics.trackEvent(toActivity(), "FT_file_download")
        viewModel.startDownload()
    }

    /**
     * 下载成功时更新界面
     */
    private fun downloadSuccess() {
        with(binding) {
            ivDownload.visibility = View.VISIBLE
            pbProgress.visibility = View.GONE
            ivShared.visibility = View.VISIBLE
            ivDownload.setImageResource(R.drawable.ic_download_success)
            // Reloads the translated preview now that the target file is on disk.
            transFragment?.previewDoc(viewModel.getCurrentHistory()?.to)
        }
    }

    /**
     * 下载失败时更新界面
     */
    private fun downloadError() {
        with(binding) {
            ivDownload.visibility = View.VISIBLE
            pbProgress.visibility = View.GONE
            ivShared.visibility = View.GONE
            ivDownload.setImageResource(R.drawable.ic_download)
        }
    }

    /**
     * 更新下载进度。下载中时显示当前百分比。
     */
    private fun updateProgress(percent: Int) {
        with(binding) {
            ivDownload.visibility = View.GONE
            pbProgress.visibility = View.VISIBLE
            ivShared.visibility = View.GONE
            pbProgress.progress = percent
        }
    }

    /**
     * 初始化原文与译文的分页
     */
    private fun initPager() {
        with(binding) {
            val factory = DocPrevFragment.Companion
            // The source page gets the source file URL and no encoding. The translated page gets
            // the local target path and "UTF-8".
            sourceFragment = factory.newInstance(
                true, viewModel.getSourceFileUrl(),
                viewModel.getCurrentHistory()?.fileType, null
            )
            transFragment = factory.newInstance(
                false, viewModel.getTargetFilePath(),
                viewModel.getCurrentHistory()?.fileType, "UTF-8"
            )

            // Both fragments were just assigned above, so the non-null assertions cannot fail
            // here.
            vpPage.adapter = DocPagerAdapter(
                this@DocTransPrevActivity, listOf(sourceFragment!!, transFragment!!)
            )
            // Selecting page 1 after layout opens the screen on the translated document.
            vpPage.withPost {
                vpPage.setCurrentItem(1)
            }

            vpPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Every page selection reloads that page's preview from the current history
                // record.
                override fun onPageSelected(position: Int) {
                    if (position == 0) {
                        sourceFragment?.previewDoc(viewModel.getCurrentHistory()?.from)
                    } else {
                        transFragment?.previewDoc(viewModel.getCurrentHistory()?.to)
                    }
                }
            })

            // Tab titles come from the language names by index.
            tlPage.attachViewPager(vpPage, viewModel.getLanguageNames())
        }
    }

    /**
     * Returns the current history's transcription list, or null while no history is loaded.
     */
    fun getTranscriptionData(): List<TranscriptionBean>? {
        return viewModel.getCurrentHistory()?.transcription
    }
}
