package com.lormetia.translate.ui.feedback

import androidx.annotation.Keep

import java.util.Locale

import unnamed.FieldAlias

@Keep
data class FeedbackRequest(
    @FieldAlias("use_id")
    private val userId: String,

    @FieldAlias("timestamp")
    private val timeStamp: Long,

    @FieldAlias("language")
    private val language: String = Locale.getDefault().language,

    @FieldAlias("text")
    private val text: String
)
