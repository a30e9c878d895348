/*
 * Pairs a numeric code with a text message, optionally built with String.format, and prints it as
 * "code: message", so 404 with "Not found" gives "404: Not found".
 */
package unnamed;

public class CodeMessage {
   public int code;
   public String message;

   public CodeMessage(int code, String message) {
      this.message = message;
      this.code = code;
   }

   public CodeMessage(int code, String format, Object... args) {
      this.message = String.format(format, args);
      this.code = code;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.code);
      builder.append(": ");
      builder.append(this.message);
      return builder.toString();
   }
}
