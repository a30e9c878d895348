/*
 * Maps each TranslateMode to its history fragment and tab title, and adds helpers to cut a
 * timestamp back to local midnight and to parse a mode name. createFragment stores the mode's enum
 * name under "key_mode" in the fragment arguments, and transMode turns that same name back into
 * the mode. Both when expressions list every mode with no else branch, so a new mode must be added
 * to both before the code compiles.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lormetia.translate.ui.file.FileTranslateFragment
import com.lormetia.translate.ui.history.data.TranslateMode
import com.lormetia.translate.ui.history.view.fragments.HistoryImageFragment
import com.lormetia.translate.ui.history.view.fragments.HistoryTextFragment
import com.lormetia.translate.ui.history.view.fragments.HistoryVoiceFragment
import com.lormetia.translatf.R
import java.util.Calendar

/** 根据模式创建对应的Fragment实例 */
fun TranslateMode.createFragment(): Fragment {
    val fragment = when (this) {
        TranslateMode.TEXT -> HistoryTextFragment() // 文本翻译历史页面
        TranslateMode.VOICE -> HistoryVoiceFragment() // 语音翻译历史页面
        TranslateMode.IMAGE -> HistoryImageFragment() // 图片翻译历史页面
        // Document and audio history share FileTranslateFragment with the same first argument and
        // differ only in the boolean.
        TranslateMode.DOC -> FileTranslateFragment.newInstance(2, false) // 文档翻译历史页面
        TranslateMode.AUDIO -> FileTranslateFragment.newInstance(2, true) // 音频翻译历史页面
    }
    // 将模式参数添加到Fragment参数中
    val b = fragment.arguments ?: Bundle()
    b.putString("key_mode", name)
    fragment.arguments = b
    return fragment
}

/** 获取翻译模式对应的标签标题 */
fun TranslateMode.getTabTitle(): String {
    return when (this) {
        TranslateMode.TEXT -> getFormattedString(R.string.history_tab_text) // 文本翻译标签
        TranslateMode.VOICE -> getFormattedString(R.string.history_tab_voice) // 语音翻译标签
        TranslateMode.IMAGE -> getFormattedString(R.string.history_tab_image) // 图片翻译标签
        TranslateMode.DOC -> getFormattedString(R.string.doc) // 文档翻译标签
        TranslateMode.AUDIO -> getFormattedString(R.string.history_tab_audio_file) // 音频翻译标签
    }
}

/** 获取时间戳所在天的起始时间（0点） */
fun Long.startOfDay(): Long {
    // Uses the device's default time zone, so the result depends on it. For example, 14:35:20.500
    // on a day becomes 00:00:00.000 of that same day.
    return Calendar.getInstance().apply {
        timeInMillis = this@startOfDay
        set(Calendar.HOUR_OF_DAY, 0) // 设置为0点
        set(Calendar.MINUTE, 0)      // 设置分钟为0
        set(Calendar.SECOND, 0)      // 设置秒为0
        set(Calendar.MILLISECOND, 0) // 设置毫秒为0
    }.timeInMillis
}

/** 将字符串转换为翻译模式枚举 */
fun String.transMode(): TranslateMode {
    // valueOf matches the exact, case-sensitive enum name and throws IllegalArgumentException
    // otherwise, for example for "text" instead of "TEXT".
    return TranslateMode.valueOf(this)
}
