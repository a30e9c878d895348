package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.transsion.json.Tson;
import com.transsion.push.bean.PushMessage;
import com.transsion.push.tracker.Tracker;
import com.transsion.push.utils.PushLogUtils;

/**
 * Handles a click on a push notification: the click is tracked, then the message's open content
 * (a link or deep link) is opened, or the app itself when it has none or nothing can open it.
 */
public final class NotificationClickHandler {
    private NotificationClickHandler() {
    }

    public static void handleClick(Context context, Intent intent) {
        String json = intent.getStringExtra("message");
        PushMessage message = TextUtils.isEmpty(json) ? null : Tson.fromJson(json, PushMessage.class);
        if (message != null) {
            Tracker.getInstance().trackMessage(message.messageId, message.type, message.timeStamp, "click", 1);
        }
        Intent target = null;
        if (message != null && !TextUtils.isEmpty(message.notiOpenContent)) {
            target = new Intent(Intent.ACTION_VIEW, Uri.parse(message.notiOpenContent));
            if (target.resolveActivity(context.getPackageManager()) == null) {
                target = null;
            }
        }
        if (target == null) {
            target = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        if (target == null) {
            PushLogUtils.LOG.e("notification click: nothing to open");
            return;
        }
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(target);
    }
}
