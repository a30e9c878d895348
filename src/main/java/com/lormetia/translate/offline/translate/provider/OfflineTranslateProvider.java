/*
 * Declares offline translation hooks: two Continuation-based calls, one resuming with a list of
 * language strings and one with a Boolean from a download dialog, plus offlineTranslate_BWLJW6A,
 * which takes no Continuation.
 */
package com.lormetia.translate.offline.translate.provider;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.List;

import kotlin.coroutines.Continuation;

@Keep
public interface OfflineTranslateProvider {
    @Keep
    Object shouldDownloadLanguage(Context context, List<String> list, Continuation<? super List<String>> continuation);

    @Keep
    Object showOfflineLanguageDownloadDialog(Context context, List<String> list, String str, Continuation<? super Boolean> continuation);

    @Keep
    Object offlineTranslate_BWLJW6A(Context context, String str, String str2, String str3);
}
