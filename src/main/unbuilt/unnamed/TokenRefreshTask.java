/*
 * For the Firebase app named at construction, gets its FirebaseAuth and, when ug() returns
 * non-null, starts ue(true), logs, and attaches a TokenRefreshFailureListener built with this
 * runnable; otherwise it does nothing.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

public final class TokenRefreshTask implements Runnable {

  public final Logger logger;

  public final String appName;

  public TokenRefreshTask(Logger logger, String appName) {
    this.logger = logger;
    // checkNotEmpty() throws IllegalArgumentException when the input string is null or empty.
    this.appName = Preconditions.checkNotEmpty(appName);
  }

  @Override
  public final void run() {
    FirebaseAuth auth = FirebaseAuth.getInstance(ContextProvider.getApp(this.appName));

    if (auth.ug() != null) {
      Task<GetTokenResult> task = auth.ue(true);
      Logger.getInstance().v("Token refreshing started");
      task.addOnFailureListener(new TokenRefreshFailureListener(this));
    }
  }
}
