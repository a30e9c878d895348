/*
 * Reports a download outcome: success carries a tag, and failure carries the tag and a source
 * language.
 */
package com.fenrivio.translate.offline;

import androidx.annotation.Keep;

@Keep
public interface IDownloadCallback {

    void downloadFailed(String tag, String sourceLanguage);

    void downloadSuccess(String tag);
}
