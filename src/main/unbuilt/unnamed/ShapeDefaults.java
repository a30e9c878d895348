/*
 * Default is one shared instance, while createDefault builds a new ShapeValue on each call.
 */
package unnamed;

public final class ShapeDefaults {
   public static final ShapeValue Default = new ShapeValue(0);

   public static final ShapeValue createDefault() {
      return new ShapeValue(0, 1, null);
   }
}
