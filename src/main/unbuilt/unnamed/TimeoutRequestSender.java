/*
 * Sends a fetch-eligible-campaigns request over a blocking gRPC stub, giving each call its own
 * 30-second deadline.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class TimeoutRequestSender {
    public final SdkServingGrpc.SdkServingBlockingStub builder;

    public TimeoutRequestSender(SdkServingGrpc.SdkServingBlockingStub builder) {
        this.builder = builder;
    }

    public FetchEligibleCampaignsResponse send(FetchEligibleCampaignsRequest request) {
        // withDeadlineAfter returns a new stub, so the stored stub keeps no deadline and every
        // send starts a fresh 30000 ms timer.
        return builder
                .withDeadlineAfter(30000L, TimeUnit.MILLISECONDS)
                .fetchEligibleCampaigns(request);
    }
}
