/*
 * Copies the downloading flag from one language entry onto the matching entries in pages, then
 * posts a new list holding the same entries. A null entry changes nothing.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language

import unnamed.LanguageInfo

internal fun LanguageViewModel.updateItemDownloading(itemData: LanguageInfo?) {
    if (itemData != null) {
        val temList = ArrayList<LanguageInfo>()
        // A quick package with one available URL matches on its own code or its extra language's
        // code. Other quick packages match only quick entries. Plain entries match on code when
        // both have an STT URL or neither has one.
        pages.value?.forEach { item ->
            if (item.isOfflineQuickDownloadPackage && item.countAvailableUrls() == 1) {
                if (item.languageCode == itemData.languageCode) {
                    item.isDownloading = itemData.isDownloading
                } else if (item.extraLanguageInfo?.languageCode == itemData.languageCode) {
                    item.isDownloading = itemData.isDownloading
                }
            } else if (item.isOfflineQuickDownloadPackage && itemData.isOfflineQuickDownloadPackage) {
                if (item.languageCode == itemData.languageCode) {
                    item.isDownloading = itemData.isDownloading
                }
            } else if (item.languageCode == itemData.languageCode
                && !item.isOfflineQuickDownloadPackage
                && (item.hasSttUrl() && itemData.hasSttUrl()
                    || (!item.hasSttUrl() && !itemData.hasSttUrl()))
            ) {
                item.isDownloading = itemData.isDownloading
            }
            temList.add(item)
        }
        pages.postValue(temList)
    }
}
