/*
 * Carries a snapshot of battery state as a Parcelable: the charge level, a level-type string, five
 * charging flags, two Element icons, a fast-charge level string and a format version.
 * writeToParcel writes the fixed fields in order and then appends version and fastChargeLevel,
 * each only if the FeatureVersions table lists it with a minimum at or below
 * SdkVersion.baseVersion. readFromParcel reads the fixed fields, always reads the version next,
 * and then decides whether a fastChargeLevel string follows by comparing the table minimum with
 * that version rather than with the local SDK. So the receiver's gate depends on the version the
 * sender put in the parcel. Equality and hashing cover every field except version.
 */
package com.transsion.island.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.transsion.island.sdk.annotation.Version;
import com.transsion.island.sdk.version.FeatureVersions;
import com.transsion.island.sdk.version.SdkVersion;

import java.util.Objects;

/**
 * 电池状态 - 电量，充电、快速充电状态等
 */
public class BatteryStatus implements Parcelable {

    /**
     * 电量等级
     */
    @Version(minVersion = 200000000, name = "level")
    @Keep
    private int level;
    /**
     * 电量等级类型 ：0 （默认）
     */
    @Version(minVersion = 200000000, name = "chargeLevelType")
    @Keep
    private String chargeLevelType = "0";
    /**
     * 是否显示低电量提醒
     */
    @Version(minVersion = 200000000, name = "isPowerWarning")
    @Keep
    private boolean isPowerWarning;
    /**
     * 是否在充电状态
     */
    @Version(minVersion = 200000000, name = "isCharging")
    @Keep
    private boolean isCharging;
    /**
     * 是否在快速充电状态
     */
    @Version(minVersion = 200000000, name = "isQuickCharging")
    @Keep
    private boolean isQuickCharging;

    /**
     * 是否充完状态
     */
    @Version(minVersion = 200000000, name = "isChargeCompleted")
    @Keep
    private boolean isChargeCompleted;

    /**
     * 是否SuperFastCharging状态
     */
    @Version(minVersion = 200000000, name = "isSuperFastCharging")
    @Keep
    private boolean isSuperFastCharging;

    /**
     * 状态栏尾图标，充放电图标
     */
    @Version(minVersion = 200000000, name = "endIcon")
    @Keep
    private Element endIcon;

    /**
     * 充放电背景图标
     */
    @Version(minVersion = 200000000, name = "backgroundIcon")
    @Keep
    private Element backgroundIcon;

    /**
     * This field has a later minimum than the rest. It is the only one whose read depends on the
     * version found in the parcel.
     */
    @Version(minVersion = 200020000, name = "fastChargeLevel")
    @Keep
    private String fastChargeLevel;

    /**
     * Defaults to 200020022. readFromParcel overwrites it with the value from the parcel, and that
     * value then gates the fastChargeLevel read.
     */
    @Version(minVersion = 200000009, name = "version")
    @Keep
    private int version = 200020022;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getChargeLevelType() {
        return chargeLevelType;
    }

    public void setChargeLevelType(String chargeLevelType) {
        this.chargeLevelType = chargeLevelType;
    }

    public boolean isPowerWarning() {
        return isPowerWarning;
    }

    public void setPowerWarning(boolean powerWarning) {
        isPowerWarning = powerWarning;
    }

    public boolean isCharging() {
        return isCharging;
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
    }

    public boolean isQuickCharging() {
        return isQuickCharging;
    }

    public void setQuickCharging(boolean quickCharging) {
        isQuickCharging = quickCharging;
    }

    public boolean isChargeCompleted() {
        return isChargeCompleted;
    }

    public void setChargeCompleted(boolean chargeCompleted) {
        isChargeCompleted = chargeCompleted;
    }

    public boolean isSuperFastCharging() {
        return isSuperFastCharging;
    }

    public void setSuperFastCharging(boolean superFastCharging) {
        isSuperFastCharging = superFastCharging;
    }

    public Element getEndIcon() {
        return endIcon;
    }

    public void setEndIcon(Element endIcon) {
        this.endIcon = endIcon;
    }

    public Element getBackgroundIcon() {
        return backgroundIcon;
    }

    public void setBackgroundIcon(Element backgroundIcon) {
        this.backgroundIcon = backgroundIcon;
    }

    public String getFastChargeLevel() {
        return fastChargeLevel;
    }

    public void setFastChargeLevel(String fastChargeLevel) {
        this.fastChargeLevel = fastChargeLevel;
    }

