/*
 * Keeps one process-wide manager, created from the application context on the first getInstance
 * call, that decides whether and how to refresh a PalmSDK login token. refreshIfNeeded first
 * checks the network, then asks XNManager for login state. A logged-in user is refreshed either on
 * the calling thread or on the shared executor. A logged-out user is refreshed from a stored
 * session only when authParam asks for linked-account sync. Early stops go to the optional
 * callback with code 40104 or 40105.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.palmsdk.PalmAuthParam;
import com.transsion.palmsdk.PalmID;
import com.transsion.palmsdk.account.XNManager;

public class PalmAuthManager {
   public static PalmAuthManager instance;
   /**
    * authParam is assigned from outside this class; it must be set before refreshIfNeeded for the
    * linked-account path to run.
    */
   public PalmAuthParam authParam;
   public final Context appContext;

   public PalmAuthManager(Context context) {
      this.appContext = context.getApplicationContext();
   }

   /**
    * Later calls return the first instance and ignore their context argument.
    */
   public static PalmAuthManager getInstance(Context context) {
      if (instance == null) {
         synchronized(PalmAuthManager.class) {
            if (instance == null) {
               instance = new PalmAuthManager(context);
            }
         }
      }

      return instance;
   }

   public void refreshIfNeeded(PalmID.ErrorListener<String> callback, boolean isSync) {
      try {
         if (!PalmSdkUtils.isNetworkAvailable(this.appContext)) {
            PalmSdkUtils.logger.log("refreshIfNeed network unavailable");
            if (callback != null) {
               callback.onError(40104, "network unavailable");
            }
            return;
         }

         boolean isLogged = XNManager.getInstance().isLoggedIn(this.appContext);
         PalmSdkUtils.logger.log("refreshIfNeed isLogged = " + isLogged + " isSync = " + isSync);
         if (isLogged) {
            // Only the synchronous path hands the callback to refreshToken; the background path
            // passes null, so the callback hears nothing.
            if (isSync) {
               XNManager.getInstance().refreshToken(this.appContext, null, callback);
               return;
            }
            // Refresh in the background without reporting a result
            ExecutorHolder.getInstance().executor.execute(new Runnable() {
               @Override
               public void run() {
                  XNManager.getInstance().refreshToken(PalmAuthManager.this.appContext, null, null);
               }
            });
            return;
         }

         // Not logged in: an auth param that syncs a linked account allows one attempt with a stored session
         // token.
         PalmAuthParam param = this.authParam;
         if (param != null && param.isSyncLinkedAccount()) {
            final PalmSession session = PalmSession.of(this.authParam.getClientId());
            // Once a session loads, the callback is never invoked, whatever the refresh result.
            if (session.load(this.appContext)) {
               ExecutorHolder.getInstance().executor.execute(new Runnable() {
                  @Override
                  public void run() {
                     String token = session.token;
                     // The session is cleared on both outcomes, including when the token is empty.
                     if (!TextUtils.isEmpty(token) && XNManager.getInstance().refreshToken(PalmAuthManager.this.appContext, token, null)) {
                        session.clear(PalmAuthManager.this.appContext);
                        return;
                     }
                     session.clear(PalmAuthManager.this.appContext);
                  }
               });
               return;
            }
            if (callback != null) {
               callback.onError(40105, "not login");
            }
         } else if (callback != null) {
            callback.onError(40105, "not login");
         }
      } catch (Exception e) {
         PalmSdkUtils.logger.log(Log.getStackTraceString(e));
      }
   }
}
