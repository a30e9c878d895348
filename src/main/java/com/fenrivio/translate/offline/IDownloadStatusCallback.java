/*
 * Reports whether an item is downloaded, or the exception that kept the check from finishing.
 */
package com.fenrivio.translate.offline;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public interface IDownloadStatusCallback {
	void onSuccess(boolean isDownloaded);

	void onFailure(@NonNull Exception e);
}
