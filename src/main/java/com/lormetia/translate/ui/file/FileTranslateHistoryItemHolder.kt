/*
 * Renders one row of the file translation history list and routes its taps. refreshItemLayout,
 * reached through bind, picks the row's look from the status code: 0 is shown as uploading, 1 and
 * 2 as translating, 3, 5 and 6 as failed, and any other value, including 4, as the download or
 * open state. updateUploadProgress runs first, and the status branch then partly overrides its
 * visibility choices. refreshDownloadProgress and updateUploadProgress repaint only the
 * progress-related views of a row that is already bound. Click handlers are rebound on every
 * refresh and pass work to FileTranslateViewModel, the onActionClick callback, or the preview and
 * open paths, logging analytics events as they go.
 */
package com.lormetia.translate.ui.file

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.cylerex.translate.language.languageDisplayName
import com.lormetia.lib.base.utils.containsListedText
import com.lormetia.lib.base.utils.isTxtFile
import com.lormetia.translate.lib.ext.intOrZero
import com.lormetia.translate.lib.ext.setOnDebounceClickListener
import com.lormetia.translate.lib.ext.withVisibility
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.tool.logDebug
import com.lormetia.translate.ui.views.CircularProgressBar
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import com.lormetia.translatf.R
import unnamed.Analytics
import unnamed.DimenHelper
import unnamed.FileSizeFormatter
import unnamed.FileTranslateUtils
import unnamed.ItemFileHistoryBinding
import unnamed.ListPopupHelper
import unnamed.Logger4
import unnamed.ViewOutlineHelper

/**
 * onActionClick may be null, in which case those taps do nothing. It receives true from a root tap
 * on a non-preview file that is not fully downloaded, and false from the action button before the
 * download reaches 100.
 */
