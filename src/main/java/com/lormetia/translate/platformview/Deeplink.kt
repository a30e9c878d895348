package com.lormetia.translate.platformview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.core.net.toUri
import com.lormetia.lib.base.activity.launchActivity
import com.lormetia.translate.ui.float_.OverlayTranslateFlutterActivity
import com.lormetia.translate.ui.main.MainActivity

/**
 * 从通知点击进入相机页面
 */
fun Context.linkCameraPageFromNotifyIntent(): Intent {
    // Naming MainActivity makes this an explicit intent, so the URI plays no part in resolving it
    // and serves only as data for MainActivity to read.
    return Intent(this, MainActivity::class.java)
        .setData("hitranslate://com.lormetia.translate/dictionary?PAGE_TYPE=106".toUri())
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setPackage(this.packageName)
}

/**
 * 字典页面 -  词典详情
 */
fun linkDictionaryDetailPage(
    sourceText: String? = null,
    sourceLanguage: String? = null,
    targetLanguage: String? = null,
    targetText: String? = null,
): Uri {
    // Only the two texts are percent-encoded: "a b" becomes a%20b, while the language codes are
    // inserted as given. Uri.encode returns null for null input, so any argument left null shows
    // up in the string as the text null.
    return "hitranslate://com.lormetia.translate/dictionary_details?sourceText=${Uri.encode(sourceText)}&targetText=${Uri.encode(targetText)}&sourceLanguage=$sourceLanguage&targetLanguage=$targetLanguage".toUri()
}

/**
 * 字典页面
 */
fun linkDictionaryPage(): Uri {
    return "hitranslate://com.lormetia.translate/dictionary".toUri()
}

/**
 * 字典页面
 */
fun Context.linkDictionaryPageIntent(): Intent {
    // Unlike the other helpers, no component is set here. The system matches the URI against
    // intent filters, and setPackage limits that search to this app.
    return Intent()
        .setData(linkDictionaryPage())
        .setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE)
        .setPackage(this.packageName)
}

/**
 * 从通知点击进入F2F页面
 */
fun Context.linkF2fPageFromNotifyIntent(): Intent {
    Log.e("notification", "linkF2fPageFromNotifyIntent")
    return Intent(this, MainActivity::class.java)
        .setData("hitranslate://com.lormetia.translate/face2face".toUri())
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setPackage(this.packageName)
}

/**
 * 悬浮窗页面
 */
fun Context.linkFloatingPageIntent(isExample: Boolean): Intent {
    // isExample becomes the last path segment as the text true or false, for example
    // .../notification/floating/true.
    return Intent(this, MainActivity::class.java)
        .setData("hitranslate://com.lormetia.translate/notification/floating/$isExample".toUri())
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setPackage(this.packageName)
}

fun Context.linkHomePageIntent(): Intent {
    return Intent(this, MainActivity::class.java)
        .setData("hitranslate://com.lormetia.translate/notification/home".toUri())
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setPackage(this.packageName)
}

/**
 * 从通知点击进入文字翻译输入页面
 */
fun Context.linkInputPageFromNotifyIntent(): Intent {
    // Uses the same dictionary path as the camera and voice intents and differs from them only in
    // its PAGE_TYPE value.
    return Intent(this, MainActivity::class.java)
        .setData("hitranslate://com.lormetia.translate/dictionary?PAGE_TYPE=101".toUri())
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setPackage(this.packageName)
}

/**
 * 文字悬浮窗翻译页面
 */
private fun linkOverlayTranslatePage(
    sourceText: String? = null,
    sourceLanguage: String? = null,
    targetLanguage: String? = null,
    targetText: String? = null,
    moduleType: String? = null,
): Uri {
    // Uri.Builder encodes each query value itself. Parameters passed as null are left out
    // entirely, whereas linkDictionaryDetailPage writes them as text.
    val builder = Uri.Builder()
    builder.scheme("hitranslate")
    builder.authority("com.lormetia.translate")
    builder.path("/overlay_window")
    if (sourceText != null) {
        builder.appendQueryParameter("sourceText", sourceText)
    }
    if (targetText != null) {
        builder.appendQueryParameter("targetText", targetText)
    }

    if (sourceLanguage != null) {
        builder.appendQueryParameter("sourceLanguage", sourceLanguage)
    }

    if (targetLanguage != null) {
        builder.appendQueryParameter("targetLanguage", targetLanguage)
    }

    if (moduleType != null) {
        builder.appendQueryParameter("moduleType", moduleType)
    }
    return builder.build()
}

/**
 * 设置页面
 */
fun Context.linkSettingIntent(): Intent {
    return Intent(this, MainActivity::class.java)
        .setData("hitranslate://com.lormetia.translate/notification/setting".toUri())
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setPackage(this.packageName)
}

/**
 * 从通知点击进入语音翻译页面
 */
fun Context.linkVoicePageFromNotifyIntent(): Intent {
    // Same dictionary path as the input and camera intents, told apart only by PAGE_TYPE.
    return Intent(this, MainActivity::class.java)
        .setData("hitranslate://com.lormetia.translate/dictionary?PAGE_TYPE=102".toUri())
        .setAction(Intent.ACTION_VIEW)
        .addCategory(Intent.CATEGORY_BROWSABLE)
        .setPackage(this.packageName)
}


/**
 * 立即跳转页面 : 文本悬浮窗
 */
fun Context.setupOverlayTranslateActivity(
    sourceText: String? = null,
    sourceLanguage: String? = null,
    targetLanguage: String? = null,
    targetText: String? = null,
    moduleType: String,
) {
    // Adds sourceText again under EXTRA_PROCESS_TEXT on top of the named extras.
    // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as a service, start the screen.
    setupOverlayTranslateActivityIntent(sourceText, sourceLanguage, targetLanguage, targetText, moduleType).apply {
        putExtra(Intent.EXTRA_PROCESS_TEXT, sourceText)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }.let { launchActivity(it) }
}

/**
 * 文本悬浮窗页面的 Intent
 */
fun Context.setupOverlayTranslateActivityIntent(
    sourceText: String? = null,
    sourceLanguage: String? = null,
    targetLanguage: String? = null,
    targetText: String? = null,
    moduleType: String,
): Intent {
    // Every value is stored as an extra even when it is null, so the receiver finds each key
    // present; only moduleType is required by the signature.
    val intent = Intent(this, OverlayTranslateFlutterActivity::class.java)
    intent.putExtra("sourceText", sourceText)
    intent.putExtra("targetText", targetText)
    intent.putExtra("sourceLanguage", sourceLanguage)
    intent.putExtra("targetLanguage", targetLanguage)
    intent.putExtra("moduleType", moduleType)
    return intent
}
