/*
 * Declares one step that runs a translation for a TranslateBean and delivers a Bundle through a
 * Kotlin Continuation.
 */
package com.lormetia.translate.manage;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Keep;

import kotlin.coroutines.Continuation;

@Keep
public interface TranslateStrategy {
    Object executeStrategy(Context context, TranslateBean translateBean, Continuation<? super Bundle> continuation);
}
