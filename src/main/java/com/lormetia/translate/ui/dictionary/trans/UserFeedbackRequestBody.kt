/*
 * Request body for user feedback, where only the system language and problem description are
 * required and the other fields default to null.
 */
package com.lormetia.translate.ui.dictionary.trans

import androidx.annotation.Keep

@Keep
data class UserFeedbackRequestBody(
    val sys_lang: String,    //语言环境
    val problem_desc: String,//问题描述
    val pic1: String? = null,//图片，可选
    val pic2: String? = null, // 图片，可选
    val pic3: String? = null, // 图片，可选
    val problem_type: String? = null,//问题类型，可选
    val problem_detail: String? = null,//问题详情，可选
    val email: String? = null,//邮箱地址，可选
)
