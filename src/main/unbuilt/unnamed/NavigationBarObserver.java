/*
 * Watches the system setting navigationbar_is_min and tells listeners the navigation bar mode
 * whenever it changes. A single shared instance comes from getInstance. register stores the
 * Application and subscribes this observer once, while addListener and removeListener manage the
 * list that onChange walks. Change callbacks run on the main looper, since the Handler given to
 * ContentObserver uses it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.gyf.immersionbar.NavigationBarType;

import java.util.ArrayList;

public final class NavigationBarObserver extends ContentObserver {

    public ArrayList<NavigationBarListener> listeners;
    public Application application;
    /**
     * Prevents subscribing twice; it stays false when the setting's URI is null, so a later
     * register call tries again.
     */
    public Boolean registered = false;

    public NavigationBarObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    /**
     * The stored application is replaced on every call, even when the observer is already
     * registered, and a null argument leaves onChange doing nothing.
     */
    public void register(Application application) {
        this.application = application;
        if (application != null && application.getContentResolver() != null)
            if (!registered) {
                Uri uri = Settings.System.getUriFor("navigationbar_is_min");
                if (uri != null) {
                    this.application.getContentResolver().registerContentObserver(uri, true, this);
                    registered = true;
                }
            }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Context context = application;
        if (context != null && context.getContentResolver() != null && listeners != null && !listeners.isEmpty()) {
            // A missing setting reads as 0. Example: 1 gives GESTURES with false as the first
            // argument; 0 gives CLASSIC with true; any other value, such as 2, gives CLASSIC with
            // false.
            int navigationBarIsMin = Settings.System.getInt(application.getContentResolver(), "navigationbar_is_min", 0);
            NavigationBarType navigationBarType = NavigationBarType.CLASSIC;
            if (navigationBarIsMin == 1)
                navigationBarType = NavigationBarType.GESTURES;
            for (NavigationBarListener listener : listeners)
                listener.onChanged(navigationBarIsMin == 0, navigationBarType);
        }
    }

    public void addListener(NavigationBarListener listener) {
        if (listener != null) {
            if (listeners == null)
                listeners = new ArrayList<>();

            // contains compares with equals, so the same listener is added only once.
            if (!listeners.contains(listener))
                listeners.add(listener);
        }
    }

    public void removeListener(NavigationBarListener listener) {
        if (listener != null && listeners != null)
            listeners.remove(listener);
    }

    public static class Holder {
        /**
         * Created when Holder is first initialised, which gives a lazily built single instance
         * without locking.
         */
        public static final NavigationBarObserver instance = new NavigationBarObserver();

        public static NavigationBarObserver getInstance() {
            return instance;
        }
    }

    public static NavigationBarObserver getInstance() {
        return Holder.getInstance();
    }
}
