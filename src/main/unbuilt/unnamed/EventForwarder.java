/*
 * Listens to analytics events and forwards only those whose names are in the filter's name set.
 * Each match goes to the filter's listener with code 2 and a bundle whose events entry holds the
 * name returned by zzjl.zza, or the raw name when that call returns null.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzjl;
import com.google.common.collect.ImmutableSet;

import java.util.Objects;

public final class EventForwarder implements AppMeasurementSdk.OnEventListener {
    public final EventFilter eventSink;

    public EventForwarder(EventFilter eventFilter) {
        // Fails at construction when the filter is null, instead of later inside onEvent.
        Objects.requireNonNull(eventFilter);
        this.eventSink = eventFilter;
    }

    @Override
    public final void onEvent(String str, String str2, Bundle bundle, long j) {
        EventFilter filter = this.eventSink;
        if (!filter.eventNames.contains(str2)) {
            return;
        }
        Bundle params = new Bundle();
        ImmutableSet reservedEvents = EventNameSets.RESERVED;
        String mappedName = zzjl.zza(str2);
        params.putString("events", mappedName != null ? mappedName : str2);
        filter.getListener().onMessageTriggered(2, params);
    }
}
