/*
 * Contract for an offline translation engine. It downloads language models and reports their
 * status through callbacks, runs and cancels translations, limits how many run at once, and sets
 * where models are stored. The interface itself fixes no call order.
 */
package com.fenrivio.translate.offline;

import android.content.Context;

import androidx.annotation.Keep;

import java.io.File;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

@Keep
public interface IOfflineTranslate {

    void cancelAllTranslate();

    boolean cancelTranslation(String tag);

    void destroy();

    List<String> allLanguageTags();

    void downloadMode(ParamDownload paramDownload, IDownloadCallback iDownloadCallback);

    File getModuleDir(Context context, String sourceLanguage, String targetLanguage);

    void isDownloadedMode(ParamModel paramModel, IDownloadStatusCallback iDownloadStatusCallback);

    void setMaxNumOfConcurrent(int maxNum);

    /**
     * This is the Java view of a Kotlin suspend function: the caller passes a Continuation, and
     * the Object returned is either the result or the coroutine suspension marker.
     */
    Object translate(Context context, ParamTranslateText paramTranslateText, String sn, boolean offlineOnly, ITranslateCallback iTranslateCallback, Continuation<? super Unit> continuation);

    void setOfflineModeCloseTime(long time);

    boolean setCustomModuleDir(Context context, File dir);

    File getCustomModuleDir();
}
