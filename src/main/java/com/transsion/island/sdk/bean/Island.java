/*
 * Holds the state of one island entry and carries it between processes as a Parcelable, with a
 * getter and setter for most values. writeToParcel and readFromParcel must keep the same field
 * order. A fixed block is always written and read; later fields follow only when
 * VersionSupportChecker reports their key as supported. The writer checks by key alone, while the
 * reader checks by key plus the version number read from the parcel. CREATOR builds instances
 * through the Parcel constructor, which delegates to readFromParcel. equals and hashCode cover the
 * same fields and leave out createTime, expiredTime, version and isLongClickRelatedAnim.
 */
package com.transsion.island.sdk.bean;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.transsion.island.sdk.annotation.Version;
import com.transsion.island.sdk.version.VersionSupportChecker;
import com.transsion.island.sdk.constants.IslandType;

import java.util.Objects;

public class Island implements Parcelable {

    @Version(minVersion = 200000000,name = "id")
    @Keep
    private int id = 0;
    /**
     * setPriority stores this value, and it is parceled, compared in equals and printed by
     * toString, but getPriority ignores it and returns 0.
     */
    @Deprecated
    @Version(minVersion = 200000000,name = "priority")
    @Keep
    private int priority = 1000;
    /**
     * Starts at -1; checkTypeValidity rejects only -300, so the default passes the showType half
     * of that check.
     */
    @Version(minVersion = 200000000,name = "showType")
    @Keep
    private int showType = -1;
    /**
     * Starts at 0, which checkTypeValidity treats as invalid, so a source type other than 0 must
     * be set before the check can pass.
     */
    @Version(minVersion = 200000000,name = "sourceType")
    @Keep
    private int sourceType = 0;
    @Version(minVersion = 200000000,name = "pkg")
    @Keep
    private String pkg;
    @Version(minVersion = 200000000,name = "createTime")
    @Keep
    private long createTime = 0L;
    @Version(minVersion = 200000000,name = "expiredTime")
    @Keep
    private long expiredTime = 0L;
    @Version(minVersion = 200000000,name = "startActionTime")
    @Keep
    private long startActionTime = 0L;
    /**
     * setTimeState writes this directly, and setServiceStatus also forces it to 1 for the paused
     * and completed statuses.
     */
    @Version(minVersion = 200000000,name = "timeState")
    @Keep
    private int timeState = 0;
    @Version(minVersion = 200000000,name = "startElement")
    @Keep
    private Element startElement;
    @Version(minVersion = 200000000,name = "endElement")
    @Keep
    private Element endElement;
    @Version(minVersion = 200000000,name = "expandIsland")
    @Keep
    private ExpandIsland expandIsland;
    @Version(minVersion = 200000000,name = "batteryStatus")
    @Keep
    private BatteryStatus batteryStatus;
    @Version(minVersion = 200000000,name = "longClickPendingIntent")
    @Keep
    private PendingIntent longClickPendingIntent;
    /**
     * Bit field printed in binary by toString; inside writeToParcel the parameter of the same name
     * shadows it, so that method must use this.flags.
     */
    @Version(minVersion = 200000000,name = "flags")
    @Keep
    private int flags =0;
    @Version(minVersion = 200000000,name = "phoneState")
    @Keep
    private PhoneState phoneState;
    @Version(minVersion = 200000000,name = "dismissPendingIntent")
    @Keep
    private PendingIntent dismissPendingIntent;
    @Version(minVersion = 200010000,name = "forceDismissPendingIntent")
    @Keep
    private PendingIntent forceDismissPendingIntent;
    /**
     * Defaults to 200020022 and is written only when the "version" key is supported;
     * readFromParcel overwrites it with the parcel's number and gates every later field on that
     * number.
     */
    @Version(minVersion = 200000009,name = "version")
    @Keep
    private int version = 200020022;
    @Version(minVersion = 200010009,name = "unableShowPendingIntent")
    @Keep
    private PendingIntent unableShowPendingIntent;
    @Version(minVersion = 200020000,name = "clickIslandPendingIntent")
    @Keep
    private PendingIntent clickIslandPendingIntent;
    /**
     * Parceled as the int 1 or 0 and left out of equals and hashCode, so two islands differing
     * only here compare equal.
     */
    @Version(minVersion = 200020001,name = "isLongClickRelatedAnim")
    @Keep
    private boolean isLongClickRelatedAnim = false;
    @Version(minVersion = 200020003,name = "relatedAnimationTime")
    @Keep
    private String relatedAnimationTime = "";
    @Version(minVersion = 200020012,name = "endCountdownTime")
    @Keep
    private long endCountdownTime = 0L;
    /**
     * Parceled as the int from getStatus followed by statusValue, both under the single
     * "serviceStatus" key, and rebuilt on read through convertServiceStatus.
     */
    @Version(minVersion = 200020017,name = "serviceStatus")
    @Keep
    private ServiceStatus serviceStatus = ServiceStatus.Initial();
    @Version(minVersion = 200020017,name = "statusValue")
    @Keep
    private String statusValue = "0";

