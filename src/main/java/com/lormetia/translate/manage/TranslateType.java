/*
 * Lists the translation features the app tells apart, each named in its inline comment; getEntries
 * exposes them as a Kotlin EnumEntries list.
 */
package com.lormetia.translate.manage;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum TranslateType {
    INPUT_TRANSLATE,                // 输入翻译
    FLOATING_VOICE_TRANSLATE,       // 悬浮窗语音翻译
    RESULT_TRANSLATE,               // 翻译结果页翻译
    FACE2FACE_TRANSLATE,            // 面对面翻译
    MEETING_TRANSLATE,              // 会议翻译
    ASR_TRANSLATE,                  // 语音翻译
    FLOATING_TRANSLATE,             // 悬浮窗翻译
    PAGE_TRANSLATE,                 // 页面翻译
    CAMERA_TRANSLATE;               // 相机翻译

    /**
     * Built once from values() when the class loads, so getEntries hands back the same list, in
     * declaration order, on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TranslateType> getEntries() {
        return $ENTRIES;
    }
}
