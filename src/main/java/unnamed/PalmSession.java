package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A session token of a linked account kept for one client id; read once by PalmAuthManager and then cleared.
 */
public final class PalmSession {
   private static final String PREFS = "palm_session";
   private final String clientId;
   public String token;

   private PalmSession(String clientId) {
      this.clientId = String.valueOf(clientId);
   }

   public static PalmSession of(String clientId) {
      return new PalmSession(clientId);
   }

   /** True when a token is stored for this client id. */
   public boolean load(Context context) {
      token = prefs(context).getString(clientId, null);
      return token != null;
   }

   public void clear(Context context) {
      token = null;
      prefs(context).edit().remove(clientId).apply();
   }

   private static SharedPreferences prefs(Context context) {
      return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
   }
}
