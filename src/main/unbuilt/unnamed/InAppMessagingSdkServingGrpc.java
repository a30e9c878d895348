/*
 * gRPC client code for one unary FetchEligibleCampaigns call. A lazily built method descriptor
 * names the call and holds its protobuf marshallers. The blocking stub sends one request over a
 * channel and waits for the reply. The descriptor is shared process-wide through a volatile static
 * field that is built at most once.
 */
package unnamed;

import io.grpc.MethodDescriptor;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;

public final class InAppMessagingSdkServingGrpc {

	  /**
	   * Volatile, so a descriptor stored by one thread is seen fully built by threads that read it
	   * without the lock.
	   */
	  public static volatile MethodDescriptor<FetchEligibleCampaignsRequest,
	      FetchEligibleCampaignsResponse> FETCH_ELIGIBLE_CAMPAIGNS_METHOD;

	  public static MethodDescriptor<FetchEligibleCampaignsRequest,
	      FetchEligibleCampaignsResponse> getFetchEligibleCampaignsMethod() {
	    // Double-checked locking: the field is read once without the lock, and only on null is the
	    // class lock taken and the field checked again.
	    MethodDescriptor<FetchEligibleCampaignsRequest, FetchEligibleCampaignsResponse> method2 = FETCH_ELIGIBLE_CAMPAIGNS_METHOD;
	    if (method2 == null) {
	      synchronized (InAppMessagingSdkServingGrpc.class) {
	        method2 = FETCH_ELIGIBLE_CAMPAIGNS_METHOD;
	        if (method2 == null) {
	          // The marshallers are built from the default instances of the request and response
	          // messages, which fix the types they parse.
	          FETCH_ELIGIBLE_CAMPAIGNS_METHOD = method2 =
	              MethodDescriptor.<FetchEligibleCampaignsRequest, FetchEligibleCampaignsResponse>newBuilder()
	              .setType(MethodDescriptor.MethodType.UNARY)
	              .setFullMethodName(MethodDescriptor.generateFullMethodName(
	                  "google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing",
	                  "FetchEligibleCampaigns"))
	              .setSampledToLocalTracing(true)
	              .setRequestMarshaller(ProtoMarshallers.marshaller(
	                  FetchEligibleCampaignsRequest.getDefaultInstance()))
	              .setResponseMarshaller(ProtoMarshallers.marshaller(
	                  FetchEligibleCampaignsResponse.getDefaultInstance()))
	              .build();
	        }
	      }
	    }
	    return method2;
	  }

	  /**
	   * The factory gives the new stub the channel together with default call options.
	   */
	  public static SdkServingStub newStub(RpcChannel channel) {
	    return AbstractBlockingStub.newStub(
	        new AbstractStub.StubFactory<SdkServingStub>() {
	          @Override
	          public SdkServingStub newStub(RpcChannel channel,
	              RpcCallOptions callOptions) {
	            return new SdkServingStub(channel, callOptions);
	          }
	        }, channel);
	  }
	  
	  public static final class SdkServingStub extends AbstractBlockingStub<SdkServingStub> {

		public SdkServingStub(RpcChannel channel, RpcCallOptions callOptions) {
          super(channel, callOptions);
        }
	    /**
	     * The base stub calls this to make a copy whenever call options change, so copies keep the
	     * SdkServingStub type.
	     */
	    @Override
	    public SdkServingStub build(RpcChannel channel,
	        RpcCallOptions callOptions) {
	      return new SdkServingStub(channel, callOptions);
	    }

	    /**
	     * Blocks the calling thread until the server replies. A failed call surfaces as a runtime
	     * exception thrown from ClientCalls.
	     */
	    public FetchEligibleCampaignsResponse fetchEligibleCampaigns(FetchEligibleCampaignsRequest request) {
	      return ClientCalls.blockingUnaryCall(
	          getChannel(), getFetchEligibleCampaignsMethod(), getCallOptions(), request);
	    }
	  }


}
