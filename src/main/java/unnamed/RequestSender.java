/*
 * Sends a request built from string parameters and reports through one of two suspending
 * callbacks: a JSONObject on success or a String on failure.
 */
package unnamed;

import kotlin.Unit;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public interface RequestSender {
    Object sendRequest(Map<String, String> params, Function2<? super JSONObject, ? super Continuation<? super Unit>, ? extends Object> onSuccess, Function2<? super String, ? super Continuation<? super Unit>, ? extends Object> onFailure, Continuation<? super Unit> continuation);
}
