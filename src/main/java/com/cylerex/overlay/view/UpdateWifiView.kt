/*
 * Resolves the source and target language tags, falling back to stored tags when either is null.
 * When the application is a GdprDialogHelper, it works out the hide flag and applies it on the
 * main thread.
 */
package com.cylerex.overlay.view

import android.content.Context
import com.cylerex.translate.lib.middle.language.readLanguageTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.GdprDialogHelper
import unnamed.Logger

/**
 * 刷新网络连接视图
 */
suspend fun updateWifiView(
    source: String?,
    ctx: Context,
    target: String?
) {
    // A null argument falls back to the first tag read for key 15 or 16, and first() throws if no
    // tag is found.
    val source = source ?: ctx.readLanguageTag(15).first()
    val target = target ?: ctx.readLanguageTag(16).first()
    Logger.log(
        "Overlay_FloatingManager",
        "updateWifiView read language:$source,$target"
                + " " + FloatingManager.isNetAvailable()
    )
    // Applications that are not a GdprDialogHelper get no visibility change at all.
    if (FloatingManager.application is GdprDialogHelper) {
        // This value becomes the hide flag. With the network up it is true and the icon hides.
        // With no network and an invalid source key it is false, so the icon may show.
        val netWorkHelper = FloatingManager.isNetAvailable()
                || ((FloatingManager.application as GdprDialogHelper).isValidKey(source) &&
                    (FloatingManager.application as GdprDialogHelper).isValidKey(target))
        // Switching to Main keeps the view change on the UI thread.
        withContext(Dispatchers.Main) {
            applyWifiViewVisibility(netWorkHelper)
        }
    }
}
