/*
 * Declares how a message type is parsed: from a CodedInputStream or a ByteString together with an
 * extension registry, or from a plain InputStream. Each method signals malformed input with
 * InvalidProtocolBufferException.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.InputStream;

/**
 * Abstract interface for parsing Messages from various sources.
 */
public interface MessageParser<MessageType> {
  MessageType parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException;
  /**
   * By protobuf convention, this form does not reject messages whose required fields are unset.
   */
  MessageType parsePartialFrom(CodedInputStream data,
                                      ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException;
  MessageType parseFrom(ByteString data,
                               ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException;
  MessageType parseFrom(InputStream input)
          throws InvalidProtocolBufferException;
}
