package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Each call returns a Task that completes asynchronously; forceRefresh is passed on to the
 * implementation.
 */
public interface Translator {
   Task<TokenResult> requestToken(boolean forceRefresh);

   Task<String> getId();
}
