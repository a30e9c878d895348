/*
 * Turns a screen capture into recognized and translated text blocks and hands them to the
 * multi-translate screen. parseBitmap is the main path. It saves the capture, crops off the notch
 * or status-bar strip and calls recognizeText, which gets raw JSON from visionRecognize and parses
 * it into an OcrResult. When the result does not already carry translations, the text goes through
 * translateOcrResult and translateTexts to the application's multiTranslate. The isDestroyed flag
 * is checked between the slow steps, and OverlayTranslateFace.requestId is compared to drop stale
 * requests. savedImagePath and lastOcrResult let reOcrTranslate and reTranslate redo the work
 * later without a new capture.
 */
package com.cylerex.inner.util

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.fenrivio.core.HaveFun
import com.fenrivio.textrecognize.HiTextBlock
import com.fenrivio.textrecognize.OcrResult
import com.fenrivio.textrecognize.visionChooseRecognizes
import com.cylerex.inner.media.projection.ui.MultiViewItem
import com.cylerex.inner.media.projection.ui.startMultiTranslateActivity
import com.cylerex.inner.overlay.translate.fallbackSourceLanguage
import com.cylerex.inner.overlay.translate.fallbackTargetLanguage
import com.cylerex.inner.overlay.translate.resolveSourceLanguage
import com.cylerex.inner.overlay.translate.resolveTargetLanguage
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.cylerex.overlay.view.logFloatingEvent
import com.cylerex.open.global.GlobalTranslateApi
import com.lormetia.translate.app.multiTranslate
import com.lormetia.translate.ui.tool.ReportClientHelper
import com.lormetia.translate.ui.tool.setScene
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BitmapUtils
import unnamed.LoadingViewUtils
import unnamed.Logger4
import unnamed.NotchUtil
import unnamed.TranslateCallback
import unnamed.isAuthCode

/**
 * One instance holds a single OCR client plus the last saved image path and the last OCR result,
 * so re-runs work only on the instance that did the first capture.
 */
class BitmapToTextUtil(private var context: Context){
    /**
     * Set only by destroy and never cleared in this class; the flag is checked before and after
     * each OCR or translation call, so a destroyed instance ends its work with null, -1 or
     * onCancel.
     */
    private var isDestroyed = false

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Created once when the instance is built, with the app key and secret from
     * GlobalTranslateApi; if it is null, visionRecognize returns null without attempting OCR.
     */
    private var ocrClient: HaveFun? = HaveFun.initialization(context, GlobalTranslateApi.getAppKey() ?: "", GlobalTranslateApi.getAppSecret() ?: "")

    /**
     * Written at the end of recognizeText on every path that reaches it, including a null after a
     * parse exception; reTranslate(callback) reads it.
     */
    private var lastOcrResult: OcrResult? = null

    /**
     * Points at the last image saved with clear = true; reOcrTranslate decodes it again.
     */
    private var savedImagePath: String? = null

