/*
 * Casts the object to a ByteBuffer and writes it to the file, returning false instead of throwing
 * when an IOException occurs. The long argument is not read, and a non-ByteBuffer argument throws
 * ClassCastException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferFileWriter{

  /** Writes the ByteBuffer to file. */
  public  boolean writeBufferToFile(Object o, File file, long l) {
    ByteBuffer byteBuffer = (ByteBuffer) o;

    try {
      FileIo.writeBuffer(byteBuffer, file);
    } catch (IOException e) {
      return false;
    }

    return true;
  }
}
