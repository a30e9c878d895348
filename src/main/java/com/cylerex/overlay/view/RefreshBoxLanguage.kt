/*
 * Does nothing when there is no box manager or it reads no language; otherwise it updates the box
 * language text.
 */
package com.cylerex.overlay.view

/**
 * 刷新框语言
 */
suspend fun refreshBoxLanguage() {
    val instance = FloatingManager.boxManager
        ?: return
    val readLanguage = instance.readLanguage()
    if (readLanguage != null) {
        FloatingManager.instance.updateTvBoxLanguage(readLanguage)
    }
}
