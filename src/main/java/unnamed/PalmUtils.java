package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers of the Palm ID client: its logger, the network check, the account app's auth intent
 * (see {@link PalmSdkUtils}) and the common parameters sent with its config request.
 */
public final class PalmUtils {
    public static final Logger logger = new Logger.Builder().setTag("PalmSdk")
            .setLogHeadEnabled(false).setBorderEnabled(false).build();

    private PalmUtils() {
    }

    public static Intent resolvePalmIntent(Context context, boolean otherApp) {
        return PalmSdkUtils.getAuthIntent(context, otherApp);
    }

    public static boolean isNetworkAvailable(Context context) {
        return PalmSdkUtils.isNetworkAvailable(context);
    }

    public static Map<String, String> getCommonParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("Package-Name", context.getPackageName());
        params.put("Device-Model", Build.MODEL);
        params.put("OS-Version", String.valueOf(Build.VERSION.SDK_INT));
        params.put("Language", Locale.getDefault().toLanguageTag());
        return params;
    }
}
