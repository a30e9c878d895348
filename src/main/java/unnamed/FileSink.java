/*
 * Contract for a file-backed sink: write ID-tagged messages, flush, read back, close.
 */
package unnamed;

public interface FileSink {
  void close();

  String getPath();

  void flush();

  byte[] readBytes();

  void write(long eventId, String message);
}