class FileTranslateHistoryItemHolder(
    private val binding: ItemFileHistoryBinding,
    private val viewModel: FileTranslateViewModel,
    private val onActionClick: ((isNeedTranslate: Boolean, item: FileTranslateHistory) -> Unit)?
) : FileTranslateHistoryViewHolder(binding.root) {
    /**
     * Taken once from the root view and reused for strings, colors, starting the preview activity,
     * opening files and analytics.
     */
    private val context = binding.root.context

    init {
        // One CIRCLE provider instance is shared by the three click areas. It is attached here, so
        // it runs once per holder rather than on every bind.
        val viewOutlineProvider = MyViewOutlineProvider(type = MyViewOutlineProvider.CIRCLE)
        ViewOutlineHelper.attachOutlineProvider(viewOutlineProvider, binding.vActionFileClick)
        ViewOutlineHelper.attachOutlineProvider(viewOutlineProvider, binding.vShareClick)
        ViewOutlineHelper.attachOutlineProvider(viewOutlineProvider, binding.vRetryClick)
    }

    override fun bind(data: FileTranslateHistory) {
        refreshItemLayout(data)
    }

    /**
     * The failure and finished branches call this to hide a ring that updateUploadProgress, or an
     * earlier binding of this recycled holder, left visible.
     */
    fun hideProgress() {
        binding.tProgress.visibility = View.GONE
    }

    /**
     * Repaints only the download state, leaving the name, icon, languages and listeners alone. A
     * null progress counts as 0. Unlike refreshItemLayout's finished branch, a download in
     * progress here hides the action button and shows the ring instead.
     */
    fun refreshDownloadProgress(data: FileTranslateHistory) {
        Logger4.log("TIMO_DEBUG", "refreshDownloadProgress downloadProgress:${data.downloadProgress}")
        val downloadProgress = data.downloadProgress ?: 0
        when {
            downloadProgress >= 100 -> {
                binding.tProgress.visibility = View.GONE

                binding.ivActionFile.visibility = View.VISIBLE
                binding.vActionFileClick.visibility = View.VISIBLE
                binding.ivActionFile.setImageResource(R.drawable.history_ic_full)

                binding.vShareClick.isEnabled  = true
                binding.ivShareFile.visibility = View.VISIBLE
                binding.vShareClick.visibility = View.VISIBLE
            }

            // 1..<100 covers 1 to 99. For example, 37 draws the ring at 37 and hides and disables
            // share.
            downloadProgress in 1..<100 -> {
                binding.ivActionFile.visibility = View.GONE
                binding.vActionFileClick.visibility = View.GONE

                binding.vShareClick.isEnabled  = false
                binding.ivShareFile.visibility = View.GONE
                binding.vShareClick.visibility = View.GONE

                binding.tProgress.visibility = View.VISIBLE
                binding.tProgress.setProgress(downloadProgress)
            }

            else -> {
                // Values of 0 or less, including a null mapped to 0, look the same as a download
                // in progress, with the ring drawn at that value.
                binding.ivActionFile.visibility = View.GONE
                binding.vActionFileClick.visibility = View.GONE

                binding.vShareClick.isEnabled  = false
                binding.ivShareFile.visibility = View.GONE
                binding.vShareClick.visibility = View.GONE

                binding.tProgress.visibility = View.VISIBLE
                binding.tProgress.setProgress(downloadProgress)
            }
        }

        // Every branch above clears the failure icon, status text, spacer and retry views, since a
        // row showing download progress is no longer in a failed state.
        binding.imgFail.visibility = View.GONE
        binding.space.visibility = View.GONE
        binding.tvStatusDesc.visibility = View.GONE
        binding.ivRetry.visibility = View.GONE
        binding.vRetryClick.visibility = View.GONE
    }

    /**
     * Rebuilds the whole row: name, type icon, languages, the status-specific views and all click
     * listeners.
     */
    fun refreshItemLayout(data: FileTranslateHistory) {
        Logger4.log("TIMO_DEBUG", "refreshItemLayout status:${data.status},${data.fileType} Progress:${data.schedule},${data.uploadProgress},${data.downloadProgress} ${data.fileName}")
        val fileName = data.fileName.orEmpty()
        binding.tvName.text = fileName

        var fileType = data.fileType.orEmpty()
        if (fileType.isEmpty()) { // 没有类型时按文件名推断
            fileType = FileTranslateUtils.getTypeFromFileName(fileName)
        }
        // A missing fileType was already replaced by the name-based guess. When a remote icon URL
        // exists, Glide loads it and shows the local icon as its placeholder; otherwise the local
        // icon is set directly.
        val fileTypeInfo = FileTranslateUtils.getFileTypeInfo(fileType)
        val iconRes = fileTypeInfo.iconRes
        val iconUrl = fileTypeInfo.iconUrl
        if (!iconUrl.isNullOrEmpty()) {
            Glide.with(binding.ivFile).load(iconUrl).placeholder(iconRes).into(binding.ivFile)
        } else {
            binding.ivFile.setImageResource(iconRes)
        }

        binding.tvFrom.text = context.resources.languageDisplayName(data.from.orEmpty())
        binding.tvTo.text = context.resources.languageDisplayName(data.to.orEmpty())

        // A null status counts as 0, so a row without a status is drawn as uploading.
        val status = data.status ?: 0
        val isUploading = status == 0

        // This must run before the when block. It sets the language row and the ring, and the
        // branches below then override the ring: visible for 1 and 2, where it shows translation
        // progress, and hidden for every other code.
        updateUploadProgress(data, isUploading)
        when (status) {
            0, 1, 2 -> { // 上传或翻译中的状态
                binding.groupStatus.visibility = View.VISIBLE

                binding.ivActionFile.visibility = View.GONE
                binding.vActionFileClick.visibility = View.GONE

                binding.imgFail.visibility = View.GONE
                binding.tProgress.visibility = View.VISIBLE
                binding.space.visibility = View.VISIBLE
                binding.tvStatusDesc.visibility = View.VISIBLE
                binding.tvStatusDesc.setTextColor(context.getColor(R.color.color_0066FF))
                val statusDesc = if (status == 0) {
                    binding.tProgress.setProgress(data.uploadProgress.intOrZero())
                    context.getString(R.string.file_uploading)
                } else {
                    // schedule is a fraction scaled to percent. For example, 0.42 gives 42, and
                    // toInt truncates, so 0.999 gives 99.
                    binding.tProgress.setProgress(((data.schedule ?: 0f) * 100).toInt())
                    context.getString(R.string.file_translating)
                }
                binding.tvStatusDesc.text = statusDesc

                binding.ivShareFile.visibility = View.GONE
                binding.vShareClick.visibility = View.GONE

                binding.ivRetry.visibility = View.GONE
                binding.vRetryClick.visibility = View.GONE
            }

            3, 5, 6 -> { // 失败状态
                binding.groupStatus.visibility = View.VISIBLE

                binding.ivActionFile.visibility = View.GONE
                binding.vActionFileClick.visibility = View.GONE

                hideProgress()
                binding.imgFail.visibility = View.VISIBLE
                binding.space.visibility = View.VISIBLE
                binding.tvStatusDesc.visibility = View.VISIBLE
                binding.tvStatusDesc.setTextColor(context.getColor(R.color.color_FD6961))
                // Checks run in order. Status 6 shows upload_fail whatever failReason is. Only
                // status 5 maps specific reasons, for example EXCEL_ROW_MORE_THAN_LIMIT gives the
                // lines message with excelRowLimit. Status 3, or status 5 with any other reason,
                // falls through to translate_fail.
                binding.tvStatusDesc.text = when {
                    status == 6 -> context.getString(R.string.upload_fail)
                    status == 5 && data.failReason == "PDF_PASSWORD_ERROR" -> context.getString(R.string.wrong_password)
                    status == 5 && data.failReason == "PDF_PAGE_MORE_THAN_LIMIT" -> context.getString(R.string.translate_failed_more_than_pages, data.pdfPageLimit.toString())
                    status == 5 && data.failReason == "EXCEL_ROW_MORE_THAN_LIMIT" -> context.getString(R.string.translate_failed_more_than_lines, data.excelRowLimit.toString())
                    else -> context.getString(R.string.translate_fail)
                }

                binding.ivShareFile.visibility = View.GONE
                binding.vShareClick.visibility = View.GONE

                // Depends on failReason alone, so a page or row limit reason hides retry for
                // status 3 and 6 as well as 5.
                val isShowRetry = data.failReason != "PDF_PAGE_MORE_THAN_LIMIT" && data.failReason != "EXCEL_ROW_MORE_THAN_LIMIT"
                binding.ivRetry.visibility = if (isShowRetry) View.VISIBLE else View.GONE
                binding.vRetryClick.visibility = if (isShowRetry) View.VISIBLE else View.GONE
            }

            else -> {
                // Reached by 4 and by any code not listed above. The ring is hidden in all three
                // sub-branches. The action button is always shown, and its icon marks whether the
                // file is fully downloaded.
                binding.groupStatus.visibility = View.GONE
                val downloadProgress = data.downloadProgress ?: 0
                when {
                    downloadProgress >= 100 -> {
                        hideProgress()
                        binding.ivActionFile.visibility = View.VISIBLE
                        binding.vActionFileClick.visibility = View.VISIBLE
                        binding.ivActionFile.setImageResource(R.drawable.history_ic_full)

                        binding.vShareClick.isEnabled  = true
                        binding.ivShareFile.visibility = View.VISIBLE
                        binding.vShareClick.visibility = View.VISIBLE
                    }

                    // Unlike refreshDownloadProgress, a partial download here shows the download
                    // icon and no ring. A full rebind in the middle of a download therefore drops
                    // the ring until the next refreshDownloadProgress call.
                    downloadProgress in 1..<100 -> {
                        hideProgress()
                        binding.ivActionFile.visibility = View.VISIBLE
                        binding.vActionFileClick.visibility = View.VISIBLE
                        binding.ivActionFile.setImageResource(R.drawable.history_ic_download)

                        binding.vShareClick.isEnabled  = false
                        binding.ivShareFile.visibility = View.GONE
                        binding.vShareClick.visibility = View.GONE
                    }

                    else -> {
                        hideProgress()
                        binding.ivActionFile.visibility = View.VISIBLE
                        binding.vActionFileClick.visibility = View.VISIBLE
                        binding.ivActionFile.setImageResource(R.drawable.history_ic_download)

                        binding.vShareClick.isEnabled  = false
                        binding.ivShareFile.visibility = View.GONE
                        binding.vShareClick.visibility = View.GONE
                    }
                }

                binding.space.visibility = View.GONE
                binding.tvStatusDesc.visibility = View.GONE
                binding.imgFail.visibility = View.GONE
                binding.ivRetry.visibility = View.GONE
                binding.vRetryClick.visibility = View.GONE
            }
        }
        
        // Listeners are reassigned on each refresh because the holder is recycled, so every lambda
        // captures this call's data and status. The long-click result is whatever show returns.
        binding.root.setOnLongClickListener { view ->
            ListPopupHelper.getInstance().show(view.context, binding.ivFile,
                onItemSelected = {
                    onMenuItemSelected(data)
                })
        }
        // Only status 4 reacts. Taps on rows with any other status are taken by this listener and
        // do nothing.
        binding.root.setOnClickListener { view ->
            when (status) {
                4 -> {
                    onRootClick(data, view)
                }
            }
        }
        // Bound whether or not the button is visible. onDownloadClick decides what to do from the
        // download progress.
        binding.vActionFileClick.setOnClickListener { view ->
            onDownloadClick(data, view)
        }
        binding.vShareClick.setOnClickListener { view ->
            onShareClick(data, view)
        }
        // The retry click area keeps the visibility the branches above set for it, so it only
        // shows where isShowRetry allowed it.
        binding.vRetryClick.withVisibility(binding.vRetryClick.visibility == View.VISIBLE) {
            setOnDebounceClickListener {
                // Retry hands the failed item to postUpdateResult, behind the debounced listener.
                viewModel.postUpdateResult(data)
            }
        }
    }

    /**
     * The chosen menu option is not inspected; only the item is forwarded.
     */
    private fun onMenuItemSelected(data: FileTranslateHistory) {
        viewModel.onClickItemMenu(data)
    }

    /**
     * Order of checks: text types passing isTxtFile or containsListedText open the in-app preview
     * even before the download finishes. Other files open targetFileUrl once the download reaches
     * 100, and otherwise the callback gets isNeedTranslate true. FT_file_view_click is logged in
     * every case.
     */
    private fun onRootClick(
        data: FileTranslateHistory,
        view: View
    ) {
        when {
            data.fileType.isTxtFile() || data.fileType.containsListedText() -> {
                DocTransPrevActivity.start(context, data.id, data.jobNumber)
                Analytics.logEvent(
                    view.context,
                    "FT_file_show"
                )
            }

            (data.downloadProgress ?: 0) >= 100 -> {
                FileTranslateUtils.openFile(context, data.targetFileUrl)
            }

            else -> {
                onActionClick?.invoke(true, data)
            }
        }
        Analytics.logEvent(
            context,
            "FT_file_view_click"
        )
    }

    /**
     * Makes the same preview-or-open choice as a root tap, but only once the download reaches 100.
     * Below that, including a null progress, it calls the callback with false and logs
     * FT_file_download.
     */
    private fun onDownloadClick(
        data: FileTranslateHistory,
        view: View
    ) {
        val downloadProgress = data.downloadProgress ?: 0
        "downloadProgress:${data.downloadProgress}---targetDownloadUrl==${data.targetDownloadUrl}".logDebug("Rex321")
        when {
            downloadProgress >= 100 -> {
                if (data.fileType.isTxtFile() || data.fileType.containsListedText()) {
                    Analytics.logEvent(
                        view.context,
                        "FT_file_show"
                    )
                    DocTransPrevActivity.start(context, data.id, data.jobNumber)
                } else {
                    FileTranslateUtils.openFile(context, data.targetFileUrl)
                }
                Analytics.logEvent(
                    context,
                    "FT_file_view_click"
                )
            }

            else -> {
                onActionClick?.invoke(false, data)
                Analytics.logEvent(
                    context,
                    "FT_file_download"
                )
            }
        }
    }

    /**
     * Sharing is left entirely to the view model. The layout code above enables the share area
     * only when the download reaches 100.
     */
    private fun onShareClick(
        data: FileTranslateHistory,
        view: View
    ) {
        viewModel.shareTranslatedFile(context, data)
        Analytics.logEvent(
            context,
            "FT_file_share"
        )
    }

    companion object {
        /**
         * Both sizes are formatted in MB and joined by a slash, upload first in left-to-right
         * layouts.
         */
        private fun bindSizeText(
            data: FileTranslateHistory,
            view: AppCompatTextView,
        ) {
            val uploadSizeT = data.sourceUploadSize?.let { FileSizeFormatter.format(it, unit = "MB") }
            val downloadSizeT = data.sourceDownloadSize?.let { FileSizeFormatter.format(it, unit = "MB") }
            // RTL 时交换上传和下载大小的顺序
            val uploadSize = if (DimenHelper.isRtl()) downloadSizeT else uploadSizeT
            val downloadSize = if (DimenHelper.isRtl()) uploadSizeT else downloadSizeT
            view.text = "${uploadSize}/${downloadSize}"
        }

        private fun bindProgress(
            data: FileTranslateHistory,
            view: CircularProgressBar,
        ) {
            // A null upload progress is shown as 0.
            view.setProgress(data.uploadProgress.intOrZero())
        }
    }

    /**
     * Does nothing when data is null. By default a row still uploading (status 0, as in
     * refreshItemLayout) shows the size and progress views in place of the language row.
     */
    fun updateUploadProgress(data: FileTranslateHistory?, isUploading: Boolean = (data?.status ?: 0) == 0) {
        Logger4.log("TIMO_DEBUG", "refreshUploadProgress isUploading:$isUploading uploadProgress:${data?.uploadProgress}")
        if (data == null) return

        // The source language, arrow and target language share one condition and are hidden
        // together while uploading.
        binding.tvFrom.visibility = if (!isUploading) View.VISIBLE else View.GONE
        binding.ivSingleArrow.visibility = if (!isUploading) View.VISIBLE else View.GONE
        binding.tvTo.visibility = if (!isUploading) View.VISIBLE else View.GONE

        binding.tvSize.withVisibility(isUploading) {
            bindSizeText(data, this)
        }
        binding.tProgress.withVisibility(isUploading) {
            bindProgress(data, this)
        }
    }

    /**
     * Lets the list owner toggle the timeline connector and the time header for this row. The time
     * text is written even when the header is hidden.
     */
    fun setTimeLine(isShowLine: Boolean, isShowTime: Boolean, time: String) {
        binding.ivLine.visibility = if (isShowLine) View.VISIBLE else View.GONE
        binding.timeItem.root.visibility = if (isShowTime) View.VISIBLE else View.GONE
        binding.timeItem.tvTime.text = time
    }

}
