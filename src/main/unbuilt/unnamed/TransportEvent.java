/*
 * Abstract event record for a data transport, read through getters and assembled through an
 * abstract fluent builder whose setters return the builder. builder() returns an
 * AutoValueTransportEvent.Builder, and the two shortcuts start one with the transport name or the
 * payload already set.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ComplianceData;
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;

public abstract class TransportEvent {

    public abstract static class TransportEventBuilder {
        public abstract TransportEvent build();

        public abstract TransportEventBuilder setComplianceData(ComplianceData data);

        public abstract TransportEventBuilder setEventCode(Integer num);

        /**
         * Wall-clock milliseconds set here are read back through getEventTimeMs, and uptime
         * through getEventUptimeMs.
         */
        public abstract TransportEventBuilder setEventMillis(long j);

        public abstract TransportEventBuilder setUptimeMillis(long j);

        public abstract TransportEventBuilder setExtraPayload(ExtraPayload extraPayload);

        public abstract TransportEventBuilder setNetworkConnectionInfo(NetworkConnectionInfo info);

        public abstract TransportEventBuilder setPayload(byte[] bArr);

        public abstract TransportEventBuilder setTransportName(String str);

        /**
         * The offset is in seconds, not milliseconds like the two timestamps.
         */
        public abstract TransportEventBuilder setTimezoneOffsetSeconds(long j);
    }

    public abstract ComplianceData getComplianceData();

    public abstract Integer getEventCode();

    public abstract long getEventTimeMs();

    public abstract long getEventUptimeMs();

    public abstract ExtraPayload getExtraPayload();

    public abstract NetworkConnectionInfo getNetworkConnectionInfo();

    public abstract byte[] getPayload();

    public abstract String getTransportName();

    public abstract long getTimezoneOffsetSeconds();

    /**
     * Each call returns a fresh builder, so builders are not shared between events.
     */
    public static TransportEventBuilder builder() {
        return new AutoValueTransportEvent.Builder();
    }

    public static TransportEventBuilder builderWithTransportName(String transportName) {
        return builder().setTransportName(transportName);
    }

    public static TransportEventBuilder builderWithPayload(byte[] payload) {
        return builder().setPayload(payload);
    }
}
