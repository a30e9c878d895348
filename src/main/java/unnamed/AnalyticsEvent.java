package unnamed;

import android.os.Bundle;

/**
 * An event of the account SDK's analytics: its name, the tracker id it belongs to and its
 * parameters; submit writes it to the log (the vendor analytics service is not part of this app).
 */
public final class AnalyticsEvent {
    private final String name;
    private final int tid;
    private final Bundle params = new Bundle();

    public AnalyticsEvent(String name, int tid) {
        this.name = name;
        this.tid = tid;
    }

    /** Adds the values of bundle (all of them when keys is null, else only those keys). */
    public AnalyticsEvent put(Bundle bundle, String[] keys) {
        if (bundle != null) {
            if (keys == null) {
                params.putAll(bundle);
            } else {
                for (String key : keys) {
                    params.putString(key, String.valueOf(bundle.get(key)));
                }
            }
        }
        return this;
    }

    public void submit() {
        Logger2.i("AnalyticsEvent", tid + " " + name + " " + params);
    }
}