    /**
     * Returns the parsed OCR result, or null when destroyed, when OCR gives no text, or when the
     * JSON does not parse. Analytics events are logged only for the scene types tested below.
     */
    fun recognizeText(bitmap: Bitmap, fromLanguage: String, toLanguage: String, type: Int = OverlayTranslateFace.pageTranslateScene): OcrResult? {
        if (isDestroyed) {
            Logger4.i("BitmapToTextUtil-ScreenShot", "bitmapToText, start. isDestroy.")
            return null
        }

        // The OCR call takes an empty source language to mean detection, so "auto" becomes "" and
        // any other code passes through unchanged.
        val from = if(TextUtils.equals(fromLanguage, "auto")) "" else fromLanguage
        Logger4.i("BitmapToTextUtil-ScreenShot", "detectNodeByAccessibility bitmap to text, $fromLanguage $from $toLanguage")
        if (type == 603) {
            logFloatingEvent(context,"TB_part_ocr_start")
        } else if (type == 301 || type == 302 || type == 303) {
            logFloatingEvent(context,"TB_whole_ocr_start")
        }

        // This is the blocking OCR request, and it returns the response as a JSON string.
        val text = visionRecognize(bitmap, from, toLanguage, type)
        if (text == null) {
            Logger4.i("BitmapToTextUtil-ScreenShot", "bitmapToText, result text is null.")
            if (type == 301 || type == 302 || type == 303) {
                logFloatingEvent(context,"TB_whole_ocr_fail")
            }
            return null
        }

        var result: OcrResult? = null
        try{
            // If Gson throws on malformed JSON, the outer catch swallows it, result stays null,
            // and that null is still stored in lastOcrResult and returned.
            result = Gson().fromJson(text, OcrResult::class.java)
            if (result == null) {
                Logger4.i("BitmapToTextUtil-ScreenShot", "net error.text:$text")
                if (type == 301 || type == 302 || type == 303) {
                    logFloatingEvent(context,"TB_whole_ocr_fail")
                }
                return null
            }
            try{
                Logger4.i("BitmapToTextUtil-ScreenShot", "detectNodeByAccessibility bitmap to text, code:" + result.code + ", msg:" + result.msg+" text:" + text)
                if (type == 301 || type == 302 || type == 303) {
                    // A response counts as a success when isAuthCode accepts the code or the code
                    // is 200. The same test decides success in parseBitmap.
                    if (isAuthCode(result.code) || result.code == 200) {
                        logFloatingEvent(context,"TB_whole_ocr_success")
                    } else {
                        logFloatingEvent(context,"TB_whole_ocr_fail")
                    }
                }
                // The OCR call may have taken a while, so the destroyed flag is checked again
                // before any result is used.
                if (isDestroyed) {
                    Logger4.i("BitmapToTextUtil-ScreenShot", "bitmapToText, visionChooseRecognizes, isDestroy.")
                    return null
                }
                // The blocks are walked only to log them. If reading them throws, the inner catch
                // swallows the error and the parsed result is still returned.
                val iterator: Iterator<HiTextBlock> = result.hiTextBlock.iterator()
                while (iterator.hasNext()) {
                val block = iterator.next()
                    Logger4.i("BitmapToTextUtil-ScreenShot", "bitmap to text:" + block.text + " 译文:" + block.translation + " rect:" + block.rect)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }

        }catch (e:Exception){
            e.printStackTrace()
        }

        lastOcrResult = result

        return result
    }


    /**
     * The elvis-return skips OCR when there is no client. The literal 0 and the scene type are
     * passed straight to visionChooseRecognizes.
     */
    fun visionRecognize(bitmap: Bitmap, from: String, to: String, type: Int): String? {
        return (ocrClient ?: return null).visionChooseRecognizes(bitmap, 0, from, to, type)
    }
    /**
     * Crops the top statusBarHeight rows off the image. For example, a 1080x2400 image with a
     * height of 80 becomes the region starting at y = 80 with height 2320.
     */
    fun cropStatusBar(originBitmap: Bitmap, statusBarHeight: Int): Bitmap? {
        return BitmapUtils.crop(originBitmap,0,statusBarHeight, originBitmap.width, originBitmap.height - statusBarHeight, false)
    }

    /**
     * Decodes the file again on each call. It returns null when no path was saved or when
     * BitmapFactory cannot decode the file.
     */
    fun loadSavedBitmap(): Bitmap? {
        savedImagePath?.let{path ->
            return BitmapFactory.decodeFile(path)
        }
        return null
    }
    /**
     * Only raises the flag. Work already in progress stops at its next isDestroyed check instead
     * of being interrupted.
     */
    fun destroy() {
        Logger4.i("BitmapToTextUtil-ScreenShot", "destroy")
        isDestroyed = true
    }

    /**
     * Saves to a separate file name but still resets savedImagePath, because clear defaults to
     * true. It uses the fallback languages rather than the resolved ones and does no cropping or
     * translation.
     */
    suspend fun justParseBitmap(context: Context, bitmap: Bitmap, type: Int): OcrResult?{
        Logger4.i("BitmapToTextUtil-ScreenShot", "justParseBitmap image_last_2.jpg")
        saveBitmapToFile(context, bitmap, "image_last_2.jpg")
        val ocrSourceLanguage = fallbackSourceLanguage(context)
        val ocrTargetLanguage = fallbackTargetLanguage(context)

        return recognizeText(bitmap, ocrSourceLanguage, ocrTargetLanguage, type)
    }

    /**
     * Returns 0 when the result screen was opened and 1 when OCR did not succeed. It returns -1
     * for an expired request, for a destroyed instance and for the OCR codes 1002, 1003 and 1010.
     * The loading view is shown on the main thread at the start.
     */
    suspend fun parseBitmap(context: Context, originBitmap: Bitmap, translateType:Int, scene:Int, requestId:Long): Int{
        Logger4.d("BitmapToTextUtil-ScreenShot", "parseBitmap 开始图片ocr识别 **** "+" requestId:"+requestId+","+ OverlayTranslateFace.requestId)
        withContext(Dispatchers.Main){
            LoadingViewUtils.show(context)
        }
        var isCropStatusBar = true

        // The full capture is written to image_last.jpg first. If cropping succeeds, the cropped
        // image overwrites that same file, so reOcrTranslate later sees the cropped version.
        saveBitmapToFile(context, originBitmap)

        val statusBarHeight = NotchUtil.getNotchHeight(context)
        var bitmap: Bitmap? = cropStatusBar(originBitmap, statusBarHeight)

        // A newer capture changes OverlayTranslateFace.requestId, so a mismatch means this request
        // is stale and must not reach the screen.
        if(OverlayTranslateFace.requestId != requestId){
            Logger4.d("BitmapToTextUtil-ScreenShot", "parseBitmap 过期 cropOriginBitmap requestId:"+requestId+","+ OverlayTranslateFace.requestId +" "+"ScreenShot")
            bitmap?.recycle()
            return -1
        }

        // If cropping fails, the uncropped image is used and isCropStatusBar is set to false. That
        // flag is passed to startMultiTranslateActivity so it knows which frame the rects refer
        // to.
        if (bitmap == null) {
            isCropStatusBar = false
            Logger4.d("BitmapToTextUtil-ScreenShot", " crop bitmap failed!!!, $statusBarHeight, ${originBitmap.width}, ${originBitmap.height}")
            bitmap = originBitmap
        } else {
            saveBitmapToFile(context, bitmap, "image_last.jpg")
        }

        // Checked again because saving to disk can take long enough for a newer request to start.
        if(OverlayTranslateFace.requestId != requestId){
            Logger4.d("BitmapToTextUtil-ScreenShot", "parseBitmap 过期 saveBitmapToFile requestId:"+requestId+","+ OverlayTranslateFace.requestId +" "+"ScreenShot")
            bitmap.recycle()
            return -1
        }

        val startTime = System.currentTimeMillis()
        val ocrSourceLanguage = resolveSourceLanguage(context)
        val ocrTargetLanguage = resolveTargetLanguage(context)
        val ocrHistory = recognizeText(bitmap, ocrSourceLanguage, ocrTargetLanguage, scene)
        Logger4.d("BitmapToTextUtil-ScreenShot","ScreenShot parseBitmap OCR type:" +ocrHistory?.ocrType + " 耗时："+ (System.currentTimeMillis() - startTime))
        Logger4.d("BitmapToTextUtil-ScreenShot", "parseBitmap code:"+ocrHistory?.code)
        // These codes return -1 straight away, the same value used for an expired request.
        if(ocrHistory?.code == 1002 || ocrHistory?.code == 1003 || ocrHistory?.code == 1010){
            return -1
        }
        if (isDestroyed) {
            Logger4.d("BitmapToTextUtil-ScreenShot", " parseBitmap, bitmapToText, isDestroy. CANCEL")
            bitmap.recycle()
            return -1
        }
        val start = System.currentTimeMillis()
        val items: List<MultiViewItem>
        // With ocrType 1, each block already carries its translation and only needs wrapping,
        // using an empty Rect when the block has no rect. Any other type is translated separately,
        // and a failed translation gives an empty list.
        if (ocrHistory != null && !ocrHistory.hiTextBlock.isNullOrEmpty()) {
            items = if (ocrHistory.ocrType != null && ocrHistory.ocrType == 1) {
                ocrHistory.hiTextBlock.map { block ->
                    val rect = block.rect ?: Rect()
                    MultiViewItem(
                        block.text,
                        block.translation,
                        1,
                        rect,
                        packageName = ""
                    )
                }
            } else {
                val sourceLanguage = resolveSourceLanguage(context)
                val targetLanguage = resolveTargetLanguage(context)
                translateOcrResult(ocrHistory, sourceLanguage, targetLanguage) ?: ArrayList()
            }
        } else {
            items = ArrayList()
        }
        Logger4.d("BitmapToTextUtil-ScreenShot", "ScreenShot parseBitmap 翻译 耗时：" + (System.currentTimeMillis() - start))

        // Runs on the main thread because it recycles the bitmap, hides the loading view and
        // starts an activity.
        val res = withContext(Dispatchers.Main){
            // 0: result shown, 1: OCR failed, -1: request expired or destroyed
            var re:Int = 1
            try {
                bitmap.recycle()

                // An expired request still stores its items under its own requestId with
                // putMultiViewItems, but it does not open the screen.
                if(OverlayTranslateFace.requestId != requestId){
                    Logger4.d("BitmapToTextUtil-ScreenShot", "parseBitmap 过期 runOnMain requestId:"+requestId+","+ OverlayTranslateFace.requestId +" "+"ScreenShot")
                    OverlayTranslateFace.putMultiViewItems(requestId,items)
                    re = -1
                    return@withContext re
                }

                if (isDestroyed) {
                    Logger4.d("BitmapToTextUtil-ScreenShot", " parseBitmap, translates, main. isDestroy.")
                    re = -1
                    return@withContext re
                }
                // Success depends only on the OCR code, not on how many items there are, so an
                // empty list can still open the result screen.
                val success = isAuthCode(ocrHistory?.code) || ocrHistory?.code == 200
                if (scene == 301 || scene == 302 || scene == 303) {
                    if (success) {
                        logFloatingEvent(context,"TB_whole_ocrtrans_success")
                    }
                }
                LoadingViewUtils.hide(context)

                if (success) {
                    context.startMultiTranslateActivity(items, isCropStatusBar, false, "", translateType, 0)
                    re = 0
                } else {
                    Logger4.d("BitmapToTextUtil-ScreenShot", " parseBitmap, bitmapToText FAILED "+ ocrHistory?.code)
                }
            }catch (e:Exception){
                e.printStackTrace()
                Logger4.d("BitmapToTextUtil-ScreenShot", "parseBitmap Exception requestId:"+requestId+","+ OverlayTranslateFace.requestId +" "+"ScreenShot")
                // If an exception occurs, the result is -1 only when the request has expired in
                // the meantime; otherwise it stays 1.
                if(OverlayTranslateFace.requestId != requestId){
                    re = -1
                }
            }

            return@withContext re
        }

        return res
    }

    /**
     * Runs OCR again on the saved image with the currently resolved languages and the default
     * scene, then always translates through translateOcrResult. The callback reports success only
     * for a non-empty list.
     */
    suspend fun reOcrTranslate(callback:TranslateCallback?) {
        var result:OcrResult? = null
        val bitmap = loadSavedBitmap()
        if(bitmap == null){
            callback?.onResult(false, null)
            return
        }
        val ocrSourceLanguage = resolveSourceLanguage(context)
        val ocrTargetLanguage = resolveTargetLanguage(context)
        result = recognizeText(bitmap, ocrSourceLanguage, ocrTargetLanguage)
        if(result == null){
            callback?.onResult(false, null)
            return
        }
        if (isDestroyed) {
            Logger4.d("BitmapToTextUtil-ScreenShot", "reTranslate, start, isDestroy.")
            callback?.onCancel()
            return
        }
        val sourceLanguage = resolveSourceLanguage(context)
        val targetLanguage = resolveTargetLanguage(context)
        val multiViewItems = translateOcrResult(result, sourceLanguage, targetLanguage)
        if (isDestroyed) {
            Logger4.d("BitmapToTextUtil-ScreenShot", "reTranslate, translates, isDestroy.")
            callback?.onCancel()
            return;
        }

        callback?.onResult(multiViewItems != null && multiViewItems.isNotEmpty(), multiViewItems)
    }
    /**
     * Translates the cached OCR blocks again, for example after the languages change, without
     * repeating OCR.
     */
    suspend fun reTranslate(callback:TranslateCallback?) {
        // The let-block return exits reTranslate, so a missing previous result reports failure
        // without translating.
        val result: OcrResult = lastOcrResult ?: let {
            callback?.onResult(false, null)
            return
        }
        if (isDestroyed) {
            Logger4.d("BitmapToTextUtil-ScreenShot", "reTranslate, start, isDestroy.")
            callback?.onCancel()
            return
        }
        val sourceLanguage = resolveSourceLanguage(context)
        val targetLanguage = resolveTargetLanguage(context)
        val multiViewItems = translateOcrResult(result, sourceLanguage, targetLanguage)
        if (isDestroyed) {
            Logger4.d("BitmapToTextUtil-ScreenShot", "reTranslate, translates, isDestroy.")
            callback?.onCancel()
            return;
        }

        callback?.onResult(multiViewItems != null && multiViewItems.isNotEmpty(), multiViewItems)
    }


    /**
     * Translates the given items again while keeping their rects and package names. A null or
     * empty list falls back to the cached OCR result.
     */
    suspend fun reTranslate(items:List<MultiViewItem>?, callback: TranslateCallback?) {
        val results: List<MultiViewItem>? = items
        if (results == null || results.isEmpty()) {
            reTranslate(callback)
            return
        }
        if (isDestroyed) {
            Logger4.d("BitmapToTextUtil-ScreenShot", "reTranslate, start, isDestroy.")
            callback?.onCancel()
            return
        }
        val sourceLanguage = resolveSourceLanguage(context)
        val targetLanguage = resolveTargetLanguage(context)
        val multiViewItems = translateItems(results, sourceLanguage, targetLanguage)
        if (isDestroyed) {
            Logger4.d("BitmapToTextUtil-ScreenShot", "reTranslate, translates, isDestroy.")
            callback?.onCancel()
            return;
        }

        callback?.onResult(multiViewItems != null && multiViewItems.isNotEmpty(), multiViewItems)
    }

    /**
     * Writes the image into the app's external cache directory, deleting any file with that name
     * first. With clear = true the path is reset at the start and set again only after a
     * successful save, so a failed save leaves savedImagePath null. With clear = false the path is
     * left as it was.
     */
    fun saveBitmapToFile(context: Context, bitmap: Bitmap, imageName:String = "image_last.jpg", clear:Boolean = true) {
        Logger4.d("BitmapToTextUtil-ScreenShot", "saveBitmapToFile")
        if(clear){
            savedImagePath = null
        }
        val file = File(context.applicationContext.externalCacheDir,imageName)
        if(file.exists()){
            file.delete()
        }
        if (!BitmapUtils.saveToFile(bitmap,file)) {
            file.deleteOnExit()
            return
        }
        if(clear){
            savedImagePath = file.absolutePath
        }
    }

    companion object

    /**
     * Builds the bounding box of the block's points. For example, (10,20), (50,5) and (30,40) give
     * left 10, top 5, right 50 and bottom 40. With null or empty points, left and top stay
     * Int.MAX_VALUE and right and bottom stay 0. Because right and bottom start at 0, they never
     * go below 0.
     */
    fun pointsToRect(block: HiTextBlock): Rect {
        val rect = Rect()
        var left = Int.MAX_VALUE
        var top = Int.MAX_VALUE
        var right = 0
        var bottom = 0
        block.points?.forEach { point ->
            left = min(left, point.x)
            right = max(right, point.x)
            top = min(top, point.y)
            bottom = max(bottom, point.y)
        }
        rect.left = left
        rect.top = top
        rect.right = right
        rect.bottom = bottom
        return rect
    }

    /**
     * Sends all texts in one multiTranslate call and returns the translations in input order. It
     * returns an empty array when the reply bundle or its list is missing, and null if anything
     * throws.
     */
    fun translateTexts(needTranslateTexts: ArrayList<String>, fromLanguage:String, toLanguage:String): Array<String>?{
        var result: Array<String>? = null
        try {
            val from = if(TextUtils.equals(fromLanguage, toLanguage)) "" else fromLanguage
            Logger4.d("BitmapToTextUtil-ScreenShot", "translate, $fromLanguage($from), $toLanguage, $needTranslateTexts")
            val multiBundle = Bundle()
            multiBundle.putStringArrayList("texts", needTranslateTexts)
            val from_tmps = java.util.ArrayList<String>();
            val target_tmps = java.util.ArrayList<String>();
            // The per-text language lists must match texts in length. For example, three texts
            // with en to zh give sourceLanguages [en, en, en] and targetLanguages [zh, zh, zh].
            for (nIndex in 0 until needTranslateTexts.size) {
                from_tmps.add(fromLanguage);
                target_tmps.add(toLanguage);
            }
            multiBundle.putString("sourceLanguage", fromLanguage)
            multiBundle.putString("targetLanguage", toLanguage)
            //输入文本数组中每条文本的原始语言，数量和texts相同
            multiBundle.putStringArrayList("sourceLanguages", from_tmps)
            //每条文本的目标语言，数量和texts相同
            multiBundle.putStringArrayList("targetLanguages", target_tmps)

            ReportClientHelper.onReport(
                "BitmapToTextUtil-translateTexts",
                fromLanguage,
                toLanguage,
                OverlayTranslateFace.pageTranslateScene,
                needTranslateTexts,
                "",
                ""
            )
            // The scene is set on the context before the translate call is made.
            context.setScene(OverlayTranslateFace.pageTranslateScene)

            // The cast assumes that applicationContext is an Application. A ClassCastException
            // here is caught below, and the method then returns null.
            val translations = (context.applicationContext as Application).multiTranslate(multiBundle)?.getStringArrayList("translations") ?: ArrayList()
            result = translations.toTypedArray()
        }catch (e:Exception){
            e.printStackTrace()
        }

        return result
    }

    /**
     * Flattens the items into parallel lists of rects, texts and package names. It then pairs each
     * translation with its original by index.
     */
    fun translateItems(items: List<MultiViewItem>?, language:String, to:String): java.util.ArrayList<MultiViewItem>?{
        val rects = java.util.ArrayList<Rect>()
        val texts = java.util.ArrayList<String>()
        val packageNames = java.util.ArrayList<String?>()
        items?.let{items ->
            for (item in items) {
                rects.add(item.rect)
                texts.add(item.text)
                packageNames.add(item.packageName)
            }
        }

        val start = texts.size
        Logger4.v("translate", "translate start.language:$language, $to")
        Logger4.v("translate", "translate start.request:$texts")

        val response = translateTexts(texts, language, to)
        if (isDestroyed) {
            Logger4.d("BitmapToTextUtil-ScreenShot", "translates, isDestroy.")
            return null
        }
        // Translations are matched by position, so a count mismatch rejects the whole batch. For
        // example, three texts with two replies return null.
        if (response == null || start != response.size) {
            Logger4.e("translate", "translate failed.request:$texts")
            Logger4.e("translate", "translate failed.response:"+response?.toList())
            return null
        }

        val list = java.util.ArrayList<MultiViewItem>()
        Logger4.v("translate", "translate success.request:$texts")
        Logger4.v("translate", "translate success.response:"+response.toList())
        for (i in 0 until start) {
            val text = texts[i]
            val translation = response[i]
            // An empty translation marks the item with -1 and a non-empty one with 1.
            val usedTranslation = if (TextUtils.isEmpty(translation)) -1 else 1

            Logger4.d("BitmapToTextUtil-ScreenShot", "response, $text:$translation")
            val rect = rects[i]
            val packageName: String? = packageNames[i]
            val itemBean = MultiViewItem(text, translation, usedTranslation, rect, packageName)
            list.add(itemBean)
        }

        return list
    }

    /**
     * Works like translateItems, but it takes its texts from the OCR blocks, computes each rect
     * from the block's points with pointsToRect and sets no package name.
     */
    fun translateOcrResult(result: OcrResult, language:String, to:String): java.util.ArrayList<MultiViewItem>?{
        val ocrResults = java.util.ArrayList<HiTextBlock>()
        val texts = java.util.ArrayList<String>()
        result.hiTextBlock.let{blocks ->
            for (block in blocks) {
                ocrResults.add(block)
                texts.add(block.text)
            }
        }

        val start = texts.size
        Logger4.d("BitmapToTextUtil-ScreenShot", "translate start.language:$language, $to")
        Logger4.d("BitmapToTextUtil-ScreenShot", "translate start.request:$texts")

        val response = translateTexts(texts, language, to)
        if (isDestroyed) {
            Logger4.d("BitmapToTextUtil-ScreenShot", "translates, isDestroy.")
            return null
        }
        // As in translateItems, a missing or wrong-sized response discards the whole batch.
        if (response == null || start != response.size) {
            Logger4.d("BitmapToTextUtil-ScreenShot", "translate failed.request:$texts")
            Logger4.d("BitmapToTextUtil-ScreenShot", "translate failed.response:"+response?.toList())
            return null
        }

        val list = java.util.ArrayList<MultiViewItem>()
        Logger4.d("BitmapToTextUtil-ScreenShot", "translate success.request:$texts")
        Logger4.d("BitmapToTextUtil-ScreenShot", "translate success.response:"+response.toList())
        for (i in 0 until start) {
            val text = texts[i]
            val translation = response[i]
            val usedTranslation = if (TextUtils.isEmpty(translation)) -1 else 1

            Logger4.d("BitmapToTextUtil-ScreenShot", "response, $text:$translation")
            val rect = pointsToRect(ocrResults[i])
            val itemBean = MultiViewItem(text, translation, usedTranslation, rect, null)
            list.add(itemBean)
        }

        return list
    }


}
