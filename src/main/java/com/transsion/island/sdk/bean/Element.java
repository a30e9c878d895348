/*
 * Holds the display settings of one element as mutable fields with getters and setters, and moves
 * them between processes as a Parcelable. writeToParcel emits eight base values unconditionally,
 * then writes each newer field only when VersionFeatureChecker accepts that field's name.
 * readFromParcel reads the same base values, then a version number, and uses that number to decide
 * which newer fields to read. A Parcel carries no field names, so reader and writer must agree on
 * both the order and which optional fields are present. copy, equals and hashCode give value-style
 * behaviour over most fields, and the version field takes part in none of them.
 */
package com.transsion.island.sdk.bean;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.transsion.island.sdk.annotation.Version;
import com.transsion.island.sdk.version.VersionFeatureChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Every field is mutable through setters, so holders that share one instance see each other's
 * changes.
 */
public class Element implements Parcelable {

    /**
     * Locally built instances default to 200020022. readFromParcel replaces it with the number the
     * sender wrote, and that received number, not the local default, selects which optional fields
     * are read.
     */
    @Keep
    @Version(minVersion = 200000009, name = "version")
    private int version = 200020022;
    /**
     * 图标类型：动效｜纯图标（png）
     */
    @Keep
    @Version(minVersion = 200000000, name = "iconType")
    private int iconType;
    /**
     * 动效名
     */
    @Keep
    @Version(minVersion = 200000000, name = "animaFileName")
    private String animaFileName;
    /**
     * 动效播放次数
     */
    @Keep
    @Version(minVersion = 200000000, name = "animaRepeatCount")
    private int animaRepeatCount;
    /**
     * 图标
     */
    @Keep
    @Version(minVersion = 200000000, name = "iconRes")
    private int iconRes;
    /**
     * 内容文本
     */
    @Keep
    @Version(minVersion = 200000000, name = "text")
    private String text;
    /**
     * 点击后弹出对应页面的PendingIntent
     */
    @Keep
    @Version(minVersion = 200000000, name = "pendingIntent")
    private PendingIntent pendingIntent;

    /**
     * 延迟播放动效的时长
     */
    @Keep
    @Version(minVersion = 200000000, name = "delayPlayAnimaDurations")
    private long delayPlayAnimaDurations;

    /**
     * 定义本次结果呈现的常量
     */
    @Keep
    @Version(minVersion = 200000000, name = "flags")
    private int flags = 4;

    /**
     * 图片资源
     */
    @Keep
    @Version(minVersion = 200010000, name = "icon")
    private Icon icon;

    /**
     * Island的小元素预期的宽度
     */
    @Keep
    @Version(minVersion = 200010001, name = "expectWidth")
    private int expectWidth = 0;

    /**
     * Island的小元素预期的高度
     */
    @Keep
    @Version(minVersion = 200010001, name = "expectHeight")
    private int expectHeight = 0;

    /**
     * First frame of the animation loop. It stays at 0 unless a positive index is set, because
     * setLoopStartFrameIndex ignores zero and negative values.
     */
    @Keep
    @Version(minVersion = 200010002, name = "loopStartFrameIndex")
    private int loopStartFrameIndex = 0;

    /**
     * 包名
     */
    @Keep
    @Version(minVersion = 200010004, name = "pkg")
    private String pkg;

    /**
     * 渐变主要颜色
     */
    @Keep
    @Version(minVersion = 200020012, name = "primaryColor")
    private int primaryColor;

    /**
     * 渐变次要颜色
     */
    @Keep
    @Version(minVersion = 200020012, name = "secondaryColor")
    private int secondaryColor;

    /**
     * 渐变时长毫秒
     */
    @Keep
    @Version(minVersion = 200020012, name = "secondaryColorTime")
    private int secondaryColorTime;

    /**
     * Starts as an empty list so that readFromParcel can hand it to Parcel.readList, which adds
     * into the list it is given.
     */
    @Keep
    @Version(minVersion = 200020017, name = "customTextStyles")
    private List<CustomTextStyle> customTextStyles = new ArrayList<>();

    /**
     * Leaves every field at its initializer: flags 4, expected size 0 by 0, loop start 0 and an
     * empty style list.
     */
    public Element() {
    }

