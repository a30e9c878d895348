package com.lormetia.translate.ui.file

import com.bumptech.glide.Glide
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory
import unnamed.FileTranslateImageBinding

/** A history row of a translated image: the translated picture, or the source until it exists. */
class FileTranslateImageHolder(private val binding: FileTranslateImageBinding) :
    FileTranslateHistoryViewHolder(binding.root) {

    override fun bind(data: FileTranslateHistory) {
        val path = data.targetFileUrl?.takeIf { it.isNotEmpty() } ?: data.sourceFileUrl
        Glide.with(binding.ivImage).load(path).into(binding.ivImage)
    }
}
