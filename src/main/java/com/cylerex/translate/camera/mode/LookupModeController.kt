/*
 * Drives a camera word-lookup mode. While active, a timer requests a camera frame every two
 * seconds. Each frame passed to onPictureTaken is decoded to the view size, cropped to a band
 * below the top offset and run through on-device text recognition. The word under the band's
 * center goes to translateText; undetermined or empty results fall back to ocrServer, which
 * uploads the crop at most once per updateEnableStartOcrServer(true). The OCR and translation
 * steps recheck timerJob, enableLookup and the timestamp in requestId, so results from a stopped
 * session or a superseded request never reach the UI. enter must run first to supply the coroutine
 * scope, and exit or release clears that scope again.
 */
package com.cylerex.translate.camera.mode

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.speech.tts.UtteranceProgressListener
import android.text.ParcelableSpan
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.mlkit.vision.text.Text
import com.fenrivio.textrecognize.RecognizeApiService
import com.fenrivio.textrecognize.datasource.TransParams
import com.lormetia.lib.base.BaseApplication
import com.lormetia.lib.base.activity.copyToClipboard
import com.lormetia.lib.base.activity.isDarkMode
import com.lormetia.lib.base.activity.setTouchDelegateRect
import com.lormetia.lib.base.utils.isColloTranslatePackage
import com.lormetia.lib.base.utils.openAppStoreListing
import com.lormetia.lib.base.utils.recordHdEntryShown
import com.lormetia.lib.base.utils.shouldShowHdEntry
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.app.AppState
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.tts.SystemTts
import com.lormetia.translate.ui.dictionary.info.Definition
import com.lormetia.translate.ui.dictionary.info.DictionaryData
import com.lormetia.translate.ui.tool.logInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AccountService
import unnamed.ApiClient
import unnamed.AppDimen
import unnamed.AppGlobals
import unnamed.BitmapUtils
import unnamed.ClickDebouncer
import unnamed.ColorResources
import unnamed.DictionaryActivityHost
import unnamed.DrawableResources
import unnamed.FavoriteChecker
import unnamed.ImageMetadata
import unnamed.ItemSpacing
import unnamed.LanguageUtils
import unnamed.Logger2
import unnamed.LookupRecordManager
import unnamed.LookupViewBinding
import unnamed.MultipartHelper
import unnamed.NetworkStateListener
import unnamed.NetworkUtils
import unnamed.PointBounds
import unnamed.PronAdapter
import unnamed.RecognizerHolder
import unnamed.ServiceLocator
import unnamed.SizeDimens
import unnamed.SolidColorChecker
import unnamed.StringResources
import unnamed.TextViewUtils
import unnamed.NetworkStateManager
import unnamed.ViewIds
import unnamed.applyTo
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.regex.Pattern

/**
 * context is used for resources, event tracking and TTS. binding may be null, and every UI step
 * goes through it with a null check, so the controller can run without views. takeCameraBlock is
 * only invoked from takePictureSnapshot; frames enter the lookup pipeline through onPictureTaken.
 */
