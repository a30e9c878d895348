/*
 * Adds a getter for a TransportAttributes set to io.grpc.internal.a.
 */
package unnamed;

public interface AttributedTransport extends io.grpc.internal.a {

    /** 获取属性集 */
    TransportAttributes getAttributes();

}
