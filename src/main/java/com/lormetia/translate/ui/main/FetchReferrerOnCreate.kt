/*
 * Suspends while ReferrerHelper.fetchReferrer runs, as a MainActivity extension.
 */
package com.lormetia.translate.ui.main

import com.lormetia.translate.installreferrer.ReferrerHelper

/**
 * 初始化 Install Referrer。
 */
internal suspend fun MainActivity.fetchReferrerOnCreate() {
    ReferrerHelper.fetchReferrer()
}
