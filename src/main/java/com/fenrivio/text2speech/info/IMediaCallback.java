/*
 * Single-method callback that receives a string content value on completion.
 */
package com.fenrivio.text2speech.info;

import androidx.annotation.Keep;

@Keep
public interface IMediaCallback {
	void onCompletion(String content);
}
