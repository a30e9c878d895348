/*
 * Exposes a protobuf message's syntax, whether it tracks presence, and its unknown-field set.
 */
package unnamed;

import com.google.protobuf.ProtoSyntax;

public interface MessageInfo {
  ProtoSyntax getSyntax();

  boolean hasPresence();

  com.google.protobuf.uz getUnknownFieldSet();
}
