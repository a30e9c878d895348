/*
 * Translates the on-screen text of a set of accessibility nodes in one batch and shows the results
 * in a multi-item screen. showMultiActivity calls parserNodeAndTrans, which gathers each node's
 * trimmed display text, resolves the target language and packs parallel lists into a Bundle for
 * multiTranslate. multiTranslate reports the request, sets the scene and hands the Bundle to the
 * app-level multiTranslate. The returned texts and translations are joined back onto the nodes as
 * MultiViewItem entries with screen bounds, then sorted top to bottom and filtered. They are shown
 * only while the request id still equals OverlayTranslateFace.requestId; otherwise they are stored
 * for that id.
 */
package com.cylerex.inner.overlay.translate

import android.app.Application
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Toast
import com.cylerex.inner.media.projection.ui.MultiViewItem
import com.cylerex.inner.media.projection.ui.startMultiTranslateActivity
import com.cylerex.inner.overlay.bean.HTAccessibilityNodeInfoData
import com.cylerex.inner.overlay.language.getSourceLanguage
import com.cylerex.inner.overlay.language.getTargetLanguage
import com.cylerex.inner.overlay.service.NodeInfoUtils
import com.cylerex.overlay.view.FloatingManager
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import com.cylerex.open.global.GlobalTranslateApi
import com.cylerex.translate.lib.middle.language.getFallbackLanguage
import com.cylerex.translate.lib.middle.language.getSupportedSystemLanguage
import com.cylerex.translate.lib.middle.language.readLanguageTag
import com.lormetia.translate.app.multiTranslate as appMultiTranslate
import com.lormetia.translate.ui.tool.ReportClientHelper
import com.lormetia.translate.ui.tool.setScene
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.DebugLogger
import unnamed.FindNodesFilter
import unnamed.LoadingViewUtils
import unnamed.Logger4
import unnamed.MultiTransModel
import unnamed.NetworkUtils
import unnamed.StringRes
import java.util.Collections

/**
 * Returns the first stored language tag, or the context's fallback language when no tag is stored.
 */
suspend fun getTab3SourceLanguage(context: Context): String {
    val languages = readLanguageTag(context, 15)
    return languages.firstOrNull() ?: context.getFallbackLanguage()
}

/**
 * Same lookup as the source language, but with no stored tag it falls back to the supported system
 * language.
 */
suspend fun getTab3TargetLanguage(context: Context): String {
    val languages = readLanguageTag(context, 16)
    return languages.firstOrNull() ?: context.getSupportedSystemLanguage()
}

/**
 * A non-null language from GlobalTranslateApi wins; only a null there falls through to the stored
 * tab-3 value.
 */
internal suspend fun resolveSourceLanguage(context: Context): String {
    return GlobalTranslateApi.getSourceLanguage() ?: getTab3SourceLanguage(context)
}

internal suspend fun resolveTargetLanguage(context: Context): String {
    return GlobalTranslateApi.getTargetLanguage() ?: getTab3TargetLanguage(context)
}

/**
 * Blocks the calling thread until the app-level call returns. It returns an empty Bundle when
 * texts or targetLanguages are missing, or when the app call yields null; the incoming Bundle is
 * passed on as is.
 */
fun multiTranslate(application: Application, bundle: Bundle): Bundle {
    return runBlocking {
        val packageName = bundle.getString("packageName") ?: ""
        val textList = bundle.getStringArrayList("texts")
        val srcList = bundle.getStringArrayList("sourceLanguages")
        val tarList = bundle.getStringArrayList("targetLanguages")
        if (textList == null) {
            return@runBlocking Bundle()
        }
        if (tarList == null) {
            return@runBlocking Bundle()
        }
        // t1 and t2 become the first non-empty source and target across the lists, used only for
        // the report; sources ["", "en", "fr"] give t1 = "en".
        var t1 = ""
        var t2 = ""
        val translateDataList = textList.mapIndexed { i, text ->
            val fromLang = srcList?.get(i) ?: ""
            val toLang = tarList[i]
            if (fromLang.isNotEmpty() && t1.isEmpty()) {
                t1 = fromLang
            }
            if (toLang.isNotEmpty() && t2.isEmpty()) {
                t2 = toLang
            }
            MultiTransModel(fromLang, toLang, text)
        }
        ReportClientHelper.onReport(
            "MultiTranslate-multiTranslate",
            t1,
            t2,
            OverlayTranslateFace.pageTranslateScene,
            textList,
            "",
            packageName
        )
        application.setScene(OverlayTranslateFace.pageTranslateScene)
        application.appMultiTranslate(bundle) ?: Bundle()
    }
}


/**
 * Builds one entry per node in node order, so index i of every list, and of the result, belongs to
 * nodes[i].
 */
