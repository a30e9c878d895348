/*
 * Collects events by type and converts them to Bundles. addEvent stamps each event with the
 * current wall-clock time, and toBundles yields one Bundle per event in insertion order, keyed
 * event_type and event_timestamp.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class EventBatch {
    public final List events = new ArrayList();

    public final List toBundles() {
        List bundles = new ArrayList();

        for (TimedEvent event : (List<TimedEvent>) events) {
            Bundle bundle = new Bundle();
            bundle.putInt("event_type", event.getType());
            bundle.putLong("event_timestamp", event.getTimestamp());
            bundles.add((Bundle) bundle);
        }

        return bundles;
    }

    public final void addEvent(int eventType) {
        this.events.add(TimedEvent.create(eventType, System.currentTimeMillis()));
    }
}
