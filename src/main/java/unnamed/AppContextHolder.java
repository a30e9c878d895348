package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The application context for code that holds none: set by init, else the process's
 * application.
 */
public final class AppContextHolder {
    private static Context context;

    private AppContextHolder() {
    }

    public static void init(Context context) {
        AppContextHolder.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context != null ? context : ApplicationHolder.INSTANCE.getApplication();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Application getApplication() {
        Context c = getContext();
        return c instanceof Application ? (Application) c : ApplicationHolder.INSTANCE.getApplication();
    }

    /** The tag image requests of this app are grouped under. */
    public static String getTag() {
        return "AppContextHolder";
    }
}
