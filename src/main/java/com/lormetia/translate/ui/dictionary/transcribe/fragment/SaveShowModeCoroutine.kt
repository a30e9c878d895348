/*
 * Writes the given mode int through HiSPUtil under the transcribe show-mode key.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import com.lormetia.lib.base.utils.HiSPUtil

/**
 * 保存显示模式的协程工具类
 */
internal class SaveShowModeCoroutine(
    private val mode: Int
) {

    suspend fun execute() {
        HiSPUtil.putInt("key_transcribe_show_mode", mode)
    }
}
