/*
 * Turns a free-form version string into a Jackson Version: the text is trimmed and split on any of
 * - _ . / ; :, the first three pieces give major, minor and patch from their leading digits, a
 * fourth piece becomes the snapshot text, and null or blank input gives Version.unknownVersion().
 */
package unnamed;

import com.fasterxml.jackson.core.Version;

import java.util.regex.Pattern;

public class VersionParser {
   public static final Pattern separatorPattern = Pattern.compile("[-_./;:]");

   public static Version parse(String versionStr, String groupId, String artifactId) {
      if (versionStr != null) {
         versionStr = versionStr.trim();
         if (versionStr.length() > 0) {
            String[] parts = separatorPattern.split(versionStr);
            // For "2.10.3-rc1" the split gives 2, 10, 3 and "rc1", so the result is Version(2, 10,
            // 3, "rc1"); for "7" minor and patch default to 0.
            return new Version(
               parseLeadingInt(parts[0]),
               parts.length > 1 ? parseLeadingInt(parts[1]) : 0,
               parts.length > 2 ? parseLeadingInt(parts[2]) : 0,
               parts.length > 3 ? parts[3] : null,
               groupId,
               artifactId
            );
         }
      }

      return Version.unknownVersion();
   }

   // Reads the leading decimal digits, stopping at the first non-digit.
   public static int parseLeadingInt(String str) {
      int len = str.length();
      int value = 0;

      for (int i = 0; i < len; i++) {
         char ch = str.charAt(i);
         if (ch > '9' || ch < '0') {
            break;
         }

         // For "12b" the loop yields 1, then 12, and stops at 'b'; an empty string or one starting
         // with a non-digit returns 0.
         value = value * 10 + (ch - '0');
      }

      return value;
   }

   public static final void fail() {
      throw new RuntimeException("Internal error: this code path should never get executed");
   }
}
