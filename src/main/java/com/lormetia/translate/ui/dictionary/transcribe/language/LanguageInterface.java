/*
 * Language download contract: both calls take a Context and a language string and resume their
 * Kotlin Continuation with a Boolean.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language;

import android.content.Context;

import androidx.annotation.Keep;

import kotlin.coroutines.Continuation;

@Keep
public interface LanguageInterface {

    Object languageCanDownload(Context context, String lang, Continuation<? super Boolean> continuation);

    Object downloadLanguage(Context context, String lang, Continuation<? super Boolean> continuation);

}
