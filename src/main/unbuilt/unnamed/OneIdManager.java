/*
 * Process-wide holder around a client object built from the application context. init creates the
 * single instance at most once, using double-checked locking, and then passes the user policy to
 * the client.
 */
package unnamed;

import android.content.Context;

import com.transsion.sdk.oneid.OneIDException;

public class OneIdManager {
    public static volatile OneIdManager instance;

    public static transient boolean enabled = true;

    public final com.transsion.sdk.oneid.e oneIdClient;
    public final Context context;

    public OneIdManager(Context context) {
        this.context = context;
        this.oneIdClient = com.transsion.sdk.oneid.e.ua(context.getApplicationContext());
        ContextHolder.init(context.getApplicationContext());
    }

    public static OneIdManager getInstance() {
        return instance;
    }

    public static void init(Context context, int userPolicy) {
        if (context != null && instance == null) {
            synchronized (OneIdManager.class) {
                if (instance == null) {
                    instance = new OneIdManager(context);
                }
            }
        }
        // This check runs on every init call. A null context on the first call leaves no instance
        // and throws OneIDException here, while later calls reuse the existing instance even when
        // given a null context.
        if (instance == null || instance.context == null || instance.oneIdClient == null) {
            throw new OneIDException("OneID not init yet");
        }
        instance.oneIdClient.uh(userPolicy);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public String getOneId() {
        // Returns an empty string when there is no client.
        return oneIdClient != null ? oneIdClient.ug() : "";
    }

}
