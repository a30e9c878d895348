package unnamed;

import io.grpc.SecurityLevel;

/**
 * Keys for gRPC transport attributes. Each key is made from its name string through create, called
 * on a null Key cast, so create must be static.
 */
public final class GrpcAttributes {

  /** Attribute key for the security level. */
  public static final AttributeSet.Key<SecurityLevel> SECURITY_LEVEL = ((AttributeSet.Key) null)
          .create("io.grpc.internal.GrpcAttributes.securityLevel");

  /** Attribute key for the client EAG attributes. */
  public static final AttributeSet.Key<AttributeSet> CLIENT_EAG_ATTRS = ((AttributeSet.Key) null)
          .create("io.grpc.internal.GrpcAttributes.clientEagAttrs");

  /** Attribute key for authority verifier. */
  public static final AttributeSet.Key<Object> AUTHORITY_VERIFIER = ((AttributeSet.Key) null)
          .create("io.grpc.internal.GrpcAttributes.authorityVerifier");
}
