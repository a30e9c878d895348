/*
 * Renders an agent reply that carries a translated file: optional markdown text above a file card
 * whose icons, progress widgets and colored status line switch on the file task's numeric status.
 * bind runs the base class bind first, then updateStatus, which calls updateUITvContent before
 * filling the card with bindFileInfo and choosing a status branch. createInit registers the holder
 * itself as click listener once, and bindViewTag refreshes each clickable view with the current
 * entity and position as tags on every bind. One rotation animator per holder runs while
 * translation progress is still zero and is torn down in every other branch.
 */
package com.lormetia.translate.ui.dashboard.viewHolder

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import unnamed.IntelligenceAgentEntity
import unnamed.IntelligenceAgentResponseFileBinding
import unnamed.Logger
import unnamed.OnItemClickListener
import unnamed.bindFileInfo
import io.noties.markwon.Markwon
import unnamed.TextEscaper
import com.lormetia.translatf.R

class IntelligenceAgentResponseFileViewHolder(
    binding: IntelligenceAgentResponseFileBinding,
    callback: OnItemClickListener<IntelligenceAgentEntity, RecyclerView.ViewHolder>? = null,
    onTouch: ((v: View, dx: Float, dy: Float) -> Unit)? = null
) : IntelligenceAgentBaseViewHolder<IntelligenceAgentResponseFileBinding>(binding, callback, onTouch) {

    /**
     * Null means no spin is running; because holders are recycled, this field outlives any single
     * bound item, so it must be cleared whenever a branch does not want the spinner.
     */
    private var rotationAnimator: ObjectAnimator? = null

    private fun startRotating() {
        // The null check makes repeated rebinds in the zero-progress state reuse the running
        // animator instead of stacking new ones; a fixed progress of 20 is shown while it spins,
        // since no real value is known yet.
        if (rotationAnimator == null) {
            binding.progressFile.setProgress(20)
            // One full turn every 1000 ms, repeated indefinitely, with a linear interpolator so
            // the speed stays constant across each turn.
            rotationAnimator = ObjectAnimator.ofFloat(binding.progressFile, "rotation", 0f, 360f).apply {
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
        }
    }

    private fun stopRotating() {
        // Does nothing when no animator exists; the angle is reset to 0 so a later determinate
        // progress is not drawn tilted, and nulling the field lets startRotating build a fresh
        // animator next time.
        rotationAnimator?.let {
            binding.progressFile.rotation = 0f
            it.cancel()
            it.removeAllListeners()
            rotationAnimator = null
        }
    }

    override fun bind(
        data: IntelligenceAgentEntity,
        position: Int,
        isLastPosition: Boolean,
        isPlaying: Boolean,
        markdownRenderer: Markwon?
    ) {
        // The base bind runs first, so the visibilities set by updateStatus below are the last
        // ones applied for this item.
        super.bind(data, position, isLastPosition, isPlaying, markdownRenderer)

        // 当前item状态
        updateStatus(data, markdownRenderer, isLastPosition = isLastPosition)
    }


    override fun bindViewTag(data: IntelligenceAgentEntity, position: Int) {
        super.bindViewTag(data, position)

        // The same six views that createInit wires up receive both tags, refreshed on every bind
        // so a recycled holder never reports the previous item; any exception is only printed.
        try {
            binding.tv1.setTag(R.id.tag_bean, data)
            binding.tv1.setTag(R.id.tag_position, position)

            binding.tv2.setTag(R.id.tag_bean, data)
            binding.tv2.setTag(R.id.tag_position, position)

            binding.include1.root.setTag(R.id.tag_bean, data)
            binding.include1.root.setTag(R.id.tag_position, position)

            binding.ivClickDownload.setTag(R.id.tag_bean, data)
            binding.ivClickDownload.setTag(R.id.tag_position, position)

            binding.ivClickShareFile.setTag(R.id.tag_bean, data)
            binding.ivClickShareFile.setTag(R.id.tag_position, position)

            binding.ivClickRefreshFile.setTag(R.id.tag_bean, data)
            binding.ivClickRefreshFile.setTag(R.id.tag_position, position)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun createInit() {
        super.createInit()

        // Listeners are attached once per holder; which entity a click refers to comes from the
        // tags written in bindViewTag, not from these calls.
        binding.tv1.setOnClickListener(this)
        binding.tv2.setOnClickListener(this)
        binding.include1.root.setOnClickListener(this)
        binding.ivClickDownload.setOnClickListener(this)
        binding.ivClickShareFile.setOnClickListener(this)
        binding.ivClickRefreshFile.setOnClickListener(this)
    }

    /**
     * 附件样式状态
     */
    fun updateStatus(
        data: IntelligenceAgentEntity,
        markdownRenderer: Markwon?,
        isDownloadFile: Boolean = false,
        isLastPosition: Boolean
    ) {
        // A null fileTranslateHistory yields a null status, which falls into the final else branch
        // and hides every file control; bind never passes isDownloadFile, so it stays false unless
        // another caller sets it.
        val status = data.fileTranslateHistory?.status
        Logger.log("IntelligenceAgentResponseFileViewHolder", "ResponseFile updateStatus status:$status isLastPosition:$isLastPosition schedule:${data.fileTranslateHistory?.schedule} data:${data.taskId}")
        // Text content is laid out before the file card, and both are rewritten on every call,
        // since a recycled holder may still show another item's state.
        updateUITvContent(data, markdownRenderer, isLastPosition)

        // 根据status进行UI的切换
        val includeFile = binding.include1
        bindFileInfo(includeFile, data)

        when (status) {
            // Statuses 1 and 2 share the in-progress layout: progress ring visible, every action
            // icon and the download ring hidden, blue status text.
            1, 2 -> {
                binding.groupTranslateFail.visibility = View.VISIBLE
                binding.imgFail.visibility = View.GONE
                binding.progressFile.visibility = View.VISIBLE
                binding.imgDownload.visibility = View.GONE
                binding.ivClickDownload.visibility = View.GONE
                binding.imgShareFile.visibility = View.GONE
                binding.ivClickShareFile.visibility = View.GONE
                binding.imgRefreshFile.visibility = View.GONE
                binding.ivClickRefreshFile.visibility = View.GONE

                binding.progressDownloadFile.visibility = View.GONE
                binding.ivProgressDownloadFileBg.visibility = View.GONE

                binding.tvFileStatus.setTextColor(
                    ContextCompat.getColor(
                        binding.tvFileStatus.context,
                        R.color.color_0066FF
                    )
                )

                // 进度
                val processProgress = data.fileTranslateHistory?.schedule ?: 0f
                // schedule is read as a fraction; for example 0.37 becomes 37 and 0.999 becomes 99
                // because toInt truncates, while a null schedule becomes 0.
                val progress = (processProgress * 100).toInt()
                when {
                    // Zero or negative progress means no measurable progress yet, so the
                    // indeterminate spin is shown instead of a fixed value.
                    progress <= 0 -> {
                        startRotating()
                        binding.tvFileStatus.text = binding.tvFileStatus.resources.getString(R.string.file_translating)
                    }
                    else -> {
                        // 动画过程中，有进度了 得先停转
                        stopRotating()
                        // With the rotation reset, the real percentage replaces the placeholder 20
                        // set by startRotating.
                        binding.progressFile.setProgress(progress)
                        binding.tvFileStatus.text = binding.tvFileStatus.resources.getString(R.string.file_translating_wait)
                    }
                }
            }
            // error
            3 -> {
                // Status 3 always offers the refresh action, shows the fail image and uses red
                // status text.
                stopRotating()

                binding.groupTranslateFail.visibility = View.VISIBLE
                binding.imgFail.visibility = View.VISIBLE
                binding.progressFile.visibility = View.GONE
                binding.imgDownload.visibility = View.GONE
                binding.ivClickDownload.visibility = View.GONE
                binding.imgShareFile.visibility = View.GONE
                binding.ivClickShareFile.visibility = View.GONE

                binding.imgRefreshFile.visibility = View.VISIBLE
                binding.ivClickRefreshFile.visibility = View.VISIBLE

                binding.progressDownloadFile.visibility = View.GONE
                binding.ivProgressDownloadFileBg.visibility = View.GONE

                binding.tvFileStatus.setTextColor(
                    ContextCompat.getColor(
                        binding.tvFileStatus.context,
                        R.color.color_FD6961
                    )
                )
                binding.tvFileStatus.text =
                    binding.tvFileStatus.resources.getString(R.string.intelligence_agent_recognition_failed)
            }
            // fail 翻译错误
            5 -> {
                stopRotating()

                val reason = data.fileTranslateHistory?.failReason
                // isReport is true for every reason except the two limit reasons, including a null
                // reason and the password error, so only limit failures hide the refresh action.
                val isReport = reason != "PDF_PAGE_MORE_THAN_LIMIT"
                        && reason != "EXCEL_ROW_MORE_THAN_LIMIT"

                binding.groupTranslateFail.visibility = View.VISIBLE
                binding.imgFail.visibility = View.VISIBLE
                binding.progressFile.visibility = View.GONE
                binding.imgDownload.visibility = View.GONE
                binding.ivClickDownload.visibility = View.GONE
                binding.imgShareFile.visibility = View.GONE
                binding.ivClickShareFile.visibility = View.GONE

                binding.imgRefreshFile.visibility = if (isReport) View.VISIBLE else View.GONE
                binding.ivClickRefreshFile.visibility = if (isReport) View.VISIBLE else View.GONE

                binding.progressDownloadFile.visibility = View.GONE
                binding.ivProgressDownloadFileBg.visibility = View.GONE

                // 错误类型
                binding.tvFileStatus.setTextColor(
                    ContextCompat.getColor(
                        binding.tvFileStatus.context,
                        R.color.color_FD6961
                    )
                )
                when(reason) {
                    "PDF_PAGE_MORE_THAN_LIMIT" -> {
                        // The history's page limit is formatted into the message, falling back to
                        // 100 when it is null.
                        binding.tvFileStatus.text = binding.tvFileStatus.resources.getString(R.string.translate_failed_more_than_pages,
                            (data.fileTranslateHistory?.pdfPageLimit ?: 100).toString()
                        )
                    }
                    "EXCEL_ROW_MORE_THAN_LIMIT" -> {
                        // Same pattern for spreadsheets, falling back to a 10000-row limit when
                        // excelRowLimit is null.
                        binding.tvFileStatus.text = binding.tvFileStatus.resources.getString(R.string.translate_failed_more_than_lines,
                            (data.fileTranslateHistory?.excelRowLimit ?: 10000).toString()
                        )
                    }
                    "PDF_PASSWORD_ERROR" -> {
                        binding.tvFileStatus.text =
                            binding.tvFileStatus.resources.getString(R.string.wrong_password)
                    }
                    else -> {
                        binding.tvFileStatus.text =
                            binding.tvFileStatus.resources.getString(R.string.translate_fail)
                    }
                }
            }
            // finish
            4 -> {
                stopRotating()

                binding.groupTranslateFail.visibility = View.GONE
                binding.imgFail.visibility = View.GONE
                binding.progressFile.visibility = View.GONE
                binding.imgRefreshFile.visibility = View.GONE
                binding.ivClickRefreshFile.visibility = View.GONE

                Logger.log("IntelligenceAgentResponseFileViewHolder", "ResponseFile updateStatus 翻译完成 ${data.from}->${data.to} isDownloadFile:$isDownloadFile,${data.fileTranslateHistory?.downloadProgress}")

                val p = data.fileTranslateHistory?.downloadProgress
                // Only exactly 100 counts as downloaded: the download icon becomes the enlarge
                // icon and sharing appears; null or any other value falls through to the next
                // checks.
                if (p == 100) {
                    binding.imgDownload.visibility = View.VISIBLE
                    binding.ivClickDownload.visibility = View.VISIBLE

                    binding.imgShareFile.visibility = View.VISIBLE
                    binding.ivClickShareFile.visibility = View.VISIBLE

                    binding.progressDownloadFile.visibility = View.GONE
                    binding.ivProgressDownloadFileBg.visibility = View.GONE

                    binding.imgDownload.setImageResource(R.drawable.hi_ic_enlarge)
                } else if (isDownloadFile) {
                    // 正在下载
                    binding.imgDownload.visibility = View.GONE
                    // While downloading, the icon and its click target give way to the download
                    // progress ring and its background.
                    binding.ivClickDownload.visibility = View.GONE

                    binding.progressDownloadFile.visibility = View.VISIBLE
                    binding.ivProgressDownloadFileBg.visibility = View.VISIBLE

                    binding.imgShareFile.visibility = View.GONE
                    binding.ivClickShareFile.visibility = View.GONE

                    // A null download progress is shown as 0.
                    val progress = data.fileTranslateHistory?.downloadProgress ?: 0
                    binding.progressDownloadFile.setProgress(progress)
                } else {
                    // 未开始下载
                    binding.imgDownload.visibility = View.VISIBLE
                    binding.ivClickDownload.visibility = View.VISIBLE

                    binding.imgShareFile.visibility = View.GONE
                    binding.ivClickShareFile.visibility = View.GONE

                    binding.progressDownloadFile.visibility = View.GONE
                    binding.ivProgressDownloadFileBg.visibility = View.GONE

                    // The icon is set back explicitly because a recycled holder may still carry
                    // the enlarge icon from a completed item.
                    binding.imgDownload.setImageResource(R.drawable.hi_ic_download)
                }
            }
            else -> {
                // Covers null, 0 and any status code not handled above: the spinner is stopped and
                // every file control is hidden.
                stopRotating()

                binding.groupTranslateFail.visibility = View.GONE
                binding.imgFail.visibility = View.GONE
                binding.progressFile.visibility = View.GONE
                binding.imgDownload.visibility = View.GONE
                binding.ivClickDownload.visibility = View.GONE
                binding.imgShareFile.visibility = View.GONE
                binding.ivClickShareFile.visibility = View.GONE
                binding.imgRefreshFile.visibility = View.GONE
                binding.ivClickRefreshFile.visibility = View.GONE

                binding.progressDownloadFile.visibility = View.GONE
                binding.ivProgressDownloadFileBg.visibility = View.GONE
            }
        }
    }

    /**
     * 更新content界面内容
     */
    fun updateUITvContent(data: IntelligenceAgentEntity, markdownRenderer: Markwon?, isLastPosition: Boolean) {
        // With empty content the text view and the group are always hidden; tv1, tv2 and ivBottom1
        // appear only when the file finished with status 4 and chatName is exactly "chat.done",
        // and the early return skips all rendering.
        if (data.content.isEmpty()) {
            if (data.fileTranslateHistory?.status == 4) {
                if (data.chatName == "chat.done") {
                    binding.tv1.visibility = View.VISIBLE
                    binding.tv2.visibility = View.VISIBLE
                    binding.ivBottom1.visibility = View.VISIBLE
                } else {
                    binding.tv1.visibility = View.GONE
                    binding.tv2.visibility = View.GONE
                    binding.ivBottom1.visibility = View.GONE
                }
                binding.group.visibility = View.GONE
                binding.tvContent.visibility = View.GONE
            } else {
                binding.tv1.visibility = View.GONE
                binding.tv2.visibility = View.GONE
                binding.ivBottom1.visibility = View.GONE
                binding.group.visibility = View.GONE
                binding.tvContent.visibility = View.GONE
            }
            return
        }

        // Non-empty content always shows tvContent and hides tv1, tv2 and ivBottom1, whatever the
        // file status.
        binding.tv1.visibility = View.GONE
        binding.tv2.visibility = View.GONE

        binding.ivBottom1.visibility = View.GONE
        binding.tvContent.visibility = View.VISIBLE

        // 完成回答 显示音效播放
        if (data.chatName == "chat.done") {
            // The group shows only for a finished reply that is also the last item; earlier
            // finished replies keep it hidden.
            binding.group.visibility = if (isLastPosition) View.VISIBLE else View.GONE
            checkAudioPlayVisible(data)
        } else {
            binding.group.visibility = View.GONE
        }

        val output = data.content
        // Without a renderer the raw content is set as plain text; with one, it is escaped by
        // TextEscaper and passed through MarkdownPlugin.logOrigin before Markwon renders it into
        // tvContent.
        if (markdownRenderer == null) {
            binding.tvContent.text = output
        } else {
            val textWithHttps = TextEscaper.escape(output)
            val md = MarkdownPlugin.logOrigin(textWithHttps)
            markdownRenderer.setMarkdown(binding.tvContent, md)

            // audioPlayContent takes the rendered text read back from the view, not the raw
            // markdown, and is written only on the markdown path, so a null renderer leaves its
            // previous value untouched.
            data.audioPlayContent = binding.tvContent.text?.toString() ?: ""
        }
    }
}
