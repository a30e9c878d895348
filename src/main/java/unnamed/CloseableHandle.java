/*
 * A Closeable whose close does nothing, so it can sit in try-with-resources without releasing
 * anything.
 */
package unnamed;

import java.io.Closeable;

public class CloseableHandle implements Closeable {
  @Override
  public void close() {
  }
}
