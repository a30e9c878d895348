/*
 * A ValueProvider with no members of its own, offered as the single static INSTANCE.
 */
package unnamed;

public final class DefaultValueProvider implements ValueProvider {
   public static final DefaultValueProvider INSTANCE = new DefaultValueProvider();
}
