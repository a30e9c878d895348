/*
 * Stand-in for PushMessage of the Transsion push SDK, which no registry serves: one push message
 * as FCMMessageReceiver reads it from the FCM extras (tcm_* and noti_* keys).
 */
package com.transsion.push.bean;

public class PushMessage {
    public long messageId;
    public int type;
    public String pkgId;
    public String packageName;
    public String rpkg;
    public int notiType;
    public long notiExType;
    public int msgTtl;
    public int ignoreExpire;
    public String groupId;
    public String groupMaxCount;
    public String notiTitle;
    public String notiDes;
    public String notiImg;
    public String notiIcon;
    public String notiBtn;
    public String notiImgEx;
    public String notiTitleEx;
    public String notiTxtEx;
    public int notiOpenType;
    public String notiOpenContent;
    public String transData;
    public String timeStamp;
    public String notiSmallIcon;
    public int displayPolicy;
    public String appName;
    public int layoutStyleId;
    public String channelId;
    public String channelName;
    public String iconColor;
    public String impUrlList;
    public String clickUrlList;
    public int isHeadsUp;
    public long retraceMsgId;
    public String notiExtensionBtn;
    public String notiBtnBgColor;
    public String notiBtnTxtColor;
    public String notiOptionalIcon;
    public int priority;
    public int sdkShow;

    @Override
    public String toString() {
        return "PushMessage{messageId=" + messageId + ", type=" + type + ", pkgId=" + pkgId
                + ", notiType=" + notiType + ", notiTitle=" + notiTitle + ", timeStamp=" + timeStamp + "}";
    }
}
