/*
 * Describes a protobuf message type through its default instance, its syntax and its message-set
 * wire format flag.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.MessageLite;
import androidx.datastore.preferences.protobuf.ProtoSyntax;

public interface MessageInfo2 {
    boolean isMessageSetWireFormat();

    MessageLite getDefaultInstance();

    ProtoSyntax getSyntax();
}
