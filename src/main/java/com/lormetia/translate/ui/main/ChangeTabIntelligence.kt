/*
 * Posts an IntelligenceDialogEventBus event whose type field carries the given intelligence type.
 */
package com.lormetia.translate.ui.main

import com.lormetia.lib.base.eventBus.IntelligenceDialogEventBus
import unnamed.EventBus2

suspend fun changeTabIntelligence(intelligenceType: Int) {
    EventBus2.postEvent(IntelligenceDialogEventBus().apply { type = intelligenceType })
}