class LookupModeController(
    var context: Context,
    var binding: LookupViewBinding?,
    var takeCameraBlock: () -> Unit
    ) : View.OnClickListener, NetworkStateListener {

    /**
     * The error flags select the icon and message in showErrorUI. The two tags only label the log
     * lines written by responseFailure.
     */
    companion object {
        private const val ERROR_FIREBASE_NOT_SUPPORT = 2
        private const val ERROR_NOT_NETWORK = 3
        private const val ERROR_SERVER_EMPTY = 1
        private const val TAG = "LookupModeController"
        private const val TAG_OCR_SERVER = "ocrServer"
        private const val TAG_TRANSLATE_TEXT = "translateText"
    }

    /**
     * Holds the last dictionary response from either ocrServer or translateText. updateTheme
     * redraws definitions and pronunciations from it, so it is kept after showLoading clears the
     * texts.
     */
    private var dictionaryData: DictionaryData? = null
    /**
     * Set when the server path is armed. The next translateText call uses scene 321 instead of 316
     * and clears it.
     */
    internal var isLoadingFirstTranslateTxt = false
    private var isShowHdEntry: Boolean = false
    private var lastProgressListener: UtteranceProgressListener? = null
    internal var lifecycleScope: CoroutineScope? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Top of the lookup band in pixels, taken from the camera_lookup_top dimension in updateTop.
     * startLookupBitmap crops the band below this value.
     */
    private var offsetY = 0
    private var pronAdapter: PronAdapter? = null
    /**
     * Millisecond timestamp of the newest request. ocrServer and the translate branch of
     * ocrFirebase overwrite it, and a response whose own id no longer matches is discarded.
     * checkOcrRequest also uses it to ignore failures of superseded requests.
     */
    internal var requestId = 0L
    /**
     * Snapshot loop started by enter. Each pipeline step treats a null or inactive job as a
     * stopped lookup and drops its work. Because of this, stopTimer also voids results that are
     * still in flight.
     */
    private var timerJob: Job? = null
    private var tts: SystemTts? = null

    /**
     * Created on the first OCR call. Its TransParams are built once, and later calls only update
     * their recognize language.
     */
    private val firebaseRecognizer by lazy {
        RecognizerHolder.createFirebaseRecognizer(context, false)
    }
    private val accountService by lazy {
        ServiceLocator.getService(AccountService::class.java)
    }
    /**
     * Bracket and punctuation characters, both ASCII and full-width. ocrFirebase uses them as word
     * boundaries inside a recognized element.
     */
    private val pattern by lazy {
        Pattern.compile("[{}\\[\\]()【】<>《》〉〈」「|。.,/?？～·!！@\\@#¥\\$%\\^…&*（）\\-\\—_=\\*+“”\"：:;；‘、]")
    }
    /**
     * Size of the cropped lookup band. Half of each dimension is the lookup point in crop
     * coordinates, both for the on-device hit tests and for the x/y sent to the server.
     */
    private val lookupBitmapWidth by lazy {
        context.resources.getDimensionPixelSize(AppDimen.camera_lookup_width)
    }
    private val lookupBitmapHeight by lazy {
        context.resources.getDimensionPixelSize(AppDimen.camera_lookup_height)
    }

    /**
     * Cleared for two seconds by onConfigurationChanged. Like an inactive timerJob, a false value
     * makes every step drop its work.
     */
    private var enableLookup = true
    private var isNetAvailable = true
    /**
     * sourceText/targetText and from/to describe the result on screen, and click actions,
     * favorites and TTS read them. from/to may differ from sourceLanguage/targetLanguage, which
     * hold the choice from setTranslateLanguage, because the service's reported languages replace
     * them unless isColloTranslatePackage is true.
     */
    internal var sourceText = ""
    internal var targetText = ""
    private var sourceLanguage = ""
    private var targetLanguage = ""
    internal var from = ""
    internal var to = ""
    /**
     * enableStartOcrServerFlag says the server path is enabled. ocrServerExecuteFlag is set to 1
     * when the path is enabled and swapped back to 0 by the single ocrServer call allowed to
     * upload.
     */
    private var enableStartOcrServerFlag = AtomicBoolean(false)
    private var ocrServerExecuteFlag = AtomicInteger(0)

    init {
        // Fixes the loading bar height at 40 dp with its effect turned off.
        binding?.let { bd->
            bd.loadingLayout.setLoadingViewHeight(
                TextViewUtils.dpToPx(40f).toInt(), isEffectEnable = false)
        }
    }

    /**
     * Once the flag is reset, ocrServer refuses to upload until updateEnableStartOcrServer(true)
     * is called again. A failure carrying an older id leaves the flag unchanged.
     */
    private fun checkOcrRequest(currentId: Long, tag: String) {
        // reset enableStartOcrServerFlag when the finished request is the latest one
        val enable = enableStartOcrServerFlag
        val typeFlag = enable.get()
        Logger2.log(TAG,"checkoutOcrQuest enableStartOcrServerFlag:$typeFlag requestId:$currentId,$requestId tag:$tag")
        if(typeFlag && currentId == requestId){
            enableStartOcrServerFlag.set(false)
        }
    }

    private fun hideHdBanner() {
        binding?.let { bd->
            "隐藏广告入口=======".logInfo()
            bd.hdEntryLayout.visibility = View.GONE
        }
    }

    /**
     * Also stops the animator that showLoading starts.
     */
    private fun hideLoading() {
        binding?.let { bd->
            bd.loadingLayout.visibility = View.GONE
            bd.loadingLayout.cancelAnimator()
        }
    }

    /**
     * Creates the engine on first use and passes ready to its constructor. When an engine already
     * exists, ready gets that engine's isInitializing() value at once instead.
     */
    private fun initTts(context: Context, ready: ((Boolean) -> Unit)?) {
        val temp = tts
        if (temp == null) {
            tts = SystemTts(context.applicationContext, ready)
            return
        }
        ready?.invoke(temp.isInitializing())
    }

    /**
     * Decides whether the play controls appear for a result language. A null tag counts as
     * unsupported; otherwise initTts makes sure an engine exists before it is asked about the tag.
     */
    private fun isSupportTts(context: Context,languageTag: String?): Boolean {
        Logger2.log(TAG,"isSupportTts, languageTag:$languageTag")
        if (languageTag == null) {
            return false
        }
        initTts(context,null)
        val temp = tts
        if (temp == null) {
            Logger2.log(TAG,"isSupportTts, true ---1")
            return false
        }
        val result = temp.isSupported(languageTag)
        Logger2.log(TAG,"isSupportTts, $result ---2")
        return result
    }

    /**
     * Runs on-device OCR on the lookup crop and picks the word under its center. A usable word
     * goes to translateText under a fresh requestId, and the bitmap is recycled. An undetermined
     * block, an empty word or any exception hands the bitmap to ocrServer, which recycles it.
     */
    internal suspend fun ocrFirebase(bitmap: Bitmap, from: String, to: String) {
        try {
            Logger2.log(TAG,"ocrFirebase start ocr **********")
            val fireTransParam = firebaseRecognizer.getTransParams()
            if(fireTransParam!=null){
                fireTransParam.recognizeLanguage = from
            }else{
                val metadata: ImageMetadata = ImageMetadata.Builder()
                    .setHeight(bitmap.height)
                    .setWidth(bitmap.width)
                    .setRotation(0)
                    .build()
                firebaseRecognizer.setTransParams(TransParams(metadata,from))
            }
            val ocrResult = firebaseRecognizer.doOcr(bitmap, from, to, 114, false)
            // doOcr suspends, so the session may have stopped meanwhile. The crop is recycled here
            // because neither later path receives it.
            if (timerJob?.isActive != true || !enableLookup) {
                Logger2.log(TAG,"ocrFirebase ocr返回 isActive结束 $enableLookup")
                if(!bitmap.isRecycled){
                    bitmap.recycle()
                }
                return
            }
            // The lookup point is the center of the crop; a 600x200 band, for example, gives (300,
            // 100).
            val centerX = lookupBitmapWidth / 2
            val centerY = lookupBitmapHeight / 2
            val firebaseBlocks = ocrResult.firebaseBlock
            Logger2.log(TAG,"ocrFirebase size:${firebaseBlocks?.size}")
            var firebaseElement : Text.Element? = null
            var firebaseLine : Text.Line? = null
            var isUndBlock = false

            // Looks for the element containing the point, otherwise the last line containing it.
            // return@breakLabel skips the line fallback below.
            run breakLabel@{
                firebaseBlocks?.let { blocks ->
                    blocks.forEachIndexed { i, textBlock ->
                        Logger2.log(TAG,"ocrFirebase block $i ${textBlock.recognizedLanguage} text:${textBlock.text}")
                        for (textLine in textBlock.lines) {
                            // a line without a recognized language ends the search in this block
                            if (LanguageUtils.isUndetermined(textLine.recognizedLanguage)) {
                                Logger2.log(TAG,"ocrFirebase lines 不能语言识别 $i ${textLine.recognizedLanguage} text:${textLine.text}")
                                break
                            }
                            Logger2.log(TAG,"ocrFirebase lines ${textLine.recognizedLanguage} text:${textLine.text}")
                            // Only lines whose corner polygon contains the point are searched for
                            // elements.
                            if (PointBounds.contains(textLine.cornerPoints?.toList(), centerX, centerY)) {
                                for (element in textLine.elements) {
                                    val elementText = element.text
                                    val elementLanguage = element.recognizedLanguage
                                    if (PointBounds.contains(element.cornerPoints?.toList(), centerX, centerY)) {
                                        isUndBlock = LanguageUtils.isUndetermined(textLine.recognizedLanguage)
                                        Logger2.log(TAG,"ocrFirebase elements 找到 isUndBlock:$isUndBlock text:$elementText language:${textBlock.recognizedLanguage},${textLine.recognizedLanguage},$elementLanguage textLine:${textLine.text}")
                                        firebaseElement = element
                                        if (LanguageUtils.isUndetermined(elementLanguage)) {
                                            Logger2.log(TAG,"ocrFirebase elements isEmpty text:$elementText language:$elementLanguage")
                                            // keep the element only if another block has a recognized language
                                            var previous: Text.Element? = null
                                            for (j in i - 1 downTo 0) {
                                                if (!LanguageUtils.isUndetermined(blocks[j].recognizedLanguage)) {
                                                    previous = element
                                                    break
                                                }
                                            }
                                            var next: Text.Element? = null
                                            for (j in i + 1 until blocks.size) {
                                                if (!LanguageUtils.isUndetermined(blocks[j].recognizedLanguage)) {
                                                    next = element
                                                    break
                                                }
                                            }
                                            // When neither side has a recognized block,
                                            // firebaseElement becomes null. lookupText then stays
                                            // empty and the server path is taken.
                                            firebaseElement = next ?: previous
                                        }
                                        return@breakLabel
                                    }
                                    Logger2.log(TAG,"ocrFirebase elements text:$elementText language:$elementLanguage")
                                }
                                // Reached only when no element of this line contains the point. A
                                // later matching line overwrites it, so the last such line wins.
                                firebaseLine = textLine
                            }
                        }
                    }
                }

                Logger2.log(TAG,"ocrFirebase blocks end")
                // Fallback: the first element of that line whose language is recognized or absent.
                // A line with no such element yields null and therefore the server path.
                firebaseElement = firebaseLine?.elements?.firstOrNull { element ->
                    element?.recognizedLanguage?.let { !LanguageUtils.isUndetermined(it) } ?: true
                }
                // The fallback never counts as undetermined, so an element found this way goes to
                // translateText.
                isUndBlock = false
            }

            val lookupElement = firebaseElement
            val undBlock = isUndBlock
            Logger2.log(TAG,"ocrFirebase lookupElement start lookupElement:${lookupElement?.text}")
            var lookupText = lookupElement?.text ?: ""
            val elementText = lookupElement?.text
            if (lookupElement != null && elementText != null) {
                // character offset of the symbol under the lookup point
                var symbolOffset = 0
                // Adds up symbol lengths through the symbol that contains the point, so the offset
                // is the end of that symbol in the element text. If no symbol contains the point,
                // the offset is the full length. For "foo,bar" with the point on 'a', the offset
                // is 6.
                run symbols@{
                    for (symbol in lookupElement.symbols) {
                        symbolOffset += symbol.text.length
                        val language = symbol.recognizedLanguage
                        if (PointBounds.contains(symbol.cornerPoints?.toList(), centerX, centerY)) {
                            Logger2.log(TAG,"ocrFirebase symbols 找到 language:$language [$symbolOffset]=${symbol.text}")
                            return@symbols
                        }
                        Logger2.log(TAG,"ocrFirebase symbols language:$language【$symbolOffset]=${symbol.text}")
                    }
                    Logger2.log(TAG,"ocrFirebase symbols end")
                }
                // Walks the punctuation matches to find the segment around the offset. For
                // "foo,bar" with offset 6, the comma ends at 4, which is below 6, so it is skipped
                // with lastEnd 4 and the tail check yields "bar". With offset 2 the comma (3..4)
                // qualifies and "foo" is taken.
                val matcher = pattern.matcher(elementText)
                var lastEnd = 0
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    // A match is skipped when an earlier match already ends past the offset or
                    // when it ends before the offset. The first match not skipped closes the word
                    // at its start.
                    if (lastEnd > symbolOffset || end < symbolOffset) {
                        Logger2.log(TAG,"ocrFirebase matcher text:$elementText 位置:$start,$end,$symbolOffset  ${elementText.substring(start, end)}")
                        lastEnd = end
                        continue
                    }
                    lookupText = elementText.substring(lastEnd, start)
                    Logger2.log(TAG,"ocrFirebase matcher 找到 sourceText:$lookupText text:$elementText 位置:$start,$end,$symbolOffset  ${elementText.substring(start, end)}")
                    lastEnd = end
                    break
                }
                // Covers a point that lies after the last punctuation. With no punctuation at all,
                // lastEnd is 0 and the whole element text is used.
                if (symbolOffset > lastEnd) {
                    lookupText = elementText.substring(lastEnd)
                }
            }
            Logger2.log(TAG,"ocrFirebase lookup_ocr_start $undBlock,$undBlock sourceText:$lookupText")
            // The next step runs in its own IO coroutine on lifecycleScope.
            lifecycleScope?.launch(Dispatchers.IO) {
                if (undBlock || lookupText.isEmpty()) {
                    ocrServer(bitmap, from, to)
                } else {
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                    // Claiming requestId here makes any older server or translate response stale.
                    val currentRequestId = System.currentTimeMillis()
                    requestId = currentRequestId
                    translateText(lookupText, from, to, currentRequestId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.log(TAG,"ocrFirebase Exception $from->$to")
            // ocrServer recycles the crop in its finally block.
            ocrServer(bitmap,from,to)
        }
    }

    /**
     * Uploads the crop to the recognize service for a dictionary lookup at the crop center. The
     * result is shown only if the session still runs and rId is still the newest requestId. Both
     * are checked once after the response and again on the main thread, because another request
     * can claim requestId in between.
     */
    internal suspend fun ocrServer(bitmap: Bitmap, sourceLanguage: String, targetLanguage: String) {
        val rId = System.currentTimeMillis()
        try {
            val enableStartFlag = ocrServerExecuteFlag.get()
            val typeFlag = enableStartOcrServerFlag.get()
            Logger2.log("lbx_LookupModeController","ocrServer enableStartOcrServer:$typeFlag,$enableStartFlag language:$sourceLanguage->$targetLanguage")
            // The server path runs only while enabled and only once per enable: the execute flag
            // is 1 after updateEnableStartOcrServer(true) and is reset to 0 by this atomic check,
            // so overlapping snapshots do not send a second server request. Every return still
            // recycles the bitmap through finally.
            if (!typeFlag || !ocrServerExecuteFlag.compareAndSet(1, 0)) {
                try {
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return
            }
            requestId = rId
            Logger2.log(TAG,"ocrServer_start_real $typeFlag,$enableStartFlag language:$sourceLanguage->$targetLanguage")
            // uid.toString() yields "null" when there is no user info, while the token falls back
            // to an empty string.
            val userId = accountService?.getUserInfo()?.uid.toString()
            val token = accountService?.getUserInfo()?.token.orEmpty()
            // x and y are the crop center, the same lookup point used for on-device OCR.
            val width: Int = lookupBitmapWidth / 2
            val height: Int = lookupBitmapHeight / 2
            val service = ApiClient.create(RecognizeApiService::class.java)
            // A null service leaves dictionaryData null, which fails the success() check and leads
            // to the failure branch.
            dictionaryData = if (service != null) {
                service.ocrLookUpWord(
                    userId,
                    token,
                    MultipartHelper.imagePart(bitmap),
                    MultipartHelper.formPart("from", sourceLanguage),
                    MultipartHelper.formPart("to", targetLanguage),
                    MultipartHelper.formPart("scene", "320"),
                    MultipartHelper.formPart("system_lang", Locale.getDefault().language),
                    MultipartHelper.formPart("x", width.toString()),
                    MultipartHelper.formPart("y", height.toString())
                )
            } else {
                null
            }
            // The upload suspends, so the session may have stopped while it was waiting.
            if (timerJob?.isActive != true || !enableLookup) {
                Logger2.log(TAG,"ocrServer 请求回来 isActive结束 $enableLookup")
                return
            }
            if (rId != requestId) {
                Logger2.log(TAG,"ocrServer 请求回来 不是最新请求1 requestId:$rId->$requestId")
                return
            }
            Logger2.log(TAG,"ocrServer 请求回来 code:${dictionaryData?.code}")
            if (dictionaryData?.success() == true) {
                // Only a non-empty word is recorded in lookup history.
                if (!dictionaryData?.data?.word.isNullOrEmpty()) {
                    LookupRecordManager.Recorder.getInstance()?.record(dictionaryData, sourceLanguage, targetLanguage)
                }
                lifecycleScope?.launch(Dispatchers.Main) {
                    if (timerJob?.isActive != true || !enableLookup) {
                        Logger2.log(TAG,"ocrServer 显示 isActive结束 $enableLookup")
                        return@launch
                    }
                    if (rId != requestId) {
                        Logger2.log(TAG,"ocrServer 请求回来 不是最新请求2 requestId:$rId->$requestId")
                        return@launch
                    }
                    Logger2.log(TAG,"ocrServer 刷新UI requestId:$rId->$requestId")
                    // Unless isColloTranslatePackage is true, the service's own from/to replace
                    // the requested languages when present.
                    if (!AppGlobals.getContext().isColloTranslatePackage()) {
                        from = dictionaryData?.data?.from ?: sourceLanguage
                        to = dictionaryData?.data?.to ?: targetLanguage
                        "ocrServer $from -> $to".logInfo("lbx_LookupModeController")
                    } else {
                        from = sourceLanguage
                        to = targetLanguage
                        "ocrServer1 $from -> $to".logInfo("lbx_LookupModeController")
                    }
                    sourceText = dictionaryData?.data?.word ?: ""
                    targetText = dictionaryData?.data?.translated ?: ""
                    // An empty word counts as a failure even when the response reports success.
                    if (sourceText.isEmpty()) {
                        context.trackEvent("PT_lookup_fail")
                        showErrorUI(ERROR_SERVER_EMPTY)
                    } else {
                        context.trackEvent("PT_lookup_success")
                        binding?.groupResult?.visibility = View.VISIBLE
                        binding?.groupError?.visibility = View.GONE
                        // The play button and its animation appear only when TTS supports the
                        // result language and there is no pronunciation list; showPronunciation
                        // presents that list instead.
                        val isSupport = isSupportTts(context,to)
                        val noPron = dictionaryData?.data?.pron.isNullOrEmpty()
                        binding?.playAnimLayout?.visibility = if(isSupport && noPron) View.VISIBLE else View.GONE
                        binding?.clickPlay?.visibility = if(isSupport && noPron) View.VISIBLE else View.GONE
                        binding?.sourceText?.text = sourceText
                        showHdBanner()
                    }
                    // updateTheme renders definitions and pronunciations from dictionaryData, so
                    // it has to run after the fields above are set.
                    updateTheme()
                    hideLoading()
                }
            } else {
                lifecycleScope?.launch(Dispatchers.Main) {
                    context.trackEvent("PT_lookup_fail")
                    // If this was the newest request, the failure also releases the server enable
                    // via checkOcrRequest.
                    responseFailure(dictionaryData?.code, TAG_OCR_SERVER)
                    checkOcrRequest(rId,"OcrServer")
                    hideHdBanner()
                    hideLoading()
                    binding?.groupResult?.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            context.trackEvent("PT_lookup_fail")
            checkOcrRequest(rId,"OcrServer Exception")
        } finally {
            try {
                if(!bitmap.isRecycled){
                    bitmap.recycle()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun responseFailure(code: Int?, tag: String = "") {
        Logger2.log(TAG,"responseFailure code:$code tag:$tag")
    }

    /**
     * Builds up to two part-of-speech lines of the form "part. first target", plus the first
     * example of the first group. Groups live in a HashMap, so which two parts appear, and in what
     * order, follow its iteration order rather than the response order. Definitions without a
     * speech part are dropped; if none remain, or on any exception, the plain targetText is shown.
     */
    private fun showDefinition(info: DictionaryData?) {
        try{
            val definitions = info?.data?.definitions
            if (!definitions.isNullOrEmpty()) {
                val sortedMap = HashMap<String, ArrayList<Definition>>()
                definitions.forEach {
                    val part = it.speechPart
                    if(part!=null && part.isNotEmpty()){
                        val list: ArrayList<Definition> = sortedMap[part] ?: ArrayList()
                        list.add(it)
                        sortedMap[part] = list
                    }
                }
                val sb = StringBuilder()
                if (sortedMap.isNotEmpty()) {
                    val maps = sortedMap.entries.toList()
                    // For example, noun→[cat] with an example gives "noun.
                    // cat\n\n<source>\n<target>"; the blank line separates the example.
                    maps.take(2).forEach {
                        sb.append(it.key).append(". ")
                            .append(it.value.firstOrNull()?.target ?: "").append("\n")
                    }
                    maps.firstOrNull()?.value?.firstOrNull()?.let {
                        if (!it.example?.firstOrNull()?.source.isNullOrEmpty()) {
                            sb.append("\n").append(it.example?.firstOrNull()!!.source).append("\n")
                        }
                        if (!it.example?.firstOrNull()?.target.isNullOrEmpty()) {
                            sb.append(it.example?.firstOrNull()!!.target)
                        }
                    }
                    val ssb = SpannableString(sb.toString())

                    // sb2 mirrors the text of sb to compute the span ranges
                    val sb2 = StringBuilder()
                    val resources = context.resources
                    val color1 = resources.getColor(ColorResources.color_09090B, null)
                    val color2 = resources.getColor(ColorResources.color_AAAFBA, null)
                    val size1 = resources.getDimensionPixelOffset(SizeDimens.size_14)
                    val size2 = resources.getDimensionPixelOffset(SizeDimens.size_12)
                    val roboto_medium= resources.getString(StringResources.roboto_medium)
                    val roboto_normal = resources.getString(StringResources.roboto_normal)
                    // Must append exactly what the first loop appended, because each span range
                    // comes from sb2's length. Any difference would shift or drop spans.
                    sortedMap.entries.toList().take(2).forEach {
                        var start = sb2.length
                        sb2.append(it.key).append(". ").append(it.value.firstOrNull()?.target ?: "")
                        // TypefaceSpan takes a Typeface object only from API 28. Older versions
                        // get a family name from a string resource.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            span(ssb,TypefaceSpan(Typeface.DEFAULT),start,sb2)
                        } else {
                            span(ssb,TypefaceSpan(roboto_medium),start,sb2)
                        }
                        span(ssb,AbsoluteSizeSpan(size1),start,sb2)
                        span(ssb,ForegroundColorSpan(color1),start,sb2)
                        sb2.append("\n")
                    }
                    maps.firstOrNull()?.value?.firstOrNull()?.let {
                        if (!it.example?.firstOrNull()?.source.isNullOrEmpty()) {
                            sb2.append("\n")
                            var start = sb2.length
                            sb2.append(it.example?.firstOrNull()!!.source)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                span(ssb,TypefaceSpan(Typeface.DEFAULT),start,sb2)
                            } else {
                                span(ssb,TypefaceSpan(roboto_normal),start,sb2)
                            }
                            span(ssb,AbsoluteSizeSpan(size1),start,sb2)
                            span(ssb,ForegroundColorSpan(color1),start,sb2)
                            sb2.append("\n")
                        }
                        if (!it.example?.firstOrNull()?.target.isNullOrEmpty()) {
                            var start = sb2.length
                            sb2.append(it.example?.firstOrNull()!!.target)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                span(ssb,TypefaceSpan(Typeface.DEFAULT),start,sb2)
                            } else {
                                span(ssb,TypefaceSpan(roboto_normal),start,sb2)
                            }
                            // The example translation gets the smaller size and the lighter color,
                            // unlike the lines above.
                            span(ssb,AbsoluteSizeSpan(size2),start,sb2)
                            span(ssb,ForegroundColorSpan(color2),start,sb2)
                        }
                    }
                    binding?.targetText?.text = ssb
                } else {
                    // no grouped definitions, show the translation
                    binding?.targetText?.text = targetText
                }
            } else {
                // no definitions, show the translation
                binding?.targetText?.text = targetText
            }
        }catch (e:Exception){
            binding?.targetText?.text = targetText
        }
    }

    /**
     * An error already on screen while no result is visible is left unchanged, so a later error of
     * another kind does not replace it until a result has been shown. A flag other than the three
     * constants only switches the groups.
     */
    private fun showErrorUI(flag: Int) {
        hideHdBanner()
        val current = binding
        if (current != null && current.groupResult.visibility != View.VISIBLE
            && current.groupError.visibility == View.VISIBLE) {
            Logger2.log(TAG,"showErrorUI return flag:$flag")
            return
        }
        Logger2.log(TAG,"showErrorUI start flag:$flag")
        binding?.let { bd->
            bd.groupResult.visibility = View.GONE
            bd.groupError.visibility = View.VISIBLE

            when(flag){
                ERROR_SERVER_EMPTY -> {
                    bd.lookupErrorImageView.background = ContextCompat.getDrawable(context,DrawableResources.ic_server_error)
                    bd.lookupErrorText.text = ContextCompat.getString(context,StringResources.camera_lookup_ocr_server_failed)
                }
                ERROR_FIREBASE_NOT_SUPPORT -> {
                    bd.lookupErrorImageView.background = ContextCompat.getDrawable(context,DrawableResources.ic_server_error)
                    bd.lookupErrorText.text = ContextCompat.getString(context,StringResources.camera_lookup_error_tips)
                }
                ERROR_NOT_NETWORK -> {
                    bd.lookupErrorImageView.background = ContextCompat.getDrawable(context,DrawableResources.ic_no_net_tips)
                    bd.lookupErrorText.text = ContextCompat.getString(context,StringResources.the_network_is_not_good_title)
                }
            }
        }
    }

    /**
     * Suspends because shouldShowHdEntry does, and is called from main-thread coroutines after a
     * result is shown. The click listeners are set again on every call, replacing the previous
     * ones.
     */
    private suspend fun showHdBanner() {
        val bd = binding ?: return
        isShowHdEntry = shouldShowHdEntry(context, false)
        "isShowHdEntry====$isShowHdEntry".logInfo()
        bd.hdEntryLayout.visibility = if(isShowHdEntry) View.VISIBLE else View.GONE
        if (isShowHdEntry) {
            context.trackEvent("HD_banner_lookup_show")
        }
        bd.hdEntryLayout.setOnClickListener{
            context.openAppStoreListing(false)
            bd.hdEntryLayout.visibility = View.GONE
            context.trackEvent("HD_banner_lookup_click")
        }
        bd.hdCloseImage.setOnClickListener{
            bd.hdEntryLayout.visibility = View.GONE
        }
    }

    /**
     * Clears the current result, so onClick ignores taps until a new sourceText arrives. The
     * result card stays visible with its contents INVISIBLE, which keeps the card's size under the
     * loading animation.
     */
    private suspend fun showLoading() {
        Logger2.log(TAG,"showLoading")
        val bd = binding ?: return
        sourceText = ""
        targetText = ""
        updateFavorite(false)
        bd.groupError.visibility = View.GONE
        bd.groupResult.visibility = View.VISIBLE
        bd.loadingLayout.visibility = View.VISIBLE
        bd.sourceText.visibility = View.INVISIBLE
        bd.egPronunciationWords.visibility = View.INVISIBLE
        bd.targetText.visibility = View.INVISIBLE
        bd.playAnimLayout.visibility = View.INVISIBLE
        bd.clickPlay.visibility = View.INVISIBLE
        bd.bottomView.visibility = View.INVISIBLE
        bd.loadingLayout.startAnimator()
    }

    /**
     * The layout manager and spacing decoration are added only on first use, so repeated calls do
     * not stack decorations. The adapter is created once, and its items play through playAudio.
     */
    private fun showPronunciation(info: DictionaryData?) {
        val view = binding ?: return
        val mContext = view.root.context
        val pron = info?.data?.pron
        val pronAudio = info?.data?.pron_audio
        if (!pron.isNullOrEmpty()) {
            view.egPronunciationWords.visibility = View.VISIBLE
            if(view.egPronunciationWords.layoutManager==null){
                view.egPronunciationWords.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false)
                view.egPronunciationWords.addItemDecoration(ItemSpacing(0, TextViewUtils.dpToPx(12f).toInt()))
            }
            if(pronAdapter==null){
                pronAdapter = PronAdapter { path, progressListener ->
                    playAudio(path, progressListener)
                }
            }
            view.egPronunciationWords.adapter = pronAdapter
            pronAdapter?.update(pron,pronAudio)
        } else {
            view.egPronunciationWords.visibility = View.GONE
        }
    }

    /**
     * Spans from start to the current end of sb. Nothing is set when no text was appended since
     * start.
     */
    private fun span(ssb: Spannable, span: ParcelableSpan,start:Int,sb:StringBuilder){
        if(start>=0 && sb.length>start){
            ssb.setSpan(span,start,sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Serves as the TTS ready callback. When isReady() reports true the engine is stopped;
     * otherwise targetText is spoken in the given language.
     */
    private fun speakTxt(targetText: String, to: String) {
        tts?.let {
            if(it.isReady()){
                it.stop()
            }else{
                it.speak(targetText,to,null)
            }
        }
    }

    /**
     * Checked here and again inside the coroutine, because the IO dispatch may start after the
     * session has stopped.
     */
    private fun startLookupBitmap(resource: Bitmap, sourceLanguage: String, targetLanguage: String) {
        if(timerJob?.isActive != true || !enableLookup) {
            Logger2.log(TAG, "startLookupBitmap isActive结束 $enableLookup")
            return
        }
        lifecycleScope?.launch(Dispatchers.IO) {
            try {
                if(timerJob?.isActive != true || !enableLookup){
                    Logger2.log(TAG,"startLookupBitmap launch isActive结束 $enableLookup")
                    return@launch
                }
                // Blank frames are skipped without any OCR.
                if(SolidColorChecker.isSolidColor(resource)){
                    Logger2.log(TAG,"startLookupBitmap isSolidColor 图片是纯色  不用lookup")
                    return@launch
                }
                val bitmapWidth = resource.width
                val bitmapHeight = resource.height
                Logger2.log(TAG,"startLookupBitmap bitmap:$bitmapWidth,$bitmapHeight lookup:$lookupBitmapWidth,$lookupBitmapHeight,$offsetY")
                // The frame must be as wide as the band and have a full band height below offsetY.
                // For example, a 1080x1920 frame with a 600x200 band and offsetY 300 passes, and
                // the point given to crop is (540, 400).
                if(bitmapWidth < lookupBitmapWidth || (bitmapHeight-offsetY) < lookupBitmapHeight){
                    return@launch
                }
                val resultBitmap = BitmapUtils.crop(resource,
                    lookupBitmapWidth,
                    lookupBitmapHeight,
                    bitmapWidth/2f,
                    offsetY + lookupBitmapHeight/2f,
                    0f
                )
                // OCR runs in a separate coroutine; this one ends once the crop is handed over.
                lifecycleScope?.launch(Dispatchers.IO) {
                    ocrFirebase(resultBitmap,sourceLanguage,targetLanguage)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Called from an IO coroutine; translateDictionary returns its answer as a Bundle within this
     * call. The result is dropped if the session stopped, requestId moved on, or the current text
     * or selected languages no longer match. These checks repeat on the main thread before the UI
     * is touched.
     */
    internal fun translateText(sourceText: String, from: String, to: String,currentRequestId: Long) {
        try{
            if (sourceText.isEmpty() || currentRequestId != requestId) {
                Logger2.log(TAG,"translateText sourceText isEmpty requestId:$currentRequestId->$requestId")
                return
            }
            // Set before the request, so that the later comparison can detect a newer text written
            // by another call meanwhile.
            this.sourceText = sourceText
            val scene = if (isLoadingFirstTranslateTxt) 321 else 316
            isLoadingFirstTranslateTxt = false
            // If the application is not a BaseApplication, result is null and the method returns
            // without touching the UI.
            val result: Bundle? = (context.applicationContext as? BaseApplication)?.translateDictionary(sourceText,from,to,scene)
            if (timerJob?.isActive != true || !enableLookup) {
                Logger2.log(TAG,"translateText 请求回来 isActive结束 $enableLookup")
                return
            }
            if(currentRequestId != requestId){
                Logger2.log(TAG,"translateText 不是最新请求1  sourceText:${this.sourceText} requestId:$currentRequestId->$requestId")
                return
            }
            Logger2.log(TAG,"translateText 请求结果 $from->$to $sourceText result:$result")
            if(result==null){
                return
            }
            // The error code only reaches responseFailure, which logs it.
            val code = result.getInt("extra_translator_error_code")
            // API 33 added the typed getParcelable; older versions use the deprecated untyped
            // call.
            dictionaryData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                result.getParcelable("extra_dictionary_data", DictionaryData::class.java)
            } else {
                @Suppress("DEPRECATION")
                result.getParcelable<DictionaryData?>("extra_dictionary_data")
            }

            this.from = from
            this.to = to
            "translateText ${this.from} -> ${this.to}".logInfo("lbx_LookupModeController")
            // the request may be outdated when the text or languages changed meanwhile
            if(this.sourceText != sourceText || sourceLanguage != from || targetLanguage != to){
                Logger2.log(TAG,"translateText request 结果源文本不一致 $from->$to,$sourceLanguage->$targetLanguage text:$sourceText,${this.sourceText} ")
                return
            }
            targetText = dictionaryData?.data?.translated ?: ""
            if(!AppGlobals.getContext().isColloTranslatePackage()){
                this.from = dictionaryData?.data?.from ?: from
                this.to = dictionaryData?.data?.to ?: to
                "service translateText ${this.from} -> ${this.to}".logInfo("lbx_LookupModeController")
            }
            // A non-empty translation shows the result card. An empty one is treated as a failure:
            // the card is hidden and the server enable is released.
            if (targetText.isNotEmpty()) {
                context.trackEvent("PT_lookup_success")
                lifecycleScope?.launch(Dispatchers.Main) {
                    val controller = this@LookupModeController
                    if(timerJob?.isActive != true || !enableLookup){
                        Logger2.log(TAG,"translateText 显示 isActive结束 $enableLookup")
                        return@launch
                    }
                    if(controller.sourceText != sourceText || sourceLanguage != from || targetLanguage != to){
                        Logger2.log(TAG,"translateText success 结果源文本不一致 $from->$to,$sourceLanguage->\$$targetLanguage text:$sourceText,${controller.sourceText} ")
                        return@launch
                    }
                    if(currentRequestId != requestId){
                        Logger2.log(TAG,"translateText 显示 不是最新请求1 sourceText:${controller.sourceText} requestId:$currentRequestId->$requestId")
                        return@launch
                    }
                    Logger2.log(TAG,"translateText success end")
                    binding?.groupResult?.visibility = View.VISIBLE
                    binding?.groupError?.visibility = View.GONE
                    val isSupport = isSupportTts(context,controller.to)
                    val noPron = dictionaryData?.data?.pron.isNullOrEmpty()
                    binding?.playAnimLayout?.visibility = if(isSupport && noPron) View.VISIBLE else View.GONE
                    binding?.clickPlay?.visibility = if(isSupport && noPron) View.VISIBLE else View.GONE
                    binding?.sourceText?.text = sourceText
                    updateTheme()
                    showHdBanner()
                    hideLoading()
                }
                return
            }
            context.trackEvent("PT_lookup_fail")
            lifecycleScope?.launch(Dispatchers.Main) {
                val controller = this@LookupModeController
                // The failure UI is applied only while the session runs and the text and languages
                // still match; otherwise nothing changes.
                if(timerJob?.isActive == true && enableLookup){
                    if(controller.sourceText == sourceText && sourceLanguage == from && targetLanguage == to){
                        responseFailure(code,TAG_TRANSLATE_TEXT)
                        checkOcrRequest(currentRequestId,"translateText")
                        updateTheme()
                        hideHdBanner()
                        hideLoading()
                        binding?.groupResult?.visibility = View.GONE
                        return@launch
                    }
                    Logger2.log(TAG,"translateText error 结果源文本不一致 $from->$to,$sourceLanguage->\$$targetLanguage text:$sourceText,${controller.sourceText} ")
                    return@launch
                }
                Logger2.log(TAG,"translateText 显示译文空 isActive结束 $enableLookup")
            }
        }catch (e:Exception){
            e.printStackTrace()
            context.trackEvent("PT_lookup_fail")
            checkOcrRequest(currentRequestId,"translateText Exception")
            Logger2.log(TAG,"translateText Exception $from->$to $sourceText")
        }
    }

    /**
     * Both null and false show the not-favorite state.
     */
    internal suspend fun updateFavorite(favorites: Boolean?) {
        withContext(Dispatchers.Main) {
            binding?.clickFavorite?.isSelected = favorites == true
        }
    }

    /**
     * offsetY, the root's top padding and the guide's top margin all get the same value. The band
     * cropped from the view-sized frame therefore lines up with the on-screen guide.
     */
    private fun updateTop() {
        val offset = context.resources.getDimensionPixelSize(AppDimen.camera_lookup_top)
        offsetY = offset
        binding?.root?.setPadding(0,offset,0,0)
        val p = binding?.guidView?.layoutParams
        if (p is ConstraintLayout.LayoutParams) {
            p.topMargin = offset
        }
        Logger2.log(TAG,"updateTop offsetY:$offset")
    }

    /**
     * Queries off the main thread. An application that is not a FavoriteChecker yields null, which
     * shows an unselected icon.
     */
    fun checkFavoriteState() {
        "checkFavoriteState".logInfo("lbx_LookupModeController")
        lifecycleScope?.launch(Dispatchers.IO) {
            val checker = AppState.getInstance().getApplication() as? FavoriteChecker
            val isExists = checker?.isFavorite(context,sourceText, from, to)
            updateFavorite(isExists)
        }
    }

    /**
     * Must run before any lookup: it provides the scope that every launch uses and starts the
     * snapshot loop. The network listener added here is removed only in release, not in exit.
     */
    fun enter(lifecycleScope: CoroutineScope) {
        Logger2.log(TAG,"enter enableLookup:$enableLookup")
        enableLookup = true
        this.lifecycleScope = lifecycleScope
        updateTop()
        binding?.let { bd->
            bd.root.visibility = View.VISIBLE
            bd.lookupNoticeText.visibility = if (context.isDarkMode()) View.GONE else View.VISIBLE
            bd.groupResult.visibility = View.GONE
            bd.groupError.visibility = View.GONE
            val cornerProvider = MyViewOutlineProvider(0f, 5)
            cornerProvider.applyTo(bd.clickExpand)
            cornerProvider.applyTo(bd.clickCopy)
            cornerProvider.applyTo(bd.clickFavorite)
            cornerProvider.applyTo(bd.clickPlay)
            bd.clickExpand.setOnClickListener(this@LookupModeController)
            bd.clickCopy.setOnClickListener(this@LookupModeController)
            bd.clickFavorite.setOnClickListener(this@LookupModeController)
            bd.clickPlay.setOnClickListener(this@LookupModeController)
        }
        NetworkStateManager.getInstance().addListener(this)
        // Cancels any loop left from an earlier enter, so only one timer takes snapshots.
        stopTimer()
        timerJob = lifecycleScope.launch(Dispatchers.IO) {
            isNetAvailable = NetworkUtils.isNetworkAvailable(context)
            Logger2.log(TAG,"enter isNetAvailable:$isNetAvailable")
            // The first snapshot comes 1 s after entering, then one every 2 s until stopTimer
            // cancels the job.
            delay(1000)
            while (isActive) {
                takePictureSnapshot()
                delay(2000)
            }
        }
    }

    /**
     * Hides the mode and stops all work. Clearing lifecycleScope last turns any later
     * lifecycleScope?.launch from a callback into a no-op.
     */
    fun exit() {
        Logger2.log(TAG,"exit")
        binding?.let { bd->
            bd.root.visibility = View.GONE
            bd.groupResult.visibility = View.GONE
            bd.groupError.visibility = View.GONE
        }
        hideLoading()
        stopTTS()
        stopTimer()
        if (isShowHdEntry) {
            hideHdBanner()
            // Launched before lifecycleScope is cleared below; after that point the launch would
            // not run.
            lifecycleScope?.launch { recordHdEntryShown(context, false) }
            isShowHdEntry = false
        }
        // Notified before releasePlayer, which clears lastProgressListener.
        lastProgressListener?.onDone("")
        lastProgressListener = null
        releasePlayer()
        lifecycleScope = null
    }

    override fun onAirplaneModeChange(isAirplaneMode: Boolean) {
        Logger2.log(TAG,"onAirplaneModeChange isNetAvailable:$isNetAvailable,$isAirplaneMode")
    }

    /**
     * Debounced, and ignored while there is no result text, for example during loading.
     */
    override fun onClick(v: View?) {
        if (v != null && !ClickDebouncer.isFastClick(v)) {
            if (sourceText.isEmpty()) {
                return
            }
            when(v.id){
                ViewIds.clickExpand -> {
                    context.trackEvent("PT_lookup_card_click_detail")
                    onClickExpand(context)
                }
                ViewIds.clickFavorite ->{ onClickItemFavorites(context) }
                ViewIds.clickCopy ->{ context.copyToClipboard(sourceText)}
                ViewIds.clickPlay -> {
                    context.trackEvent("PT_lookup_card_click_play")
                    onClickPlay(context)
                }
            }
        }
    }

    /**
     * Pauses lookups for 2 s after a configuration change, and any result arriving during the
     * pause is discarded by the enableLookup checks. The theme and the top offset are then
     * reapplied from resources.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        Logger2.log(TAG,"onConfigurationChanged offsetY:$offsetY")
        enableLookup = false
        lifecycleScope?.launch {
            delay(2000)
            Logger2.log(TAG,"onConfigurationChanged enableLookup:$enableLookup")
            enableLookup = true
        }
        updateTheme()
        updateTop()
    }

    override fun onNetChange(isNetAvailable: Boolean) {
        Logger2.log(TAG,"onNetChange isNetAvailable:${this.isNetAvailable},$isNetAvailable")
        this.isNetAvailable = isNetAvailable
    }

    /**
     * Entry point for camera frames. Glide decodes the bytes and center-crops them to the root
     * view's measured size, using the frame size from metadata while the view is not yet measured,
     * so that frame pixels match view pixels. The bitmap then goes to startLookupBitmap, and no
     * disk cache is used.
     */
    fun onPictureTaken(data: ByteArray, metadata: ImageMetadata, sourceLanguage: String, targetLanguage: String) {
        if (timerJob?.isActive == true && enableLookup) {
            if (!isNetAvailable) {
                Logger2.log(TAG,"onPictureTaken network")
                showErrorUI(ERROR_NOT_NETWORK)
                return
            }
            val measuredWidth = binding?.root?.measuredWidth ?: 0
            val measuredHeight = binding?.root?.measuredHeight ?: 0
            Logger2.log(TAG,"onPictureTaken wh:$measuredWidth,$measuredHeight frame:${metadata.width},${metadata.height} ")
            val width = if (measuredWidth <= 0) metadata.width else measuredWidth
            val height = if (measuredHeight <= 0) metadata.height else measuredHeight
            Glide.with(context).asBitmap().centerCrop().load(data).diskCacheStrategy(DiskCacheStrategy.NONE)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        e?.printStackTrace()
                        // Returning false lets Glide continue its usual handling of the failure or
                        // result.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        startLookupBitmap(resource, sourceLanguage, targetLanguage)
                        return false
                    }
                }).submit(width, height)
            return
        }
        Logger2.log(TAG,"onPictureTaken isActive结束 $enableLookup")
    }

    /**
     * Passes the current result and languages. Nothing happens unless the application is a
     * DictionaryActivityHost.
     */
    private fun onClickExpand(context: Context) {
        (AppState.getInstance().getApplication() as? DictionaryActivityHost)?.showConsentDialog(
            context,sourceText,targetText,from,to,"camera_lookup",114
        )
    }

    /**
     * After onClickItemFavorites1 runs, the favorite state is read again so that the icon matches
     * it.
     */
    private fun onClickItemFavorites(context: Context) {
        "onClickItemFavorites".logInfo("lbx_LookupModeController")
        lifecycleScope?.launch(Dispatchers.IO) {
            onClickItemFavorites1(context)
            val checker = AppState.getInstance().getApplication() as? FavoriteChecker
            updateFavorite(checker?.isFavorite(context, sourceText, from, to))
        }
    }

    /**
     * The listener callbacks only log.
     */
    private fun onClickPlay(context: Context) {
        playTextImpl(context, object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                lifecycleScope?.launch(Dispatchers.Main) {
                    Logger2.log(TAG,"onClickPlay onStart")
                }
            }

            override fun onDone(utteranceId: String?) {
                lifecycleScope?.launch(Dispatchers.Main) {
                    Logger2.log(TAG,"onClickPlay onDone")
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) {
                lifecycleScope?.launch(Dispatchers.Main) {
                    Logger2.log(TAG,"onClickPlay onError")
                }
            }
        })
    }

    /**
     * Releases any previous player first, so only one clip plays at a time. Playback starts when
     * the asynchronous preparation completes, and completion or an error releases the player and
     * notifies the listener. The callbacks use the parameter, not the field, so releasePlayer
     * clearing the field does not stop the notification.
     */
    fun playAudio(url:String, lastProgressListener: UtteranceProgressListener?=null){
        releasePlayer()
        val player = MediaPlayer()
        val audioAttributes = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .build()
        player.setAudioAttributes(audioAttributes)
        try {
            player.setDataSource(url)
            player.setOnPreparedListener {
                player.start()
                lastProgressListener?.onStart("")
            }
            player.setOnCompletionListener {
                releasePlayer()
                lastProgressListener?.onDone("")
            }
            player.setOnErrorListener { _, what, _ ->
                releasePlayer()
                lastProgressListener?.onError("",what)
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            player.prepareAsync()
        } catch (e: Exception) {
            releasePlayer()
            lastProgressListener?.onError("",-1)
        }
        mediaPlayer = player
        this.lastProgressListener = lastProgressListener
    }

    /**
     * Each call has its own try, so a failing stop, for example on a player that never started,
     * does not skip reset and release.
     */
    private fun releasePlayer() {
        mediaPlayer?.let {
            try {
                it.stop()
            }catch (e:Exception){
                e.printStackTrace()
            }
            try {
                it.reset()
            }catch (e:Exception){
                e.printStackTrace()
            }
            try {
                it.release()
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
        mediaPlayer = null
        lastProgressListener = null
    }

    /**
     * A new engine speaks targetText in the language to from its ready callback, and only when
     * initialization succeeded. An existing engine speaks from its state listener instead. The
     * listener is attached in both cases, and the method always returns true.
     */
    fun playTextImpl(context: Context, listener: UtteranceProgressListener? = null): Boolean {
        if (tts == null) {
            tts = SystemTts (context.applicationContext) {
                if (it) {
                    speakTxt(targetText, to)
                }
            }
            listener?.let {
                tts?.setUtteranceProgressListener(it)
            }
        } else {
            listener?.let {
                tts?.setUtteranceProgressListener(it)
            }
            tts?.setOnStateListener {
                speakTxt(targetText, to)
            }
        }
        tts?.setStartTime(System.currentTimeMillis())
        return true
    }

    /**
     * Works like exit but also unregisters the network listener. View visibility is left
     * unchanged.
     */
    fun release(){
        NetworkStateManager.getInstance().removeListener(this)
        stopTTS()
        stopTimer()
        if (isShowHdEntry) {
            hideHdBanner()
            lifecycleScope?.launch { recordHdEntryShown(context, false) }
            isShowHdEntry = false
        }
        lastProgressListener?.onDone("")
        lastProgressListener = null
        releasePlayer()
        lifecycleScope = null
    }

    /**
     * Empty arguments keep the previous language. translateText compares against these fields, so
     * changing them discards translations still in flight for the old pair.
     */
    fun setTranslateLanguage(sourceLanguage: String, targetLanguage: String) {
        Logger2.log(TAG,"setTranslateLanguage ${this.sourceLanguage}->${this.targetLanguage}  $sourceLanguage->$targetLanguage")
        if(sourceLanguage.isNotEmpty()){
            this.sourceLanguage = sourceLanguage
        }
        if(targetLanguage.isNotEmpty()){
            this.targetLanguage = targetLanguage
            if(!isNetAvailable){
                Logger2.log(TAG,"setTranslateLanguage network")
                showErrorUI(ERROR_NOT_NETWORK)
            }
        }
    }

    /**
     * Dropping the engine makes the next isSupportTts or playTextImpl call create a new one.
     */
    fun stopTTS() {
        tts?.stop()
        tts = null
    }

    /**
     * Cancelling the job ends the snapshot loop and makes every isActive check fail.
     */
    fun stopTimer(){
        Logger2.log(TAG,"stopTimer")
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * Requests a frame only while the session runs. Called by the timer loop and when the server
     * path is armed.
     */
    fun takePictureSnapshot(){
        Logger2.log(TAG,"takePictureSnapshot ${timerJob?.isActive},$enableLookup")
        if(timerJob?.isActive == true && enableLookup){
            takeCameraBlock.invoke()
        }else{
            Logger2.log(TAG,"takePictureSnapshot isActive结束 $enableLookup")
        }
    }

    /**
     * Acts only on a real change. Enabling arms at most one server upload, marks the next
     * translation as the first, requests a frame at once and shows loading. Disabling only clears
     * the flag, after which ocrServer refuses to upload.
     */
    fun updateEnableStartOcrServer(flag: Boolean){
        val enable = enableStartOcrServerFlag
        val oldFlag = enable.get()
        Logger2.log(TAG,"updateEnableLookup flag:$flag->$oldFlag ${Thread.currentThread()}")
        if(oldFlag != flag){
            enableStartOcrServerFlag.set(flag)
            if(flag){
                isLoadingFirstTranslateTxt = true
                ocrServerExecuteFlag.set(1)
                // take the snapshot before the loading state is shown
                takePictureSnapshot()
                lifecycleScope?.launch { showLoading() }
            }
        }
    }

    /**
     * Applies the same fixed colors and backgrounds in either mode; only the notice text depends
     * on dark mode. It is the only place that renders pronunciations and definitions from
     * dictionaryData, which is why the result paths call it after storing a response. The favorite
     * state is refreshed asynchronously.
     */
    fun updateTheme() {
        binding?.let { bd->
            bd.lookupNoticeText.visibility = if (!context.isDarkMode()) View.VISIBLE else View.GONE
            bd.bgLookupResult.background = ContextCompat.getDrawable(context,DrawableResources.bg_shape_ffffff_c16)
            bd.bgLookupError.background = ContextCompat.getDrawable(context,DrawableResources.bg_shape_ffffff_c16)
            bd.sourceText.setTextColor(ContextCompat.getColor(context,ColorResources.black))
            bd.targetText.setTextColor(ContextCompat.getColor(context,ColorResources.color_09090B))
            bd.lookupErrorText.setTextColor(ContextCompat.getColor(context,ColorResources.black))
            bd.bottomView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context,ColorResources.color_F8F8F8))
            val tintColor = ContextCompat.getColor(context,ColorResources.black)
            bd.expandImage.setTouchDelegateRect(tintColor)
            bd.copyImage.setTouchDelegateRect(tintColor)
            bd.playAnimLayout.updateColor(tintColor)
            checkFavoriteState()
            bd.hdEntryLayout.background = ContextCompat.getDrawable(context,DrawableResources.bg_shape_f4f7ff_r16)
            bd.hdCloseImage.background = ContextCompat.getDrawable(context,DrawableResources.hd_ad_bg_r4)
            bd.hdTitleText.setTextColor(ContextCompat.getColor(context,ColorResources.color_09090B))
            bd.hdDescText.setTextColor(ContextCompat.getColor(context,ColorResources.color_09090B_a60))
            bd.hdAdText.background = ContextCompat.getDrawable(context,DrawableResources.bg_shape_69696a_r4_b1)
            bd.hdGoText.background = ContextCompat.getDrawable(context,DrawableResources.bg_shape_0066ff_r14_a10)
            bd.hdGoText.setTextColor(ContextCompat.getColor(context,ColorResources.color_0066ff))
            dictionaryData?.let { showPronunciation(it);showDefinition(it)}
        }
    }

    /**
     * Only writes a log line.
     */
    fun updateUI(flag: Int) {
        Logger2.log(TAG,"updateUI")
    }

}
