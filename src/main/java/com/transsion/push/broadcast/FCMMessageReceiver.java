/*
 * Turns incoming Firebase Cloud Messaging broadcasts into push messages for the push service.
 * onReceive sets up the shared app context, and handleIntent then filters by action and extras. It
 * copies the extras into a PushMessage through parseMessage and checks it with isValidMessage. For
 * a valid message it records a tracking event, serializes the message to JSON and passes it in a
 * Bundle to ServiceUtils.startTargetIntentService. In an ordered broadcast, an invalid message is
 * still marked RESULT_OK but is left for later receivers.
 */
package com.transsion.push.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.transsion.json.Tson;
import com.transsion.push.PushManager;
import com.transsion.push.bean.PushMessage;
import com.transsion.push.tracker.Tracker;
import com.transsion.push.utils.PushLogUtils;
import com.transsion.push.utils.ServiceUtils;

import unnamed.ValueParser;
import unnamed.AppContextHolder;

public class FCMMessageReceiver extends BroadcastReceiver {

    /**
     * Every extra is read as a String, because the keys are looked up only with getString; numeric
     * fields are converted with ValueParser, and the rest are copied as they are, possibly null.
     */
    private PushMessage parseMessage(Bundle bundle) {
        PushMessage pushMessage = new PushMessage();

        pushMessage.messageId = ValueParser.parseLong(bundle.getString("tcm_msg_id"));
        pushMessage.type = ValueParser.parseInt(bundle.getString("tcm_msg_type"));
        pushMessage.pkgId = bundle.getString("tcm_msg_pkg");
        pushMessage.packageName = bundle.getString("tcm_msg_pkgname");
        try {
            // rpkg holds the package name of the app running this receiver, not the sender's; if
            // getting the app context or its package name throws, rpkg falls back to an empty
            // string so parsing can continue.
            pushMessage.rpkg = AppContextHolder.getAppContext().getPackageName();
        } catch (Exception e) {
            pushMessage.rpkg = "";
        }
        pushMessage.notiType = ValueParser.parseInt(bundle.getString("noti_type"));
        pushMessage.notiExType = ValueParser.parseNumber(bundle.getString("noti_ex_type"));
        pushMessage.msgTtl = ValueParser.parseInt(bundle.getString("tcm_msg_ttl"));
        pushMessage.ignoreExpire = ValueParser.parseInt(bundle.getString("noti_ignore_expire"));
        pushMessage.groupId = bundle.getString("noti_group_id");
        pushMessage.groupMaxCount = bundle.getString("noti_group_max_count");
        pushMessage.notiTitle = bundle.getString("noti_title");
        pushMessage.notiDes = bundle.getString("noti_desc");
        pushMessage.notiImg = bundle.getString("noti_img");
        pushMessage.notiIcon = bundle.getString("noti_icon");
        pushMessage.notiBtn = bundle.getString("noti_btn");
        pushMessage.notiImgEx = bundle.getString("noti_img_ex");
        pushMessage.notiTitleEx = bundle.getString("noti_title_ex");
        pushMessage.notiTxtEx = bundle.getString("noti_txt_ex");
        pushMessage.notiOpenType = ValueParser.parseInt(bundle.getString("noti_open_type"));
        pushMessage.notiOpenContent = bundle.getString("noti_open_content");
        pushMessage.transData = ValueParser.parseData(bundle.getString("trans_data"));
        pushMessage.timeStamp = bundle.getString("tcm_msg_timestamp");
        pushMessage.notiSmallIcon = bundle.getString("noti_small_icon");

        pushMessage.displayPolicy = ValueParser.parseInt(bundle.getString("display_policy"));
        pushMessage.appName = bundle.getString("app_name");
        pushMessage.layoutStyleId = ValueParser.parseInt(bundle.getString("noti_layout_id"));

        pushMessage.channelId = bundle.getString("noti_channel_id");
        pushMessage.channelName = bundle.getString("noti_channel_name");
        pushMessage.iconColor = bundle.getString("noti_small_icon_color");

        pushMessage.impUrlList = bundle.getString("noti_imp_urls");
        pushMessage.clickUrlList = bundle.getString("noti_click_urls");
        pushMessage.isHeadsUp = ValueParser.parseInt(bundle.getString("noti_is_headsup"));
        pushMessage.retraceMsgId = ValueParser.parseLong(bundle.getString("tcm_target_msg_id"));

        pushMessage.notiExtensionBtn = bundle.getString("noti_btn_ex");
        pushMessage.notiBtnBgColor = bundle.getString("noti_btn_background_color");
        pushMessage.notiBtnTxtColor = bundle.getString("noti_btn_word_color");
        pushMessage.notiOptionalIcon = bundle.getString("noti_optional_icon");

        pushMessage.priority = ValueParser.parseInt(bundle.getString("tcm_msg_priority"));

        pushMessage.sdkShow = ValueParser.parseInt(bundle.getString("tcm_msg_sdkshow"));
        return pushMessage;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This must run before handleIntent, because parseMessage reads the app context through
        // AppContextHolder.
        AppContextHolder.init(context.getApplicationContext());
        handleIntent(context, intent);
    }

