/*
 * Callbacks for one language file download: start, progress, completion with the File, and error
 * with the Exception. Each callback also receives the download id, language, file name, md5 name
 * and update flag.
 */
package com.lormetia.translate.ui.dictionary.transcribe.language;

import androidx.annotation.Keep;

import java.io.File;

@Keep
public interface LanguageListener {

	void onStartDownload(int downloadId, String lan, String fileName, String md5Name, boolean update);

	void onProgressUpdate(int downloadId, String lan, int progress, String fileName, String md5Name, boolean update);

	void onDownloadComplete(int downloadId, String lan, File file, String fileName, String md5Name, boolean update);

	void onError(int downloadId, String lan, Exception e, String fileName, String md5Name, boolean update);

}
