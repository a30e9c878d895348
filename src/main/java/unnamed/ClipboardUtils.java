/*
 * Reads the primary clip from the system ClipboardManager and hands either the clip or its first
 * item's text to a callback. Both readers first check CommonUtils2.INSTANCE.isTimeExpired() and
 * report null when it returns true. On API 29 and up, an empty clip schedules ClipRetryTask on the
 * main looper. That task polls up to three times with growing delays before reporting null.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

public class ClipboardUtils {
   /**
    * When a retry is scheduled, this method returns without calling the callback, so the text
    * arrives once, from the task. If the read throws, the exception is printed and the callback
    * receives null.
    */
   public static void getText2(Context context, ClipboardUtils.TextCallback callback) {
      boolean expired = CommonUtils2.INSTANCE.isTimeExpired();
      String text = null;
      if (expired) {
         if (callback != null) {
            callback.onText(null);
         }
         return;
      }

      try {
         ClipboardManager manager = (ClipboardManager)context.getSystemService("clipboard");
         ClipData clip;
         if (manager != null) {
            clip = manager.getPrimaryClip();
         } else {
            clip = null;
         }

         // Retrying happens only on API 29 and up; on older versions a null clip goes straight to
         // extractText and yields null.
         if (clip == null && Build.VERSION.SDK_INT >= 29) {
            // Retry on the main looper while the clip is still empty
            Handler handler = new Handler(context.getMainLooper());
            handler.postDelayed(new ClipboardUtils.ClipRetryTask(context, handler, callback), 20L);
            return;
         }

         text = extractText(clip);
      } catch (Throwable e) {
         e.printStackTrace();
      }

      callback.onText(text);
   }

   /**
    * Unlike getText2, scheduling a retry does not skip the finally block. A ClipCallback can
    * therefore be called twice: first with null, then with the retry task's result.
    */
   public static void getClip(Context context, ClipboardUtils.ClipCallback callback) {
      boolean expired = CommonUtils2.INSTANCE.isTimeExpired();
      ClipData data = null;
      if (expired) {
         if (callback != null) {
            callback.onClip(null);
         }
         return;
      }

      try {
         ClipboardManager manager = (ClipboardManager)context.getSystemService("clipboard");
         if (manager != null) {
            data = manager.getPrimaryClip();
         }

         if (data == null && Build.VERSION.SDK_INT >= 29) {
            Handler handler = new Handler(context.getMainLooper());
            handler.postDelayed(new ClipboardUtils.ClipRetryTask(context, handler, callback), 20L);
         }
      } catch (Throwable e) {
         e.printStackTrace();
         Log.e("SkyClip", "error", e);
      } finally {
         // The callback always gets the current clip, even when a retry was scheduled
         if (callback != null) {
            callback.onClip(data);
         }
      }
   }

   /**
    * Only item 0 is read. The result is null when data is null, has no items, or item 0 carries no
    * text.
    */
   public static String extractText(ClipData data) {
      CharSequence text;
      if (data != null && data.getItemCount() > 0) {
         text = data.getItemAt(0).getText();
      } else {
         text = null;
      }

      if (text != null) {
         return text.toString();
      }
      return null;
   }

   public static void setClip(ClipboardManager manager, ClipData data) {
      manager.setPrimaryClip(data);
   }

   public interface ClipCallback {
      void onClip(ClipData clip);
   }

   /**
    * A Runnable that re-posts itself on the same handler until a clip appears or it gives up. Each
    * constructor sets one callback; if clipCallback is set, it takes precedence.
    */
   public static class ClipRetryTask implements Runnable {
      public ClipboardUtils.ClipCallback clipCallback;
      public Context context;
      public Handler handler;
      public int retryCount = 0;
      public ClipboardUtils.TextCallback textCallback;

      public ClipRetryTask(Context context, Handler handler, ClipboardUtils.TextCallback textCallback) {
         this.handler = handler;
         this.context = context;
         this.textCallback = textCallback;
      }

      public ClipRetryTask(Context context, Handler handler, ClipboardUtils.ClipCallback clipCallback) {
         this.handler = handler;
         this.context = context;
         this.clipCallback = clipCallback;
      }

      @Override
      public void run() {
         ClipboardManager manager = (ClipboardManager)this.context.getSystemService("clipboard");
         ClipData clip = null;
         if (manager != null) {
            clip = manager.getPrimaryClip();
         }

         if (clip != null) {
            if (this.clipCallback != null) {
               this.clipCallback.onClip(clip);
            } else {
               String text = ClipboardUtils.extractText(clip);
               if (this.textCallback != null) {
                  this.textCallback.onText(text);
               }

            }
         } else {
            // retryCount counts failed polls. The caller's first post waits 20 ms; the first miss
            // waits 1*20+20 = 40 ms and the second 60 ms. The third miss reaches 3 and stops, so
            // there are at most three polls.
            int count = this.retryCount + 1;
            this.retryCount = count;
            if (count < 3) {
               this.handler.postDelayed(this, count * 20 + 20);
            } else {
               // The final null goes to whichever callback is set, and only to that one.
               if (this.clipCallback != null) {
                  this.clipCallback.onClip(null);
                  return;
               }

               if (this.textCallback != null) {
                  this.textCallback.onText(null);
               }

            }
         }
      }
   }

   public interface TextCallback {
      void onText(String text);
   }
}