    private void handleIntent(Context context, Intent intent) {
        // PushManager is initialized before any filtering, so broadcasts that are later ignored
        // still trigger this init.
        PushManager.getInstance().init(context.getApplicationContext());
        // A null intent, missing extras, or an action other than the two FCM actions ends handling
        // with no result code set.
        if (null == intent || null == intent.getExtras() || !isFcmIntent(intent)) {
            return;
        }

        PushMessage pushMessage = parseMessage(intent.getExtras());
        PushLogUtils.LOG.d("Receiving FCM messages packageName:" + context.getPackageName() + "  " + pushMessage);

        if (!isValidMessage(pushMessage)) {
            // An invalid message is marked RESULT_OK without abortBroadcast, so an ordered
            // broadcast still reaches later receivers.
            if (isOrderedBroadcast()) {
                setResultCode(Activity.RESULT_OK);
            }
            return;
        }
        // Valid messages are consumed here so no other receiver handles them
        if (isOrderedBroadcast()) {
            abortBroadcast();
            setResultCode(Activity.RESULT_OK);
        }
        // The tracking call runs only after validation and uses the parsed id, type and timestamp
        // with fixed arguments "all" and 0.
        Tracker.getInstance().trackMessage(pushMessage.messageId,
                pushMessage.type,
                pushMessage.timeStamp,
                "all", 0);

        String messageContent = null;
        // If Tson throws, the error is logged and messageContent stays null, so the check below
        // skips starting the service.
        try {
            messageContent = Tson.toJson(pushMessage);
        } catch (Exception e) {
            PushLogUtils.LOG.e("Receiving FCM messages to messageContent fail, e:" + e.getMessage());
        }
        if (!TextUtils.isEmpty(messageContent)) {
            // The service receives the whole message as JSON under "message", and "service_type"
            // is set to "message".
            Bundle bundle = new Bundle();
            bundle.putString("message", messageContent);
            bundle.putString("service_type", "message");
            ServiceUtils.startTargetIntentService(context.getApplicationContext(), bundle);
        }
    }

    /**
     * REGISTRATION intents also pass this check, but they still have to pass isValidMessage before
     * any work is done.
     */
    private static boolean isFcmIntent(Intent intent) {
        return "com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())
                || "com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction());
    }

    /**
     * All three conditions must hold: for example, messageId 5, type 1 and pkgId "a" is valid,
     * while messageId 0 or an empty or null pkgId is rejected.
     */
    private boolean isValidMessage(PushMessage pushMessage) {
        return (pushMessage.messageId > 0L
                && pushMessage.type > 0
                && !TextUtils.isEmpty(pushMessage.pkgId));
    }

}
