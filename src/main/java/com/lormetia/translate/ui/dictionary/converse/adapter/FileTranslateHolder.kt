/*
 * Binds one file-translation history row: the title, the language names, the file-type icon, and
 * action buttons whose visibility depends on whether the translated file is fully downloaded.
 * boundHistory records which history the holder currently shows, so a download that finishes after
 * the holder was rebound leaves another item's buttons alone. Download goes through the view
 * model, preview or open goes through DocTransPrevActivity or FileTranslateUtils, and share hands
 * an existing local file to ShareUtils. A tap on the card itself is routed to the expand button.
 */
package com.lormetia.translate.ui.dictionary.converse.adapter

import android.content.Context
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.cylerex.translate.language.languageDisplayName
import com.lormetia.lib.base.utils.containsListedText
import com.lormetia.lib.base.utils.isTxtFile
import com.lormetia.translate.tool.setThrottledClickListener
import com.lormetia.translate.ui.dictionary.converse.ConverseViewModel
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.dictionary.transcribe.tools.audio.AudioTranslateManager
import com.lormetia.translate.ui.file.DocTransPrevActivity
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import java.io.File
import org.jetbrains.anko.runOnUiThread
import unnamed.ConverseFileItemBinding
import unnamed.DimenHelper
import unnamed.FileTranslateUtils
import unnamed.ShareUtils
import unnamed.ViewOutlineHelper

class FileTranslateHolder(private val binding: ConverseFileItemBinding) :
    ConverseBaseHolder(binding.root) {
    private var context: Context = binding.root.context
    /**
     * Holds the history shown by the latest bind; the download callback compares its id with the
     * history that started the download.
     */
    private var boundHistory: FileTranslateHistory? = null

    init {
        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(DimenHelper.dpToPx(16)), binding.contentLayout)
        // 所有小操作按钮
        val clickItemOutlineProvider = MyViewOutlineProvider(type = 5)
        ViewOutlineHelper.applyOutline(clickItemOutlineProvider, binding.moreClick)
        ViewOutlineHelper.applyOutline(clickItemOutlineProvider, binding.downloadClick)
        ViewOutlineHelper.applyOutline(clickItemOutlineProvider, binding.expandClick)
        ViewOutlineHelper.applyOutline(clickItemOutlineProvider, binding.shareClick)
    }

    override fun initData(
        data: ConverseListData?,
        position: Int,
        model: ConverseViewModel?,
        listener: ((Any?) -> Unit)?,
    ) {
        // also runs before the elvis return, so a rebind with other data sets boundHistory to null
        // and leaves the views as they were.
        val history = (data?.data as? FileTranslateHistory).also { boundHistory = it } ?: return

        binding.titleText.text = history.fileName
        binding.sourceLanguageText.text = context.resources.languageDisplayName(history.from ?: "")
        binding.targetLanguageText.text = context.resources.languageDisplayName(history.to ?: "")

        val fileTypeInfo = FileTranslateUtils.instance.getFileTypeInfo(history.fileType)
        val iconUrl = fileTypeInfo.iconUrl
        val placeResId = fileTypeInfo.iconRes
        // With an icon URL, the resource serves as the placeholder while loading; with no URL, the
        // resource is shown directly.
        if (!iconUrl.isNullOrEmpty()) {
            Glide.with(binding.logoIcon)
                .load(iconUrl)
                .placeholder(placeResId) // 加载中显示的占位图
                .into(binding.logoIcon)
        } else {
            binding.logoIcon.setImageResource(placeResId)
        }
        // 根据下载进度更新 UI
        val isDownloaded = history.downloadProgress == 100
        // Only a progress of exactly 100 counts as downloaded. At 100, expand and share are shown
        // and download is hidden; at 99 or any other value, only download is shown.
        binding.downloadIcon.isVisible = !isDownloaded
        binding.downloadClick.isVisible = !isDownloaded
        binding.expandIcon.isVisible = isDownloaded
        binding.expandClick.isVisible = isDownloaded
        binding.shareIcon.isVisible = isDownloaded
        binding.shareClick.isVisible = isDownloaded

        // 设置点击事件
        binding.moreClick.setOnClickListener {
            val isAudioType =
                AudioTranslateManager.getInstance().isSupported(history.fileType ?: "")
            // Audio file types pass 17 to setBadgeCount, and all other types pass 11.
            model?.setBadgeCount(if (isAudioType) 17 else 11)
        }

        binding.downloadClick.setThrottledClickListener {
            model?.downloadTargetFile(history) { updatedHistory ->
                // 下载完成后刷新 UI
                context.runOnUiThread {
                    // Both checks are needed: progress must have reached 100, and the holder must
                    // still show the same history id, or a recycled holder would flip the buttons
                    // for a different row.
                    if (updatedHistory.downloadProgress == 100 && boundHistory?.id == history.id) {
                        binding.downloadIcon.isVisible = false
                        binding.downloadClick.isVisible = false
                        binding.expandIcon.isVisible = true
                        binding.expandClick.isVisible = true
                        binding.shareIcon.isVisible = true
                        binding.shareClick.isVisible = true
                    }
                }
            }
        }

        binding.expandClick.setThrottledClickListener {
            // 预览或打开文件
            if (history.fileType.isTxtFile() || history.fileType.containsListedText()) {
                DocTransPrevActivity.start(
                    context,
                    history.id,
                    history.jobNumber,
                )
            } else {
                FileTranslateUtils.instance.openFile(context, history.targetFileUrl)
            }
        }

        // 分享按钮点击事件
        binding.shareClick.setThrottledClickListener {
            val filePath = history.targetFileUrl
            filePath?.let {
                val targetFile = File(filePath)
                // Nothing happens when the path is null or the file no longer exists.
                if (targetFile.exists()) {
                    ShareUtils.shareFile(targetFile, context)
                }
            }
        }

        // 整个项目点击直接点击展开按钮
        binding.contentLayout.setThrottledClickListener {
            // performClick runs expandClick's listener whether or not that button is visible, so a
            // card tap always tries to preview or open the file.
            binding.expandClick.performClick()
        }
    }

}
