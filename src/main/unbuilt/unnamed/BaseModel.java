/*
 * TextFormatter subclass that declares nothing and behaves exactly as TextFormatter.
 */
package unnamed;

public class BaseModel extends TextFormatter {
}
