/*
 * Key-value store contract in Kotlin suspend form: each method takes a Continuation last and
 * returns Object, meaning either the result or the coroutine suspension marker.
 */
package unnamed;

import kotlin.Unit;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface SuspendKeyValueStore {

    Object getAllKeys(Continuation<? super List<String>> continuation);

    Object getBytes(String str, Continuation<? super byte[]> continuation);

    Object getString(String str, Continuation<? super String> continuation);

    Object putBytes(String str, byte[] bArr, Continuation<? super Unit> continuation);

    Object putString(String str, String str2, Continuation<? super Unit> continuation);

    Object remove(String str, Continuation<? super Unit> continuation);
}
