/*
 * Lets an object feed its content into a MessageDigest, and shares one UTF-8 Charset constant.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface DigestUpdater2 {
    public static final Charset utf8Charset = Charset.forName("UTF-8");

    void updateDigest(MessageDigest digest);
}
