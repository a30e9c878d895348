/*
 * Holds a play state, process and duration ints, three Elements, a PendingIntent, a version and a
 * seek flag, and carries them across processes as a Parcelable. The seven base values are always
 * written and read in the same order. writeToParcel appends version and isSeekAvailable only when
 * FeatureConfigMap lists them at or below SdkVersion.baseVersion. readFromParcel gates version on
 * FeatureVersionManager's version, and gates isSeekAvailable on the version it just read. equals
 * and hashCode compare every field except version.
 */
package com.transsion.island.sdk.bean;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.transsion.island.sdk.annotation.Version;
import com.transsion.island.sdk.version.FeatureConfigMap;
import com.transsion.island.sdk.version.FeatureVersionManager;
import com.transsion.island.sdk.version.SdkVersion;

import java.util.Objects;

public class MediaStatus implements Parcelable {
    @Version(minVersion = 200010000,name = "playState")
    @Keep
    private int playState;
    @Version(minVersion = 200010000,name = "process")
    @Keep
    private int process;
    @Version(minVersion = 200010000,name = "duration")
    @Keep
    private int duration;
    @Version(minVersion = 200010000,name = "preElement")
    @Keep
    private Element preElement;
    @Version(minVersion = 200010000,name = "playElement")
    @Keep
    private Element playElement;
    @Version(minVersion = 200010000,name = "nextElement")
    @Keep
    private Element nextElement;
    @Version(minVersion = 200010000,name = "progressPendingIntent")
    @Keep
    private PendingIntent progressPendingIntent;
    /**
     * Defaults to 200020022; after a read it holds the parcel's value, or 200010000 when the
     * host-version gate fails. It is left out of equals and hashCode.
     */
    @Version(minVersion = 200010013,name = "version")
    @Keep
    private int version = 200020022;
    /**
     * Defaults to true and keeps that value whenever readFromParcel skips its byte.
     */
    @Version(minVersion = 200010013,name = "isSeekAvailable")
    @Keep
    private boolean isSeekAvailable = true;

    /**
     * createFromParcel goes through the Parcel constructor, so readFromParcel's order defines the
     * layout every parcel must follow.
     */
    public static final Creator<MediaStatus> CREATOR = new Creator<MediaStatus>() {
        @Override
        public MediaStatus createFromParcel(Parcel in) {
            return new MediaStatus(in);
        }

        @Override
        public MediaStatus[] newArray(int size) {
            return new MediaStatus[size];
        }
    };

    public MediaStatus() {
    }

    public MediaStatus(Parcel in) {
        readFromParcel(in);
    }

    public boolean isSeekAvailable() {
        return isSeekAvailable;
    }

    public void setSeekAvailable(boolean seekAvailable) {
        isSeekAvailable = seekAvailable;
    }

    /**
     * Uses an exact class match, and version is not compared, so two objects read from parcels of
     * different versions can still be equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MediaStatus that = (MediaStatus) o;
        return that.playState == playState &&
                that.process == process &&
                that.duration == duration &&
                Objects.equals(preElement, that.preElement) &&
                Objects.equals(playElement, that.playElement) &&
                Objects.equals(nextElement, that.nextElement) &&
                Objects.equals(progressPendingIntent, that.progressPendingIntent)&&
                that.isSeekAvailable==isSeekAvailable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(playState, process, duration, preElement, playElement, nextElement, progressPendingIntent,isSeekAvailable);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The first seven values are always written; version and isSeekAvailable follow only when the
     * config map lists them with a minimum version at or below SdkVersion.baseVersion.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(playState);
        dest.writeInt(process);
        dest.writeInt(duration);
        dest.writeParcelable(preElement, flags);
        dest.writeParcelable(playElement, flags);
        dest.writeParcelable(nextElement, flags);
        dest.writeParcelable(progressPendingIntent, flags);
        // If the map has no "version" key, the value is not written at all rather than written as
        // a default.
        FeatureConfigMap versionConfig = FeatureConfigMap.getInstance();
        if (versionConfig.mFieldsVersionMap.containsKey("version")
                && (Integer) versionConfig.mFieldsVersionMap.get("version") <= SdkVersion.baseVersion) {
            dest.writeInt(this.version);
        }
        FeatureConfigMap seekConfig = FeatureConfigMap.getInstance();
        if (seekConfig.mFieldsVersionMap.containsKey("isSeekAvailable")
                && (Integer) seekConfig.mFieldsVersionMap.get("isSeekAvailable") <= SdkVersion.baseVersion) {
            // Encoded as one byte, 1 or 0, which readFromParcel reads back with readByte, so both
            // ends must keep that width.
            dest.writeByte((byte) (this.isSeekAvailable ? 1 : 0));
        }
    }

    /**
     * Reads the seven base values, then optionally the version, then optionally the seek byte.
     * Each gate must agree with the one in writeToParcel, or the following read takes bytes meant
     * for something else.
     */
    public void readFromParcel(Parcel in) {
        playState = in.readInt();
        process = in.readInt();
        duration = in.readInt();
        preElement =  in.readParcelable(Element.class.getClassLoader());
        playElement =  in.readParcelable(Element.class.getClassLoader());
        nextElement =  in.readParcelable(Element.class.getClassLoader());
        progressPendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        FeatureConfigMap versionConfig = FeatureConfigMap.getInstance();
        // This gate compares against FeatureVersionManager's version, whereas writeToParcel
        // compares against SdkVersion.baseVersion.
        int hostVersion = FeatureVersionManager.getInstance().version;
        if (versionConfig.mFieldsVersionMap.containsKey("version")
                && (Integer) versionConfig.mFieldsVersionMap.get("version") <= hostVersion) {
            version = in.readInt();
        }else {
            // The fallback then gates isSeekAvailable. For example, a map entry of 200010013 for
            // that key exceeds 200010000, so the byte is not read and the default true stands.
            version = 200010000;
        }
        FeatureConfigMap seekConfig = FeatureConfigMap.getInstance();
        // Compares against the version just read or the fallback. For example, an entry of
        // 200010013 with version 200020022 passes, so the seek byte is read.
        if (seekConfig.mFieldsVersionMap.containsKey("isSeekAvailable")
                && (Integer) seekConfig.mFieldsVersionMap.get("isSeekAvailable") <= version) {
            isSeekAvailable = in.readByte() != 0;
        }
    }

    public int getPlayState() {
        return playState;
    }

    public int getProcess() {
        return process;
    }

    public int getDuration() {
        return duration;
    }

    public Element getPreElement() {
        return preElement;
    }

    public Element getPlayElement() {
        return playElement;
    }

    public Element getNextElement() {
        return nextElement;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPreElement(Element preElement) {
        this.preElement = preElement;
    }

    public void setPlayElement(Element playElement) {
        this.playElement = playElement;
    }

    public void setNextElement(Element nextElement) {
        this.nextElement = nextElement;
    }

    public PendingIntent getProgressPendingIntent() {
        return progressPendingIntent;
    }

    public void setProgressPendingIntent(PendingIntent progressPendingIntent) {
        this.progressPendingIntent = progressPendingIntent;
    }

    /**
     * The PendingIntent is printed under the label processPendingIntent, and version is not
     * printed at all.
     */
    @Override
    public String toString() {
        return "MediaStatus{" +
                "playState=" + playState +
                ", process=" + process +
                ", duration=" + duration +
                ", preElement=" + preElement +
                ", playElement=" + playElement +
                ", nextElement=" + nextElement +
                ", processPendingIntent=" + progressPendingIntent +
                ", isSeekAvailable=" + isSeekAvailable +
                '}';
    }
}
