/*
 * Looks up the save-tips flag through HiSPUtil, passing true as default.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import com.lormetia.lib.base.utils.HiSPUtil

public suspend inline fun needShowSaveTips(): Boolean = HiSPUtil.getBooleanSuspend(TranscribeActivity.KEY_NEED_SHOW_SAVE_TIPS, true)
