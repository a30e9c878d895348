/*
 * Callable that wraps a FirebaseAnalytics instance, rejected at construction if null. Each call
 * returns the result of analytics.ua().zzG() unchanged and lets any exception it throws propagate.
 */
package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class AppInstanceIdCallable implements Callable {

    public final FirebaseAnalytics analytics;

    public AppInstanceIdCallable(FirebaseAnalytics firebaseAnalytics) {
        Objects.requireNonNull(firebaseAnalytics);
        this.analytics = firebaseAnalytics;
    }

    @Override
    public final Object call() throws Exception {
        return this.analytics.ua().zzG();
    }
}
