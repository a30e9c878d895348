/*
 * Returns the MD5 digest of the string's bytes as lowercase hex, two digits per byte; if MD5 is
 * unavailable it prints the stack trace and returns an empty string.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // Masking turns a negative byte such as -1 into 255 ("ff"), and the loop below
                // pads 10 ("a") to "0a".
                String hex = Integer.toHexString(b & 0xFF);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

}
