/*
 * Flattens header entries into an alternating key, value list of byte arrays twice the entry count
 * long, encodes it with ByteArrayCodec and wraps the result; toHeaderList and toHeaders produce
 * the same output.
 */
package unnamed;

import java.util.List;
import java.util.logging.Logger;

public class MetadataConverter {
  public static final Logger LOG = Logger.getLogger(MetadataConverter.class.getName());

  public static io.grpc.ui toHeaderList(List<MetadataEntry> headers) {
    return io.grpc.ug.uc(toByteArrays(headers));
  }

  public static byte[][] toByteArrays(List<MetadataEntry> headers) {
    byte[][] serialized = new byte[headers.size() * 2][];
    int i = 0;
    for (MetadataEntry entry : headers) {
      serialized[i++] = entry.key.toByteArray();
      serialized[i++] = entry.value.toByteArray();
    }
    return ByteArrayCodec.encode(serialized);
  }

  public static io.grpc.ui toHeaders(List<MetadataEntry> headerList) {
    return io.grpc.ug.uc(toByteArrays(headerList));
  }
}