    /**
     * Field initializers run before this body, so the style list already exists when
     * readFromParcel adds to it.
     */
    public Element(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Part of the Parcelable contract. createFromParcel delegates to the Parcel constructor, so
     * all reading logic lives in readFromParcel.
     */
    public static final Creator<Element> CREATOR = new Creator<Element>() {
        @Override
        public Element createFromParcel(Parcel in) {
            return new Element(in);
        }

        @Override
        public Element[] newArray(int size) {
            return new Element[size];
        }
    };

    /**
     * Makes a shallow copy through the setters, so pendingIntent, icon and the customTextStyles
     * list are shared references; adding a style to the copy's list also changes the original.
     * version is not copied and keeps its default. Expected size and loop start pass through
     * setters that drop non-positive values, but the copy also starts at 0, so a source with 0 by
     * 0 still yields 0 by 0.
     */
    public Element copy() {
        Element element = new Element();
        element.setIconType(this.getIconType());
        element.setAnimaFileName(this.getAnimaFileName());
        element.setAnimaRepeatCount(this.getAnimaRepeatCount());
        element.setIconRes(this.getIconRes());
        element.setFlags(this.getFlags());
        element.setPendingIntent(this.getPendingIntent());
        element.setDelayPlayAnimaDurations(this.getDelayPlayAnimaDurations());
        element.setText(this.getText());
        element.setIcon(this.getIcon());
        element.setExpectWH(this.getExpectWidth(), this.getExpectHeight());
        element.setLoopStartFrameIndex(this.getLoopStartFrameIndex());
        element.setPkg(this.getPkg());
        element.setPrimaryColor(this.getPrimaryColor());
        element.setSecondaryColor(this.getSecondaryColor());
        element.setSecondaryColorTime(this.getSecondaryColorTime());
        element.setCustomTextStyles(this.getCustomTextStyles());
        return element;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public String getAnimaFileName() {
        return animaFileName;
    }

    public void setAnimaFileName(String animaFileName) {
        this.animaFileName = animaFileName;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public long getDelayPlayAnimaDurations() {
        return delayPlayAnimaDurations;
    }

    public void setDelayPlayAnimaDurations(long delayPlayAnimaDurations) {
        this.delayPlayAnimaDurations = delayPlayAnimaDurations;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public int getAnimaRepeatCount() {
        return animaRepeatCount;
    }

    public void setAnimaRepeatCount(int animaRepeatCount) {
        this.animaRepeatCount = animaRepeatCount;
    }

    public int getExpectWidth() {
        return expectWidth;
    }

    public int getExpectHeight() {
        return expectHeight;
    }

    /**
     * 设置预期的宽、高数值
     *
     * @param w 宽
     * @param h 高
     */
    public void setExpectWH(int w, int h) {
        // Both values must be positive or the call does nothing. For example, setExpectWH(100, 0)
        // keeps the previous width and height rather than setting only the width.
        if (w > 0 && h > 0) {
            expectWidth = w;
            expectHeight = h;
        }
    }

    /**
     * 确认预期的w、h是否有效
     *
     * @return true  有效
     * false 无效
     */
    public boolean isValidExpectWH() {
        // readFromParcel assigns width and height without the positivity check, so a received zero
        // or negative value makes this return false.
        return (expectWidth > 0 && expectHeight > 0);
    }

    /**
     * 设置动画循环的起始帧
     *
     * @param loopStartFrameIndex 起始帧序号
     */
    public void setLoopStartFrameIndex(int loopStartFrameIndex) {
        // Zero and negative indices are ignored, so this setter cannot reset a positive index back
        // to 0.
        if (loopStartFrameIndex > 0) {
            this.loopStartFrameIndex = loopStartFrameIndex;
        }
    }

    public int getLoopStartFrameIndex() {
        return loopStartFrameIndex;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public int getSecondaryColorTime() {
        return secondaryColorTime;
    }

    public void setSecondaryColorTime(int secondaryColorTime) {
        this.secondaryColorTime = secondaryColorTime;
    }

    public List<CustomTextStyle> getCustomTextStyles() {
        return customTextStyles;
    }

    /**
     * Stores the reference as given, without copying, so the caller and this element share one
     * list.
     */
    public void setCustomTextStyles(List<CustomTextStyle> customTextStyles) {
        this.customTextStyles = customTextStyles;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void readFromParcel(Parcel in) {
        // Base values must be read in exactly the order writeToParcel writes them, because a
        // Parcel is a plain sequence of values with no names.
        iconType = in.readInt();
        animaFileName = in.readString();
        animaRepeatCount = in.readInt();
        iconRes = in.readInt();
        text = in.readString();
        // Uses the PendingIntent class loader to rebuild the platform type; a null written by the
        // sender comes back as null.
        pendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        delayPlayAnimaDurations = in.readLong();
        flags = in.readInt();

        // The version follows the base values, and every optional block below is checked against
        // it, so a parcel from an older sender is read only as far as its fields go.
        version = in.readInt();

        // Each optional field is read only if the checker accepts its name for the received
        // version. Skipped fields keep their current values, which for a new instance are the
        // initializer defaults.
        if (VersionFeatureChecker.getInstance().isVersionSupported("icon", version)) {
            icon = in.readParcelable(Icon.class.getClassLoader());
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("expectWidth", version)) {
            expectWidth = in.readInt();
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("expectHeight", version)) {
            expectHeight = in.readInt();
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("loopStartFrameIndex", version)) {
            loopStartFrameIndex = in.readInt();
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("pkg", version)) {
            pkg = in.readString();
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("primaryColor", version)) {
            primaryColor = in.readInt();
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("secondaryColor", version)) {
            secondaryColor = in.readInt();
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("secondaryColorTime", version)) {
            secondaryColorTime = in.readInt();
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("customTextStyles", version)) {
            // readList adds to the existing list instead of replacing it, so calling
            // readFromParcel twice on one instance accumulates styles.
            in.readList(customTextStyles, CustomTextStyle.class.getClassLoader());
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Mirrors readFromParcel: the same eight base values in the same order.
        out.writeInt(iconType);
        out.writeString(animaFileName);
        out.writeInt(animaRepeatCount);
        out.writeInt(iconRes);
        out.writeString(text);
        // Here flags is the Parcelable write-flags parameter, which shadows the field; it is
        // passed on to nested parcelables.
        out.writeParcelable(pendingIntent, flags);
        out.writeLong(delayPlayAnimaDurations);
        // this.flags selects the field, not the parameter of the same name.
        out.writeInt(this.flags);

        // Writes are gated by the field name alone, while reads are gated by the name plus the
        // received version. The two checks must agree for every field, or every later value is
        // read from the wrong position.
        if (VersionFeatureChecker.getInstance().isVersionSupported("version")) {
            out.writeInt(version);
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("icon")) {
            out.writeParcelable(icon, flags);
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("expectWidth")) {
            out.writeInt(expectWidth);
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("expectHeight")) {
            out.writeInt(expectHeight);
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("loopStartFrameIndex")) {
            out.writeInt(loopStartFrameIndex);
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("pkg")) {
            out.writeString(pkg);
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("primaryColor")) {
            out.writeInt(primaryColor);
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("secondaryColor")) {
            out.writeInt(secondaryColor);
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("secondaryColorTime")) {
            out.writeInt(secondaryColorTime);
        }

        if (VersionFeatureChecker.getInstance().isVersionSupported("customTextStyles")) {
            // Writes the count and then each CustomTextStyle, which readList in readFromParcel
            // consumes.
            out.writeList(customTextStyles);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are declared in the contents, so this returns 0.
        return 0;
    }

    @Override
    public String toString() {
        // Shows only whether a PendingIntent is present, not its value, and leaves out version.
        return "Element{" +
                "iconType=" + iconType +
                ", animaFileName='" + animaFileName + '\'' +
                ", animaRepeatCount=" + animaRepeatCount +
                ", iconRes=" + iconRes +
                ", delayPlayAnimaDurations=" + delayPlayAnimaDurations +
                ", flags=" + flags +
                ", text='" + text + '\'' +
                ", hasPendingIntent=" + (pendingIntent != null) +
                ", icon=" + icon +
                ", expectWidth=" + expectWidth +
                ", expectHeight=" + expectHeight +
                ", loopStartFrameIndex=" + loopStartFrameIndex +
                ", pkg=" + pkg +
                ", primaryColor=" + primaryColor +
                ", secondaryColor=" + secondaryColor +
                ", secondaryColorTime=" + secondaryColorTime +
                ", customTextStyles=" + customTextStyles +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Same-instance shortcut. Otherwise both objects must have exactly the same class, so an
        // instance of a subclass never equals a plain Element.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Element element = (Element) obj;
        // Compares every field except version. The boxed Integer comparisons for width, height and
        // loop start give the same result as ==.
        return iconType == element.iconType &&
                animaRepeatCount == element.animaRepeatCount &&
                iconRes == element.iconRes &&
                Objects.equals(animaFileName, element.animaFileName) &&
                delayPlayAnimaDurations == element.delayPlayAnimaDurations &&
                flags == element.flags &&
                Objects.equals(text, element.text) &&
                Objects.equals(pendingIntent, element.pendingIntent) &&
                Objects.equals(icon, element.icon) &&

                Integer.valueOf(expectHeight).equals(element.expectHeight) &&
                Integer.valueOf(expectWidth).equals(element.expectWidth) &&
                Integer.valueOf(loopStartFrameIndex).equals(element.loopStartFrameIndex) &&

                Objects.equals(pkg, element.pkg) &&
                primaryColor == element.primaryColor &&
                secondaryColor == element.secondaryColor &&
                secondaryColorTime == element.secondaryColorTime &&
                Objects.equals(customTextStyles, element.customTextStyles);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields that equals compares, leaving out expected width, height
        // and loop start. Equal objects still get equal hashes, but elements that differ only in
        // those values collide.
        return Objects.hash(iconType, animaFileName, animaRepeatCount,
                iconRes, text, delayPlayAnimaDurations, flags, pendingIntent, icon, pkg, primaryColor, secondaryColor, secondaryColorTime, customTextStyles);
    }
}
