/*
 * Suspends to read the stored boolean flag under key_f2f_blue_dot_showed from HiSPUtil.
 */
package com.lormetia.translate.ui.dictionary.speech2text

import com.lormetia.lib.base.utils.HiSPUtil

/**
 * 读取蓝点已显示标记
 */
suspend fun readBlueDotShowed(): Boolean {
    return HiSPUtil.getBooleanSuspend("key_f2f_blue_dot_showed")
}
