/*
 * Callback for a speech job's final file path, its partial file paths, or an integer error code.
 */
package com.fenrivio.text2speech.core.google;

import androidx.annotation.Keep;

@Keep
public interface IResultCallback {

	void onResult(String filePath);

	void onPartResult(String filePath);

	void onError(int code);
}
