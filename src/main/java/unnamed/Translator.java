/*
 * Asynchronous source of a Firebase installation token, which may be force-refreshed, and an
 * installation id.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.InstallationTokenResult;

public interface Translator {
   Task<InstallationTokenResult> requestToken(boolean forceRefresh);

   Task<String> getId();
}
