/*
 * Builds AnalyticsTracker objects from three providers: one for a Context and two for
 * TimestampProviders. On every call, get takes a value from each provider and constructs a new
 * tracker. newInstance builds a tracker from values already at hand.
 */
package unnamed;

import android.content.Context;

public final class AnalyticsTrackerFactory implements Factory2<AnalyticsTracker> {

    public final InstanceProvider<Context> arg0Provider;
    public final InstanceProvider<TimestampProvider> arg1Provider;
    public final InstanceProvider<TimestampProvider> arg2Provider;

    public AnalyticsTrackerFactory(InstanceProvider<Context> arg0, InstanceProvider<TimestampProvider> arg1, InstanceProvider<TimestampProvider> arg2) {
        this.arg0Provider = arg0;
        this.arg1Provider = arg1;
        this.arg2Provider = arg2;
    }

    /**
     * The two TimestampProvider providers share a type, so their order matters: arg1 and arg2 keep
     * their positions all the way to the tracker's constructor.
     */
    public static AnalyticsTrackerFactory create(InstanceProvider<Context> arg0, InstanceProvider<TimestampProvider> arg1, InstanceProvider<TimestampProvider> arg2) {
        return new AnalyticsTrackerFactory(arg0, arg1, arg2);
    }

    public static AnalyticsTracker newInstance(Context arg0, TimestampProvider arg1, TimestampProvider arg2) {
        return new AnalyticsTracker(arg0, arg1, arg2);
    }

    @Override
    public AnalyticsTracker get() {
        return newInstance(arg0Provider.get(), arg1Provider.get(), arg2Provider.get());
    }
}