    /**
     * createFromParcel goes through the Parcel constructor, so the order in readFromParcel defines
     * exactly what a parcel must contain.
     */
    public static final Creator<Island> CREATOR = new Creator<Island>() {
        @Override
        public Island createFromParcel(Parcel in) {
            return new Island(in);
        }

        @Override
        public Island[] newArray(int size) {
            return new Island[size];
        }
    };

    public Island() {
    }

    public Island(Parcel in) {
        readFromParcel(in);
    }


    /**
     * Returns false when showType is -300 or sourceType is 0. A fresh Island with the defaults -1
     * and 0 therefore fails on sourceType until setSourceType gives it another value.
     */
    public boolean checkTypeValidity() {
        return showType != -300 && sourceType != 0;
    }

    public boolean isLongClickRelatedAnimSupport() {
        return isLongClickRelatedAnim;
    }



    /**
     * Uses an exact class match, so an instance of a subclass never equals a plain Island; the
     * other side's flags are read through getFlags, which returns the same field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Island island = (Island) o;
        return id == island.id &&
                priority == island.priority &&
                showType == island.showType &&
                sourceType == island.sourceType &&
                startActionTime == island.startActionTime &&
                timeState == island.timeState &&
                Objects.equals(pkg, island.pkg) &&
                Objects.equals(startElement, island.startElement) &&
                Objects.equals(endElement, island.endElement) &&
                Objects.equals(expandIsland, island.expandIsland) &&
                Objects.equals(batteryStatus, island.batteryStatus) &&
                Objects.equals(longClickPendingIntent, island.longClickPendingIntent) &&
                flags == island.getFlags() &&
                Objects.equals(phoneState, island.phoneState) &&
                Objects.equals(dismissPendingIntent, island.dismissPendingIntent) &&

                Objects.equals(forceDismissPendingIntent, island.forceDismissPendingIntent) &&
                Objects.equals(unableShowPendingIntent, island.unableShowPendingIntent) &&
                Objects.equals(clickIslandPendingIntent, island.clickIslandPendingIntent) &&
                Objects.equals(relatedAnimationTime, island.relatedAnimationTime) &&
                endCountdownTime == island.endCountdownTime &&
                Objects.equals(serviceStatus, island.serviceStatus) &&
                Objects.equals(statusValue, island.statusValue);
    }

    /**
     * Hashes the same 22 fields that equals compares, so equal islands always produce equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, priority, showType, sourceType, pkg, timeState, startActionTime, startElement,
                endElement, expandIsland, batteryStatus, longClickPendingIntent, flags, phoneState,
                dismissPendingIntent, forceDismissPendingIntent, unableShowPendingIntent,
                clickIslandPendingIntent, relatedAnimationTime, endCountdownTime, serviceStatus, statusValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The first seventeen values go out unconditionally in fixed order, and each later block is
     * appended only if its key is supported. readFromParcel must consume them in the same order,
     * or every following value shifts onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(priority);
        dest.writeInt(showType);
        dest.writeInt(sourceType);
        dest.writeInt(timeState);
        dest.writeString(pkg);
        dest.writeLong(createTime);
        dest.writeLong(expiredTime);
        dest.writeLong(startActionTime);
        dest.writeParcelable(startElement, flags);
        dest.writeParcelable(endElement, flags);
        dest.writeParcelable(expandIsland, flags);
        dest.writeParcelable(batteryStatus, flags);
        dest.writeParcelable(longClickPendingIntent, flags);
        // Writes the bit-field member; the bare flags used in the nested writeParcelable calls is
        // the Parcelable write-flags argument.
        dest.writeInt(this.flags);
        dest.writeParcelable(phoneState, flags);
        dest.writeParcelable(dismissPendingIntent, flags);
        // When this gate fails, no version int is written, yet readFromParcel always reads one at
        // this position.
        if (VersionSupportChecker.getInstance().isVersionSupported("version")) {
            dest.writeInt(this.version);
        }
        if (VersionSupportChecker.getInstance().isVersionSupported("forceDismissPendingIntent")) {
            dest.writeParcelable(forceDismissPendingIntent, flags);
        }
        if (VersionSupportChecker.getInstance().isVersionSupported("unableShowPendingIntent")) {
            dest.writeParcelable(unableShowPendingIntent, flags);
        }
        if (VersionSupportChecker.getInstance().isVersionSupported("clickIslandPendingIntent")) {
            dest.writeParcelable(clickIslandPendingIntent, flags);
        }
        if (VersionSupportChecker.getInstance().isVersionSupported("isLongClickRelatedAnim")) {
            dest.writeInt(isLongClickRelatedAnim ? 1 : 0);
        }
        if (VersionSupportChecker.getInstance().isVersionSupported("relatedAnimationTime")) {
            dest.writeString(relatedAnimationTime);
        }
        if (VersionSupportChecker.getInstance().isVersionSupported("endCountdownTime")) {
            dest.writeLong(endCountdownTime);
        }
        // Two values are written under one key, so the reader must take both or neither to keep
        // the stream aligned.
        if (VersionSupportChecker.getInstance().isVersionSupported("serviceStatus")) {
            dest.writeInt(serviceStatus.getStatus());
            dest.writeString(statusValue);
        }
    }

    /**
     * Reads the fixed block, then the version, then each gated field only if its key is supported
     * for that version. A skipped field keeps its current value; for an Island built by CREATOR
     * that is the field default, e.g. endCountdownTime stays 0 and serviceStatus stays
     * ServiceStatus.Initial().
     */
    public void readFromParcel(Parcel in) {
        id = in.readInt();
        priority = in.readInt();
        showType = in.readInt();
        sourceType = in.readInt();
        timeState = in.readInt();
        pkg = in.readString();
        createTime = in.readLong();
        expiredTime = in.readLong();
        startActionTime = in.readLong();
        startElement = in.readParcelable(Element.class.getClassLoader());
        endElement = in.readParcelable(Element.class.getClassLoader());
        expandIsland = in.readParcelable(ExpandIsland.class.getClassLoader());
        batteryStatus = in.readParcelable(BatteryStatus.class.getClassLoader());
        longClickPendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        flags = in.readInt();
        phoneState =  in.readParcelable(PhoneState.class.getClassLoader());
        dismissPendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        // Read unconditionally and stored, replacing the default. Every gate below tests the
        // sender's version from the parcel rather than this side's own.
        version = in.readInt();
        if (VersionSupportChecker.getInstance().isVersionSupported("forceDismissPendingIntent", version)) {
            forceDismissPendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        }
        if (VersionSupportChecker.getInstance().isVersionSupported("unableShowPendingIntent",version)) {
            unableShowPendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        }
        if (VersionSupportChecker.getInstance().isVersionSupported("clickIslandPendingIntent", version)) {
            clickIslandPendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        }
        if (VersionSupportChecker.getInstance().isVersionSupported("isLongClickRelatedAnim",version)) {
            // Any int other than 1 decodes as false.
            isLongClickRelatedAnim = in.readInt() == 1;
        }
        if (VersionSupportChecker.getInstance().isVersionSupported("relatedAnimationTime", version)) {
            relatedAnimationTime = in.readString();
        }
        if (VersionSupportChecker.getInstance().isVersionSupported("endCountdownTime", version)) {
            endCountdownTime = in.readLong();
        }
        if (VersionSupportChecker.getInstance().isVersionSupported("serviceStatus",version)) {
            int status = in.readInt();
            // Converts the int that writeToParcel produced with getStatus back into a
            // ServiceStatus before the paired statusValue string is read.
            serviceStatus = ServiceStatus.Companion.convertServiceStatus(status);
            statusValue = in.readString();
        }
    }

