/*
 * Builds custom RemoteViews layouts for push notifications and keeps a static in-memory cache of
 * PushNotification objects keyed by type and style id. Both builders handle only notiType 3 and
 * return null for any other type. buildExpandedView fills an expanded layout. buildRemoteViews
 * uses a compact layout on API 31 and above, and below that a fuller layout with the app icon,
 * label and time. The cache is a plain static HashMap; cacheNotification and getCachedNotification
 * share buildKey to address it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.transsion.push.R;
import com.transsion.push.bean.PushMessage;
import com.transsion.push.bean.PushNotification;
import com.transsion.push.utils.PushLogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class PushNotificationHelper {
    public static HashMap<String, PushNotification> notificationCache = new HashMap<>();

    /**
     * Joins the two ints with '#'. For example, type 2 and style 5 give "2#5". Distinct pairs give
     * distinct keys because '#' never appears in an int's decimal text.
     */
    public static String buildKey(int i, int i2) {
        return i + "#" + i2;
    }

    public static void cacheNotification(PushNotification pushNotification) {
        if (pushNotification == null) {
            return;
        }
        // A later notification with the same type and style id replaces the earlier cache entry.
        notificationCache.put(buildKey(pushNotification.getType(), pushNotification.getStyleId()), pushNotification);
    }

    public static RemoteViews buildExpandedView(Context context, PushMessage pushMessage, HashMap<String, Bitmap> hashMap, boolean z) {
        int i = pushMessage.notiType;
        if (i != 3) {
            return null;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.tpush_notification_expand_31);
        // The large icon bitmap is looked up in hashMap by notiIcon and shown (visibility 0,
        // VISIBLE) when found.
        if (hashMap != null && hashMap.get(pushMessage.notiIcon) != null) {
            remoteViews.setImageViewBitmap(R.id.tpush_largeIconImg, hashMap.get(pushMessage.notiIcon));
            remoteViews.setViewVisibility(R.id.tpush_largeIconImg, 0);
        } else {
            // With no bitmap, the image stays VISIBLE. On API 31 and above its width is set to 1
            // dp (unit 1 is dip), which leaves only a sliver. The version check is needed because
            // setViewLayoutWidth exists only from API 31.
            remoteViews.setViewVisibility(R.id.tpush_largeIconImg, 0);
            if (Build.VERSION.SDK_INT >= 31) {
                remoteViews.setViewLayoutWidth(R.id.tpush_largeIconImg, 1.0f, 1);
            }
        }
        remoteViews.setTextViewText(R.id.tpush_titleTv, pushMessage.notiTitle);
        remoteViews.setTextViewText(R.id.tpush_descriptionTv, pushMessage.notiDes);
        // The action button is shown only when notiBtn has text. Otherwise it gets visibility 8
        // (GONE), so it takes no space.
        if (!TextUtils.isEmpty(pushMessage.notiBtn)) {
            remoteViews.setTextViewText(R.id.tpush_actionBtn, pushMessage.notiBtn);
            remoteViews.setViewVisibility(R.id.tpush_actionBtn, 0);
        } else {
            remoteViews.setViewVisibility(R.id.tpush_actionBtn, 8);
        }
        return remoteViews;
    }

    public static RemoteViews buildRemoteViews(Context context, PushMessage pushMessage, HashMap<String, Bitmap> hashMap, boolean z) {
        int i = pushMessage.notiType;
        if (i != 3) {
            return null;
        }
        // On API 31 and above, the compact layout carries only title, description and button, with
        // no icon, label or time.
        if (Build.VERSION.SDK_INT >= 31) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.tpush_notification_31);
            remoteViews.setTextViewText(R.id.tpush_titleTv, pushMessage.notiTitle);
            remoteViews.setTextViewText(R.id.tpush_descriptionTv, pushMessage.notiDes);
            if (!TextUtils.isEmpty(pushMessage.notiBtn)) {
                remoteViews.setTextViewText(R.id.tpush_actionBtn, pushMessage.notiBtn);
                remoteViews.setViewVisibility(R.id.tpush_actionBtn, 0);
            } else {
                remoteViews.setViewVisibility(R.id.tpush_actionBtn, 8);
            }
            return remoteViews;
        }
        RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.tpush_custom_button_style);
        String str = pushMessage.rpkg;
        // rpkg names the package whose icon is shown; when it is empty, the app's own package is
        // used.
        if (TextUtils.isEmpty(str)) {
            str = context.getPackageName();
        }
        try {
            // A failure loading the icon is only logged, so the small icon view keeps whatever its
            // layout defines.
            remoteViews2.setImageViewBitmap(R.id.tpush_smallIconImg, BitmapUtil2.loadBitmap(context, PushAppInfo.getAppIcon(context, str)));
        } catch (Exception e) {
            PushLogUtils.LOG.d("set imageview Exception" + e);
        }
        String appLabel = PushAppInfo.getAppLabel(context, pushMessage);
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(appLabel)) {
            sb.append(appLabel);
        }
        try {
            // Time is formatted like "3:07 PM" using the default locale. The separator is appended
            // even when appLabel is empty, so the line may start with " · ". With label "News",
            // the result reads "News · 3:07 PM".
            String format = new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date());
            sb.append(" · ");
            sb.append(format);
        } catch (Exception e) {
            PushLogUtils.LOG.w(e);
        }
        remoteViews2.setTextViewText(R.id.tpush_smallTitleTv, sb.toString());
        // This point is reached only below API 31, so the version check always passes here. The
        // large icon therefore depends only on hashMap holding a bitmap for notiIcon.
        if (hashMap != null && hashMap.get(pushMessage.notiIcon) != null && !isAndroid12OrAbove()) {
            remoteViews2.setImageViewBitmap(R.id.tpush_largeIconImg, hashMap.get(pushMessage.notiIcon));
            remoteViews2.setViewVisibility(R.id.tpush_largeIconImg, 0);
        } else {
            remoteViews2.setViewVisibility(R.id.tpush_largeIconImg, 8);
        }
        remoteViews2.setTextViewText(R.id.tpush_titleTv, pushMessage.notiTitle);
        remoteViews2.setTextViewText(R.id.tpush_descriptionTv, pushMessage.notiDes);
        if (!TextUtils.isEmpty(pushMessage.notiBtn)) {
            remoteViews2.setTextViewText(R.id.tpush_actionBtn, pushMessage.notiBtn);
            remoteViews2.setViewVisibility(R.id.tpush_actionBtn, 0);
        } else {
            remoteViews2.setViewVisibility(R.id.tpush_actionBtn, 8);
        }
        return remoteViews2;
    }

    public static PushNotification getCachedNotification(int i, int i2) {
        return notificationCache.get(buildKey(i, i2));
    }

    /**
     * Any exception while reading the SDK level is treated as being below API 31.
     */
    public static boolean isAndroid12OrAbove() {
        try {
            return Build.VERSION.SDK_INT >= 31;
        } catch (Exception unused) {
            return false;
        }
    }
}
