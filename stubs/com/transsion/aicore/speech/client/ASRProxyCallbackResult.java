/*
 * Stand-in for ASRProxyCallbackResult of the Transsion AI-core speech client SDK, which no registry
 * serves: one recognition result as the speech service (com.transsion.aicore.speech) delivers it
 * through AsrProxyCallback, or as the app's own engines build it.
 */
package com.transsion.aicore.speech.client;

import android.os.Parcel;
import android.os.Parcelable;

public class ASRProxyCallbackResult implements Parcelable {

    private int type;
    private int state;
    private String requestId;
    private String text;
    private String language;
    private String data;
    private String content;

    public ASRProxyCallbackResult() {
    }

    protected ASRProxyCallbackResult(Parcel in) {
        type = in.readInt();
        state = in.readInt();
        requestId = in.readString();
        text = in.readString();
        language = in.readString();
        data = in.readString();
        content = in.readString();
    }

    /** The engine event type, one of AsrEngine.Event.Type. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The result's status, one of CallbackCode.Asr.Status. */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Same order as the Parcel constructor reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(state);
        dest.writeString(requestId);
        dest.writeString(text);
        dest.writeString(language);
        dest.writeString(data);
        dest.writeString(content);
    }

    public static final Creator<ASRProxyCallbackResult> CREATOR = new Creator<ASRProxyCallbackResult>() {
        @Override
        public ASRProxyCallbackResult createFromParcel(Parcel in) {
            return new ASRProxyCallbackResult(in);
        }

        @Override
        public ASRProxyCallbackResult[] newArray(int size) {
            return new ASRProxyCallbackResult[size];
        }
    };

    @Override
    public String toString() {
        return "ASRProxyCallbackResult{type=" + type + ", state=" + state + ", requestId=" + requestId
                + ", text=" + text + ", language=" + language + "}";
    }
}