    public String getPkg() {
        return pkg;
    }

    public Element getStartElement() {
        return startElement;
    }

    public Element getEndElement() {
        return endElement;
    }

    public ExpandIsland getExpandIsland() {
        return expandIsland;
    }

    public BatteryStatus getBatteryStatus() {
        return batteryStatus;
    }

    public int getFlags() {
        return flags;
    }

    public PendingIntent getLongClickPendingIntent() {
        return longClickPendingIntent;
    }

    public PhoneState getPhoneState() {
        return phoneState;
    }

    @Deprecated
    public int getPriority() {
        return 0;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Maps sourceType through IslandType.getSourceType, giving the same text that toString prints
     * for sourceType.
     */
    public String getDesc() {
        return IslandType.getSourceType(sourceType);
    }

    public int getId() {
        return id;
    }

    public int getTimeState() {
        return timeState;
    }

    public int getShowType() {
        return showType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public PendingIntent getDismissPendingIntent() {
        return dismissPendingIntent;
    }

    public PendingIntent getForceDismissPendingIntent() {
        return forceDismissPendingIntent;
    }

    public PendingIntent getUnableShowPendingIntent() {
        return unableShowPendingIntent;
    }

    public PendingIntent getClickIslandPendingIntent() {
        return clickIslandPendingIntent;
    }

    public long getStartActionTime() {
        return startActionTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public String getRelatedAnimationTime() {
        return relatedAnimationTime;
    }

    public long getEndCountdownTime() {
        return endCountdownTime;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setStartElement(Element startElement) {
        this.startElement = startElement;
    }

    public void setEndElement(Element endElement) {
        this.endElement = endElement;
    }

    public void setExpandIsland(ExpandIsland expandIsland) {
        this.expandIsland = expandIsland;
    }

    public void setBatteryStatus(BatteryStatus batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setLongClickPendingIntent(PendingIntent longClickPendingIntent) {
        this.longClickPendingIntent = longClickPendingIntent;
    }

    public void setPhoneState(PhoneState phoneState) {
        this.phoneState = phoneState;
    }

    @Deprecated
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTimeState(int timeState) {
        this.timeState = timeState;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setDismissPendingIntent(PendingIntent dismissPendingIntent) {
        this.dismissPendingIntent = dismissPendingIntent;
    }

    public void setForceDismissPendingIntent(PendingIntent forceDismissPendingIntent) {
        this.forceDismissPendingIntent = forceDismissPendingIntent;
    }

    public void setClickIslandPendingIntent(PendingIntent clickIslandPendingIntent) {
        this.clickIslandPendingIntent = clickIslandPendingIntent;
    }

    public void setUnableShowPendingIntent(PendingIntent unableShowPendingIntent) {
        this.unableShowPendingIntent = unableShowPendingIntent;
    }

    public void setLongClickRelatedAnimSupport(boolean longClickRelatedAnimSupport) {
        isLongClickRelatedAnim = longClickRelatedAnimSupport;
    }

    public void setStartActionTime(long startActionTime) {
        this.startActionTime = startActionTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setRelatedAnimationTime(String relatedAnimationTime) {
        this.relatedAnimationTime = relatedAnimationTime;
    }

    public void setEndCountdownTime(long endCountdownTime) {
        this.endCountdownTime = endCountdownTime;
    }

    public ServiceStatus getServiceStatus() {
        return serviceStatus;
    }

    /**
     * Compares with ==, so timeState becomes 1 only when the argument is the very object that
     * Paused() or Completed() returns. Other statuses leave timeState as it was rather than
     * resetting it.
     */
    public void setServiceStatus(ServiceStatus serviceStatus) {
        if(serviceStatus == ServiceStatus.Paused() || serviceStatus == ServiceStatus.Completed()) {
            timeState = 1;
        }
        this.serviceStatus = serviceStatus;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    /**
     * PendingIntents appear only as has... presence booleans, and flags prints in binary, e.g.
     * flags 5 shows as "101".
     */
    @Override
    public String toString() {
        return "Island" +
                "{id=" + id +
                ", priority=" + priority +
                ", showType=" + showType +
                ", sourceType= " + IslandType.getSourceType(sourceType) +
                ", pkg='" + pkg + '\'' +
                ", createTime=" + createTime +
                ", expiredTime=" + expiredTime +
                ", startActionTime=" + startActionTime +
                ", endCountdownTime=" + endCountdownTime +
                ", timeState=" + timeState +
                ", startElement=" + startElement +
                ", endElement=" + endElement +
                ", expandIsland=" + expandIsland +
                ", batteryStatus=" + batteryStatus +
                ", flags=" + Integer.toBinaryString(flags) +
                ", hasLongClickPendingIntent=" + (longClickPendingIntent!=null) +
                ", phoneState=" + phoneState +
                ", hasDismissPendingIntent=" + (dismissPendingIntent != null) +
                ", hasForceDismissPendingIntent=" + (forceDismissPendingIntent != null) +
                ", hasUnablePendingIntent=" + (unableShowPendingIntent!=null) +
                ", hasClickIslandPendingIntent=" + (clickIslandPendingIntent!=null) +
                ", isLongClickRelatedAnim=" + isLongClickRelatedAnim +
                ", relatedAnimationTime=" + relatedAnimationTime +
                ", serviceStatus=" + serviceStatus +
                ", statusValue=" + statusValue +
                '}';
    }
}