private suspend fun parserNodeAndTrans(context: Context, nodeFilter: FindNodesFilter?, nodes: List<AccessibilityNodeInfo>): ArrayList<MultiViewItem> {

    val text: ArrayList<String> = ArrayList()
    val source: ArrayList<String> = ArrayList()
    val target: ArrayList<String> = ArrayList()

    var packageName: String = ""
    nodes.forEach {
        text.add(it.let { NodeInfoUtils.getDisplayText(it).trim() })
        // Each item's source is "auto"; the resolved fromLanguage travels only in the bundle-level
        // sourceLanguage key.
        source.add("auto")
        it.packageName?.let {
            // Keeps the first non-empty package name found among the nodes.
            if(it.isNotEmpty() && packageName.isEmpty()){
                packageName = it.toString()
            }
        }
    }
    val fromLanguage = resolveSourceLanguage(context)
    val toLanguage = resolveTargetLanguage(context)

    for (i in nodes.indices){
        target.add(toLanguage)
    }
    val opt = Bundle()
    opt.putString("packageName", packageName)
    opt.putString("sourceLanguage", fromLanguage)
    opt.putString("targetLanguage", toLanguage)
    opt.putStringArrayList("texts", text)
    opt.putStringArrayList("sourceLanguages", source)
    opt.putStringArrayList("targetLanguages", target)

    // Uses FloatingManager's app when the application context is not an Application.
    val app: Application = context.applicationContext as? Application
        ?: FloatingManager.instance.app
    val out: Bundle = multiTranslate(app, opt)

    val mainSourceLangCode = out.getString("mainSourceLanguageCode", "")

    // A missing texts or translations list gives an empty result, which showMultiActivity treats
    // as a failure.
    val textList = out.getStringArrayList("texts")?: return ArrayList()
    val translateList = out.getStringArrayList("translations") ?: return ArrayList()
    // Both returned lists are indexed by node position, so they must hold at least as many entries
    // as there are nodes.
    return ArrayList(nodes.mapIndexed { index, node ->
        val s = (textList[index] ?:"")
        val t = translateList[index] ?: ""
        // 1 marks an item that got a translation, -1 one that came back empty.
        val result: Int =  if (TextUtils.isEmpty(t)) -1 else 1
        val bound = Rect()
        node.getBoundsInScreen(bound)
        nodeFilter?.filterNode(node, bound)
        // Only the first item carries the detected main source language. showMultiActivity reads
        // it from list[0] before sorting.
        MultiViewItem(s, t, result, bound, node.packageName?.toString(), if (index == 0) mainSourceLangCode else "",node.viewIdResourceName)
    })
}

suspend fun fallbackSourceLanguage(context: Context) = context.getSourceLanguage()

suspend fun fallbackTargetLanguage(context: Context) = context.getTargetLanguage()

suspend fun Context.showMultiActivity(data: HTAccessibilityNodeInfoData, nodeFilter: FindNodesFilter?, requestId: Long, hideLoading: (() -> Unit)?) {
    OverlayTranslateFace.listener?.onTranslateStart()
    OverlayTranslateFace.setupMultiTranslate(this, 1)
    val beforeTranslate = System.currentTimeMillis()
    Logger4.logInfo("StartSingleMultiNode", "showMultiActivity parserNodeAndTrans $requestId " + OverlayTranslateFace.requestId)
    val list = parserNodeAndTrans(this, nodeFilter, data.nodes)
    // Read before sorting, because the sort can move the item that carries the code away from
    // index 0.
    val mainSourceLangCode = if (list.isNotEmpty()) list[0].mainSourceLanguageCode else ""
    val timeSpan = System.currentTimeMillis() - beforeTranslate
    Logger4.logInfo("StartSingleMultiNode", "showMultiActivity Toast 翻译耗时：$timeSpan " + list.isEmpty() + " " + requestId + " " + OverlayTranslateFace.requestId)
    // An empty list for a request that is no longer current skips the toast and goes through the
    // else branch, where it is stored under its id.
    if (list.isEmpty() && requestId == OverlayTranslateFace.requestId) {
        hideLoading?.invoke()
        withContext(Dispatchers.Main) {
            // Shows a network error when no network is available, otherwise a generic translation
            // error.
            val errorRes = if (NetworkUtils.isNetworkAvailable(this@showMultiActivity)) StringRes.gt_text_translating_error else StringRes.gt_network_error
            Toast.makeText(this@showMultiActivity.applicationContext, errorRes, Toast.LENGTH_SHORT).show()
        }
    } else {
        Logger4.logInfo("StartSingleMultiNode", "showMultiActivity start $requestId " + OverlayTranslateFace.requestId)
        try {
            // An item sorts before another only when it lies wholly above it. Rects spanning 0–50
            // and 40–90 overlap vertically, so they compare as 0 and keep their order under the
            // stable sort.
            Collections.sort<MultiViewItem>(list, Comparator { lhs, rhs ->
                val lhsRect: android.graphics.Rect? = lhs?.let { it.rect }
                val rhsRect: android.graphics.Rect? = rhs?.let { it.rect }
                if (lhsRect != null && rhsRect != null) {
                    if (lhsRect.top > rhsRect.bottom) {
                        return@Comparator 1
                    } else if (lhsRect.bottom < rhsRect.top) {
                        return@Comparator -1
                    }
                }
                return@Comparator 0
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        nodeFilter?.filterNodes(data, list)
        // Only the current request opens the result screen; a superseded one is cached by its
        // requestId through putMultiViewItems.
        if (requestId == OverlayTranslateFace.requestId) {
            hideLoading?.invoke()
            startMultiTranslateActivity(list, showPage = false, isFromAccessibility = true, mainSourceLanguageCode = mainSourceLangCode)
        } else {
            DebugLogger.debug("StartSingleMultiNode", "showMultiActivity 过期 $requestId " + OverlayTranslateFace.requestId)
            OverlayTranslateFace.putMultiViewItems(requestId, (list))
        }
    }
    // The loading view is hidden for the current request, or when requestId is -1.
    if (requestId == OverlayTranslateFace.requestId || OverlayTranslateFace.requestId == -1L) {
        withContext(Dispatchers.Main) {
            LoadingViewUtils.hideLoading(this@showMultiActivity)
            Logger4.logInfo("StartSingleMultiNode", "showMultiActivity  结束 LoadingView")
        }
    }
}
