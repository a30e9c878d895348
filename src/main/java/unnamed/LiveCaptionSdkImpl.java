package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.cylerex.livecaption.inner.service.CaptionConfig;
import com.cylerex.livecaption.open.ICallback;
import com.cylerex.livecaption.open.LiveCaptionActivity;
import com.cylerex.livecaption.open.LiveCaptionSdk;
import com.cylerex.livecaption.open.LiveCaptionService;

/**
 * What LiveCaptionSdk hands its calls to: starts captioning through LiveCaptionActivity (which
 * obtains the screen-capture grant and starts LiveCaptionService), sends pause, language and stop
 * requests to LiveCaptionService, and keeps the app key, secret and the caller's callback.
 */
public class LiveCaptionSdkImpl {

    private String appKey;
    private String appSecret;
    private ICallback callback;

    public void init(String appKey, String appSecret, ICallback callback) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.callback = callback;
        if (TextUtils.isEmpty(appKey)) {
            callback.callback(LiveCaptionSdk.ERROR_CODE_APP_KEY, "appKey is empty");
        } else if (TextUtils.isEmpty(appSecret)) {
            callback.callback(LiveCaptionSdk.ERROR_CODE_APP_SECRET, "appSecret is empty");
        }
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public ICallback getCallback() {
        return callback;
    }

    public ICallback getCaptionCallback() {
        return callback;
    }

    /** A refused audio-capture request of the host's own screen is reported to the callback. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LiveCaptionSdk.RESULT_CODE_AUDIO && resultCode != Activity.RESULT_OK && callback != null) {
            callback.callback(LiveCaptionSdk.ERROR_CODE_PERMISSION_RECORD_AUDIO_DISABLE, "no caption permission");
        }
    }

    /** Captioning needs the overlay window and the microphone; a missing one is reported. */
    public boolean canStart(Context context) {
        if (!Settings.canDrawOverlays(context)) {
            if (callback != null) {
                callback.callback(LiveCaptionSdk.ERROR_CODE_PERMISSION_SYSTEM_ALERT_WINDOW_DISABLE, "overlay permission disabled");
            }
            return false;
        }
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (callback != null) {
                callback.callback(LiveCaptionSdk.ERROR_CODE_PERMISSION_RECORD_AUDIO_DISABLE, "record audio permission disabled");
            }
            return false;
        }
        return true;
    }

    public void startLiveCaption(Context context, int type, int mode, String from, String to, CaptionConfig config) {
        Intent intent = new Intent(context, LiveCaptionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("audioType", type);
        intent.putExtra("audioSource", mode);
        intent.putExtra("extra_language_code", from);
        intent.putExtra("extra_translate_code", to);
        intent.putExtra("config", config);
        context.startActivity(intent);
    }

    public void pauseLiveCaption(Context context, long duration) {
        Intent intent = new Intent(context, LiveCaptionService.class);
        intent.putExtra(LiveCaptionService.KEY_ACTION, "pause");
        intent.putExtra(LiveCaptionService.KEY_DUR, duration);
        context.startService(intent);
    }

    public void updateLanguage(Context context, String from, String to) {
        Intent intent = new Intent(context, LiveCaptionService.class);
        intent.putExtra(LiveCaptionService.KEY_ACTION, "updateLanguage");
        intent.putExtra(LiveCaptionService.KEY_FROM, from);
        intent.putExtra(LiveCaptionService.KEY_TO, to);
        context.startService(intent);
    }

    /** Stops the caption service; when one was running, the callback hears EXIT with the reason (once). */
    public void stopLiveCaption(Context context, String errorMsg) {
        if (context.stopService(new Intent(context, LiveCaptionService.class)) && callback != null) {
            callback.callback(LiveCaptionSdk.EXIT, errorMsg);
        }
    }

    /** The caption window was closed by the user or by an error. */
    public void closeCaption(Context context, String reason) {
        stopLiveCaption(context, reason);
    }

    public void destroy() {
        callback = null;
    }
}
