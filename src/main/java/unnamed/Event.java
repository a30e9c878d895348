/*
 * Wraps a value so it is handed out once: consume and getContentIfNotHandled mark it handled,
 * while getContent and peekContent return it every time.
 */
package unnamed;

public class Event<T> {
   public boolean handled;
   public final T content;

   public Event(T content) {
      this.content = content;
   }

   // returns the content only on the first call, null afterwards
   public final T consume() {
      if (this.handled) {
         return null;
      }
      this.handled = true;
      return this.content;
   }

   public final T getContentIfNotHandled() {
      return consume();
   }

   public final T getContent() {
      return this.content;
   }

   public final T peekContent() {
      return this.content;
   }
}
