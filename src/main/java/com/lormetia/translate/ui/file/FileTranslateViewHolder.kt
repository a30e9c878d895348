/*
 * A list row that never reads its history record: it rounds the row and its tap area with one
 * outline radius and makes that tap area open FileCourseActivity and log an event.
 */
package com.lormetia.translate.ui.file

import com.lormetia.translate.analysis.EventTracker
import com.lormetia.translate.tool.setOnFastClickListener
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import com.lormetia.translate.ui.views.widget.MyViewOutlineProvider
import unnamed.DimenHelper
import unnamed.FileTutorialItemBinding
import unnamed.ViewOutlineHelper

class FileTranslateViewHolder(
    val binding: FileTutorialItemBinding,
) : FileTranslateHistoryViewHolder(binding.root) {

    init {
        // Converted from dp once, so both outlines share the same pixel radius.
        val mRadius = DimenHelper.dpToPx(16)
        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(mRadius), binding.root)
        ViewOutlineHelper.applyOutline(MyViewOutlineProvider(mRadius), binding.clickView)
    }

    /**
     * The data argument is not read, so every bound row acts the same.
     */
    override fun bind(data: FileTranslateHistory) {
        val context = binding.root.context
        // Opens the file translation guide and records the click
        binding.clickView.setOnFastClickListener {
            FileCourseActivity.launch(context)
            // The event name is fixed, so clicks from any row log identically.
            EventTracker.logEvent(context, "FT_guide_click")
        }
    }
}
