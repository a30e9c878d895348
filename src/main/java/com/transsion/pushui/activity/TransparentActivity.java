/*
 * Closes itself right after handing its launching intent elsewhere. On create it sets up the app
 * context holder and the tracker, and makes the status and navigation bars transparent with light
 * mode. An intent flagged extra_noti_click goes to the notification click handler. Otherwise a
 * non-empty message extra is parsed as a PushMessage, serialised again and passed to the target
 * intent service with service type "message". Any exception is logged.
 */
package com.transsion.pushui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.transsion.json.Tson;
import com.transsion.push.bean.PushMessage;
import com.transsion.push.tracker.Tracker;
import com.transsion.push.utils.PushLogUtils;
import com.transsion.push.utils.ServiceUtils;
import com.transsion.push.utils.StatusBarUtils;

import unnamed.NotificationClickHandler;
import unnamed.AppContextHolder;

public class TransparentActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The holder is set up first because the service start below reads its context back
            // from it.
            AppContextHolder.init(getApplicationContext());
            Tracker.getInstance().init();

            StatusBarUtils.setStatusBarColor(this, android.R.color.transparent);
            StatusBarUtils.setStatusBarLightMode(getWindow(), true);
            StatusBarUtils.setNavigationBarColor(this, android.R.color.transparent);
            StatusBarUtils.setNavigationBarLightMode(this, true);

            if (getIntent().getBooleanExtra("extra_noti_click", false)) {
                NotificationClickHandler.handleClick(getApplicationContext(), getIntent());
            } else {
                String message = getIntent().getStringExtra("message");
                if (!TextUtils.isEmpty(message)) {
                    // The JSON goes through PushMessage and back, so the service receives Tson's
                    // own serialisation of the parsed message rather than the raw extra.
                    PushMessage msg = Tson.fromJson(message, PushMessage.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("message", Tson.toJson(msg));
                    bundle.putString("service_type", "message");
                    ServiceUtils.startTargetIntentService(AppContextHolder.getContext(), bundle);
                }
            }
        } catch (Exception e) {
            PushLogUtils.LOG.error("Transparent page exception，e:" + e.getMessage());
        } finally {
            // Finishing in finally closes the screen whether the hand-off ran, was skipped for an
            // empty message, or threw.
            finish();
        }
    }
}
