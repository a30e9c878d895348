/*
 * Supplies bitmaps for Lottie image assets. An asset that already holds a bitmap is returned as it
 * is. Otherwise FloatOverlayModeUtils picks an asset name from the text, the asset and the flag,
 * and the fragment's createBM builds the bitmap with the label and AssetManager.
 */
package com.lormetia.translate.ui.dashboard

import android.content.res.AssetManager
import android.graphics.Bitmap
import com.cylerex.overlay.tools.FloatOverlayModeUtils
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieImageAsset

class OverlayBitmapLoader(
    private val text: String,
    private val flag: Boolean,

    private val fragment: SubDashboardFragment,
    private val label: String,
    private val assets: AssetManager) : ImageAssetDelegate {

    override fun fetchBitmap(item: LottieImageAsset?): Bitmap? {
        if (item == null) return null
        if (item.hasBitmap()) {
            return item.getBitmap()
        }


        val overlayText = FloatOverlayModeUtils.getModeAssetName(text, item, flag)
        return fragment.createBM(text, label, overlayText, assets)
    }
}
