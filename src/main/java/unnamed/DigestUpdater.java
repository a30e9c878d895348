/*
 * Declares updating an array of MessageDigests over an offset and length, plus a size query.
 */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

public interface DigestUpdater {
	 void updateDigests(MessageDigest[] digests, long offset, int length) throws IOException;

	  long getSize();
}
