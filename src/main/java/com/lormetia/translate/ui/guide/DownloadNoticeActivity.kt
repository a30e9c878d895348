/*
 * Shows a confirmation screen for downloading an offline language model for a language code passed
 * in the intent. It displays the language name, download size and free storage. Confirm asks
 * DownloadViewModel to start the download, and the status that comes back is shown as a toast
 * before the screen closes. The status observer is registered before the click handlers exist.
 */
package com.lormetia.translate.ui.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.cylerex.translate.language.languageDisplayName
import com.lormetia.lib.base.activity.BaseActivity
import com.lormetia.translatf.R

import unnamed.ActivityDownloadNoticeBinding
import unnamed.ToastUtils

class DownloadNoticeActivity : BaseActivity() {

    companion object {
        /**
         * Shared by createIntent and initView; the same key must be used to write and read the
         * code.
         */
        private const val KEY_LANGUAGE_CODE = "KEY_LANGUAGE_CODE"

        fun createIntent(context: Context, languageCode: String): Intent {
            return Intent(context, DownloadNoticeActivity::class.java).also {
                it.putExtra(KEY_LANGUAGE_CODE, languageCode)
            }
        }
    }

    /**
     * Created on first use and scoped to this activity through ViewModelProvider, so it outlives
     * configuration changes.
     */
    private val viewmodel: DownloadViewModel by lazy {
        ViewModelProvider(this)[DownloadViewModel::class.java]
    }

    private lateinit var binding: ActivityDownloadNoticeBinding

    /**
     * Stays null if the intent had no extra. startDownload then returns without posting any
     * status.
     */
    private var languageCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDownloadNoticeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(binding.root)
        initObserver()
        initView()
        initAction()
    }

    private fun initAction() {
        with(binding) {
            close.setOnClickListener {
                finish()
            }
            // Tapping anywhere on the root outside the buttons dismisses the screen, the same as
            // the close button.
            root.setOnClickListener {
                finish()
            }
            confirm.setOnClickListener {
                viewmodel.startDownload(this@DownloadNoticeActivity, languageCode)
                // Null or empty codes get no status from the view model, so the observer would
                // never close the screen; it is closed here directly.
                if (languageCode.isNullOrEmpty()) finish()
            }
        }
    }

    private fun initView() {
        languageCode = intent.getStringExtra(KEY_LANGUAGE_CODE)
        // The language name is only filled in when a code was passed; otherwise the label keeps
        // its layout text.
        languageCode?.let {
            binding.languageName.text =
                this@DownloadNoticeActivity.resources.languageDisplayName(it)
        }
        val accessible2Size = ToastUtils.availableStorageSize(this@DownloadNoticeActivity)
        val fileSize: String = ToastUtils.getString(this@DownloadNoticeActivity, R.string.offline_language_size)
        // Builds two lines: the download-size label with the size string, then the
        // available-storage label with the number and "M". For example, a free size of 512 ends
        // the second line with "512M".
        val fileSizeStr: String = ToastUtils.getString(this@DownloadNoticeActivity,
            R.string.offline_download_file_size
        ) + " " + fileSize + "\n" + ToastUtils.getString(this@DownloadNoticeActivity,
            R.string.available_storage_space
        ) + " " + accessible2Size + "M"
        binding.fileSizeInfo.text = fileSizeStr
    }

    private fun initObserver() {
        viewmodel.status.observe(this, {
            // 0 means no network and 1 to 2 are specific states. Any other value, including 3,
            // shows the third download toast.
            when (it) {
                0 -> {
                    ToastUtils.showToast(this@DownloadNoticeActivity, R.string.network_error)
                }
                1 -> {
                    ToastUtils.showToast(this@DownloadNoticeActivity, R.string.download_state_1)
                }
                2 -> {
                    ToastUtils.showToast(this@DownloadNoticeActivity, R.string.download_state_2)
                }
                else -> {
                    ToastUtils.showToast(this@DownloadNoticeActivity, R.string.download_state_3)
                }
            }
            // Every status closes the screen, whatever its value.
            finish()
        })
    }
}
