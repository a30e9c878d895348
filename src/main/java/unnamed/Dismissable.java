/*
 * Declares something that can be dismissed and can be given a listener.
 */
package unnamed;

public interface Dismissable {
   void dismiss();

   void setListener(Dismissable.Listener listener);

   public interface Listener {
   }
}
