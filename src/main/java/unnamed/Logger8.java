/*
 * Per-tag logger that joins its arguments into one message and hands it to every registered
 * listener, all sharing one static level and listener set. The static block sets the level to 0
 * and registers a listener that forwards to logcat. The text and tag of the last message that
 * passed the filter are kept in static fields.
 */
package unnamed;

import android.util.Log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class Logger8 {
   public static Set<Listener> listeners;
   public static Listener logcatListener;
   public static int level;
   public static String lastMessage;
   public static String lastTag;
   public String tag;

   public Logger8(String tag) {
      this.tag = tag;
   }

   public static Logger8 forTag(String tag) {
      return new Logger8(tag);
   }

   public String verbose(Object... args) {
      return this.log(0, args);
   }

   public String info(Object... args) {
      return this.log(1, args);
   }

   public String warn(Object... args) {
      return this.log(2, args);
   }

   public String error(Object... args) {
      return this.log(3, args);
   }

   /**
    * A message passes only if its priority is at least the shared level and some listener is
    * registered.
    */
   public final boolean isLoggable(int priority) {
      return level <= priority && listeners.size() > 0;
   }

   public final String log(int priority, Object... args) {
      if (!this.isLoggable(priority)) {
         return null;
      } else {
         StringBuilder builder = new StringBuilder();
         Throwable error = null;

         // The last Throwable among the arguments is reported as the error, and it is still
         // appended as text. For example, log(2, "x", 5) sends "x 5".
         for (Object arg : args) {
            if (arg instanceof Throwable) {
               error = (Throwable) arg;
            }

            builder.append(arg).append(" ");
         }

         String message = builder.toString().trim();

         // A copy-on-write set lets listeners be added or removed while a message is being sent.
         for (Listener listener : listeners) {
            listener.log(priority, this.tag, message, error);
         }

         lastMessage = message;
         lastTag = this.tag;
         return message;
      }
   }

   public static void setLevel(int newLevel) {
      level = newLevel;
   }

   static {
      listeners = new CopyOnWriteArraySet<>();
      setLevel(0);
      logcatListener = new Listener() {
         @Override
         public void log(int level, String tag, String message, Throwable error) {
            // Priority 0 matches no case, so verbose messages reach this listener but never appear
            // in logcat, and case 3 falls into an empty default.
            switch(level) {
            case 1:
               Log.i(tag, message, error);
               return;
            case 2:
               Log.w(tag, message, error);
               return;
            case 3:
               Log.e(tag, message, error);
            default:
            }
         }
      };
      listeners.add(logcatListener);
   }

   public interface Listener {
      void log(int level, String tag, String message, Throwable error);
   }
}
