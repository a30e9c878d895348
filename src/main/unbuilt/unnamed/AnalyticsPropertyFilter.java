/*
 * Keeps the set of user property names that pass a name check, and routes measurement events
 * through an EventForwarder. The constructor registers that forwarder, built around this instance,
 * with the measurement SDK. filterUserPropertyNames replaces the set's contents on each call.
 * getListener returns the ConnectorListener passed in.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzjl;
import com.google.common.collect.ImmutableSet;

import java.util.HashSet;
import java.util.Set;

public final class AnalyticsPropertyFilter implements PropertyNameFilter {
    public final EventForwarder eventListener;
    public final AppMeasurementSdk measurementSdk;
    public final Set userProperties;
    public final AnalyticsConnector.ConnectorListener listener;

    public AnalyticsPropertyFilter(AppMeasurementSdk appMeasurementSdk, AnalyticsConnector.ConnectorListener listener) {
        this.listener = listener;
        this.measurementSdk = appMeasurementSdk;
        EventForwarder forwarder = new EventForwarder(this);
        this.eventListener = forwarder;
        appMeasurementSdk.registerOnMeasurementEventListener(forwarder);
        this.userProperties = new HashSet();
    }

    @Override
    public final void filterUserPropertyNames(Set set) {
        Set userProperties = this.userProperties;
        // Old names are dropped first, and new ones go into a separate set added only at the end,
        // so a failure mid-loop leaves the set empty rather than half filled.
        userProperties.clear();
        Set accepted = new HashSet<>();
        nextName:
        for (String name : (Set<String>) set) {
            // At most 50 names are kept.
            if (accepted.size() >= 50) {
                // accepted is a HashSet, so a repeated name takes one slot; the check runs before
                // each name, allowing exactly 50.
                break;
            }
            ImmutableSet knownNames = MeasurementNames.NAMES;
            if (name == null || name.length() == 0) {
                continue;
            }
            // The name starts with a letter or '_' and goes on with letters, digits or '_'.
            int first = name.codePointAt(0);
            if (!Character.isLetter(first)) {
                // A leading '_' passes this check but fails the letter test below, so "_id" is
                // rejected while "user_id" is kept.
                if (first != '_') {
                    continue;
                }
            }
            int length = name.length();
            int codePoint;
            for (int offset = Character.charCount(first); offset < length; offset += Character.charCount(codePoint)) {
                codePoint = name.codePointAt(offset);
                if (codePoint != '_' && !Character.isLetterOrDigit(codePoint)) {
                    continue nextName;
                }
            }
            // Only names that start with a letter are accepted.
            if (name.length() != 0) {
                int firstLetter = name.codePointAt(0);
                if (Character.isLetter(firstLetter)) {
                    int nameLength = name.length();
                    int next;
                    for (int offset = Character.charCount(firstLetter); offset < nameLength; offset += Character.charCount(next)) {
                        next = name.codePointAt(offset);
                        if (next != '_' && !Character.isLetterOrDigit(next)) {
                            continue nextName;
                        }
                    }
                    // When zzjl.zzb returns a non-null string for the name, that string is stored
                    // in place of the name.
                    String mapped = zzjl.zzb(name);
                    if (mapped != null) {
                        name = mapped;
                    }
                    Preconditions.checkNotNull(name);
                    accepted.add(name);
                }
            }
        }

        userProperties.addAll(accepted);
    }

    public final AnalyticsConnector.ConnectorListener getListener() {
        return this.listener;
    }
}