    /**
     * Both factory methods build through the Parcel constructor, which delegates to
     * readFromParcel.
     */
    public static final Creator<BatteryStatus> CREATOR = new Creator<BatteryStatus>() {
        public BatteryStatus createFromParcel(Parcel source) {
            return new BatteryStatus(source);
        }

        public BatteryStatus[] newArray(int size) {
            return new BatteryStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BatteryStatus that = (BatteryStatus) o;
        // Version is not compared, so statuses that differ only in their format version are equal;
        // hashCode leaves it out to match.
        return level == that.level &&
                java.util.Objects.equals(chargeLevelType, that.chargeLevelType) &&
                isPowerWarning == that.isPowerWarning &&
                isCharging == that.isCharging &&
                isQuickCharging == that.isQuickCharging &&
                isChargeCompleted == that.isChargeCompleted &&
                isSuperFastCharging == that.isSuperFastCharging &&
                java.util.Objects.equals(endIcon, that.endIcon) &&
                java.util.Objects.equals(backgroundIcon, that.backgroundIcon) &&
                java.util.Objects.equals(fastChargeLevel, that.fastChargeLevel);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(level, chargeLevelType, isPowerWarning, isCharging,
                isQuickCharging, isChargeCompleted, isSuperFastCharging, endIcon, backgroundIcon,
                fastChargeLevel);
    }

    @Override
    public String toString() {
        return "BatteryStatus{" +
                "level=" + level +
                ", chargeLevelType=" + chargeLevelType +
                ", isPowerWarning=" + isPowerWarning +
                ", isCharging=" + isCharging +
                ", isQuickCharging=" + isQuickCharging +
                ", isChargeCompleted=" + isChargeCompleted +
                ", isSuperFastCharging=" + isSuperFastCharging +
                ", endIcon=" + endIcon +
                ", backgroundIcon=" + backgroundIcon +
                ", fastChargeLevel=" + fastChargeLevel +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeString(chargeLevelType);
        // Each flag takes one byte, 1 for true and 0 for false. readFromParcel treats any nonzero
        // byte as true.
        dest.writeByte(this.isPowerWarning ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCharging ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isQuickCharging ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChargeCompleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSuperFastCharging ? (byte) 1 : (byte) 0);
        // Either icon may be null. Both are written as nested parcelables and read back with
        // Element's class loader, in this same order.
        dest.writeParcelable(this.endIcon, flags);
        dest.writeParcelable(this.backgroundIcon, flags);
        // fields are only written when their minimum version is supported by the current SDK
        FeatureVersions versionTable = FeatureVersions.getInstance();
        // The version goes ahead of fastChargeLevel because readFromParcel needs it to decide
        // whether a fastChargeLevel string comes next.
        if (versionTable.mFieldsVersionMap.containsKey("version")
                && (Integer) versionTable.mFieldsVersionMap.get("version") <= SdkVersion.baseVersion) {
            dest.writeInt(this.version);
        }
        // fastChargeLevel is written only when its table minimum is at or below
        // SdkVersion.baseVersion. For example, a minimum of 200020000 and a current version of
        // 200020022 means it is written.
        FeatureVersions fastChargeTable = FeatureVersions.getInstance();
        if (fastChargeTable.mFieldsVersionMap.containsKey("fastChargeLevel")
                && (Integer) fastChargeTable.mFieldsVersionMap.get("fastChargeLevel") <= SdkVersion.baseVersion) {
            dest.writeString(this.fastChargeLevel);
        }
    }

    /**
     * Fields must be read in exactly the order writeToParcel wrote them, since a Parcel holds no
     * field names.
     */
    public void readFromParcel(Parcel source) {
        this.level = source.readInt();
        this.chargeLevelType = source.readString();
        this.isPowerWarning = source.readByte() != 0;
        this.isCharging = source.readByte() != 0;
        this.isQuickCharging = source.readByte() != 0;
        this.isChargeCompleted = source.readByte() != 0;
        this.isSuperFastCharging = source.readByte() != 0;
        this.endIcon = source.readParcelable(Element.class.getClassLoader());
        this.backgroundIcon = source.readParcelable(Element.class.getClassLoader());
        // The int at this position becomes the sender's version. For example, with a table minimum
        // of 200020000, a parcel carrying 200000009 skips the string and leaves fastChargeLevel
        // null, while one carrying 200020022 reads it.
        version = source.readInt();
        // the sender only wrote this field if its version supports it
        FeatureVersions versionTable = FeatureVersions.getInstance();
        if (versionTable.mFieldsVersionMap.containsKey("fastChargeLevel")
                && (Integer) versionTable.mFieldsVersionMap.get("fastChargeLevel") <= version) {
            this.fastChargeLevel = source.readString();
        }
    }

    /**
     * Starts with level 0, chargeLevelType "0", all flags false, and the icons, fastChargeLevel
     * null, version 200020022.
     */
    public BatteryStatus() {
    }

    public BatteryStatus(Parcel in) {
        this.readFromParcel(in);
    }
}
