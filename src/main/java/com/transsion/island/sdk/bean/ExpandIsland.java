/*
 * Holds the content of an expanded island card and moves it across a Parcel. The card holds icon
 * and image elements, title, package, subtitle, up to three action elements, and dismiss and click
 * pending intents. It also holds display flags, media status, and later timing, text-style,
 * show-time and translation fields. writeToParcel writes a fixed base block, then adds each later
 * field group only when FeatureVersionManager reports that group's feature name as supported.
 * readFromParcel reads the same sequence, takes the sender's version from the stream and checks
 * each later group against that version. The two methods must stay in step value for value,
 * because a Parcel carries no field names.
 */
package com.transsion.island.sdk.bean;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.transsion.island.sdk.annotation.Version;
import com.transsion.island.sdk.version.FeatureVersionManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * This class represents the information of the expand content.
 * {@link #icon} represents the icon of the app
 * {@link #bigImage} represents the big picture of  the island
 * {@link #title} represents the title
 * {@link #pkg} represents the packageId of this app
 * {@link #describe} represents the subtitle
 * {@link #action1} represents the information of button one
 * {@link #action2} represents the information of button two
 * {@link #action3} represents the information of button three
 * {@link #normalDismissPendingIntent} represents the content of this card is dismissed normally
 * {@link #forceDismissPendingIntent} represents the content of this card is dismissed forcibly
 * {@link #flags} represents the display flags of this card
 * {@link #mediaStatus} MediaStatus binding data for media type expand card
 * {@link #clickExpandCardPendingIntent} represents the intent for a click on the expand card area
 * {@link #cardTemplateType}
 * {@link #startActionTime}
 * {@link #endCountdownTime}
 * {@link #isSubTitleTimer}
 * {@link #subTitleIconRes}
 */
public class ExpandIsland implements Parcelable {

    /**
     * The name in each Version annotation is the same string the parcel methods pass to
     * FeatureVersionManager for that field, as with "Translation" on the translation field; a
     * renamed annotation and a changed string in those checks have to move together.
     */
    @Version(minVersion = 200000000,name = "icon")
    @Keep
    private Element icon;
    @Version(minVersion = 200000000,name = "bigImage")
    @Keep
    private Element bigImage;
    @Version(minVersion = 200000000,name = "title")
    @Keep
    private String title;
    @Version(minVersion = 200000000,name = "pkg")
    @Keep
    private String pkg;
    @Version(minVersion = 200000000,name = "describe" )
    @Keep
    private String describe;
    @Version(minVersion = 200000000,name = "action1" )
    @Keep
    private Element action1;
    @Version(minVersion = 200000000,name = "action2")
    @Keep
    private Element action2;
    @Version(minVersion = 200000000,name = "normalDismissPendingIntent")
    @Keep
    private PendingIntent normalDismissPendingIntent;
    @Version(minVersion = 200000000, name = "forceDismissPendingIntent")
    @Keep
    private PendingIntent forceDismissPendingIntent;
    /**
     * Default display flags, written and read as a plain int in the base block; toString prints
     * this value in binary.
     */
    @Version(minVersion = 200000000, name = "flags")
    @Keep
    private int flags = 140;
    @Version(minVersion = 200000000, name = "clickExpandCardPendingIntent")
    @Keep
    private PendingIntent clickExpandCardPendingIntent;
    /**
     * Written right after the base block; readFromParcel replaces it with the sender's value, so
     * on a received card it holds the sender's version rather than this build's default.
     */
    @Version(minVersion = 200000009,name = "version")
    @Keep
    private int version = 200020022;
    @Version(minVersion = 200010000,name = "mediaStatus")
    @Keep
    private MediaStatus mediaStatus;
    @Version(minVersion = 200020000, name = "action3")
    @Keep
    private Element action3;
    /**
     * Reached through isClickSupportRelatedAnimSupport and setClickSupportRelatedAnimSupport,
     * whose names differ from the field's; it travels as an int, 1 for true and 0 for false.
     */
    @Version(minVersion = 200020000, name = "isClickSupportRelatedAnim")
    @Keep
    private boolean isClickSupportRelatedAnim = false;
    /**
     * since version 200020017.
     */
    @Version(minVersion = 200020017, name = "cardTemplateType")
    @Keep
    private int cardTemplateType = 0;

    /**
     *  since version 200020017.
     */
    @Version(minVersion = 200020017, name = "startActionTime")
    @Keep
    private long startActionTime = 0;

    /**
     *  since version 200020017.
     */
    @Version(minVersion = 200020017, name = "endCountdownTime")
    @Keep
    private long endCountdownTime = 0;

    /**
     *  since version 200020017.
     */
    @Version(minVersion = 200020017, name = "isSubTitleTimer")
    @Keep
    private boolean isSubTitleTimer = false;

    /**
     *  since version 200020017.
     */
    @Version(minVersion = 200020017, name = "subTitleIconRes")
    @Keep
    private int subTitleIconRes = 0;

    /**
     *  since version 200020017.
     */
    @Version(minVersion = 200020017, name = "enableCardAnimation")
    @Keep
    private boolean enableCardAnimation = false;

    /**
     *  since version 200020020.
     */
    @Version(minVersion = 200020020, name = "cardShowTime")
    @Keep
    private CardShowTime cardShowTime = CardShowTime.ShortDuration();

    /**
     *  since version 200020017.
     */
    @Version(minVersion = 200020017, name = "titleCustomTextStyle")
    @Keep
    private List<CustomTextStyle> titleCustomTextStyle = new ArrayList<>();

    /**
     *  since version 200020017.
     */
    @Version(minVersion = 200020017, name = "subTitleCustomTextStyle")
    @Keep
    private List<CustomTextStyle> subTitleCustomTextStyle = new ArrayList<>();

    /**
     *  since version 200020021.
     */
    @Version(minVersion = 200020021, name = "Translation")
    @Keep
    private Translation translation = null;


    /**
     * Leaves every field at its declared default, so a card built this way carries empty title and
     * subtitle style lists and a ShortDuration show time until setters change them.
     */
    public ExpandIsland(){}

    /**
     * Used by CREATOR; fills the fields straight from the parcel, in the same order writeToParcel
     * wrote them.
     */
    public ExpandIsland(Parcel parcel){
        readFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares the base fields plus mediaStatus, action3, cardShowTime and translation. The
     * template type, the start and countdown times, the subtitle timer and icon, both animation
     * switches and both text-style lists are not compared, so two cards that differ only there are
     * equal. hashCode hashes the same set, which keeps the two methods consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ExpandIsland that = (ExpandIsland) o;
        return  Objects.equals(icon, that.icon) &&
                Objects.equals(bigImage, that.bigImage) &&
                Objects.equals(title, that.title) &&
                Objects.equals(describe, that.describe) &&
                Objects.equals(action1, that.action1) &&
                Objects.equals(action2, that.action2) &&
                Objects.equals(pkg, that.pkg) &&
                flags == that.flags &&
                Objects.equals(normalDismissPendingIntent, that.normalDismissPendingIntent) &&
                Objects.equals(forceDismissPendingIntent, that.forceDismissPendingIntent) &&
                Objects.equals(clickExpandCardPendingIntent, that.clickExpandCardPendingIntent) &&
                Objects.equals(mediaStatus, that.mediaStatus) &&
                Objects.equals(action3, that.action3) &&
                Objects.equals(cardShowTime, that.cardShowTime) &&
                Objects.equals(translation, that.translation);
    }

    public Element getAction1() {
        return action1;
    }

    public Element getAction2() {
        return action2;
    }

    public Element getAction3() {
        return action3;
    }

    public Element getBigImage() {
        return bigImage;
    }

    public CardShowTime getCardShowTime() {
        return cardShowTime;
    }

    public int getCardTemplateType() {
        return cardTemplateType;
    }

    public PendingIntent getClickExpandCardPendingIntent() {
        return clickExpandCardPendingIntent;
    }

    public String getDescribe() {
        return describe;
    }

    public long getEndCountdownTime() {
        return endCountdownTime;
    }

    public int getFlags() {
        return flags;
    }

    public PendingIntent getForceDismissPendingIntent() {
        return forceDismissPendingIntent;
    }

    public Element getIcon() {
        return icon;
    }

    public MediaStatus getMediaStatus() {
        return mediaStatus;
    }

    public PendingIntent getNormalDismissPendingIntent() {
        return normalDismissPendingIntent;
    }

    public String getPkg() {
        return pkg;
    }

    public long getStartActionTime() {
        return startActionTime;
    }

    /**
     * Returns the held list itself, so edits made through it change this card and what
     * writeToParcel later sends.
     */
    public List<CustomTextStyle> getSubTitleCustomTextStyle() {
        return subTitleCustomTextStyle;
    }

    public int getSubTitleIconRes() {
        return subTitleIconRes;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the held list itself; adding styles to it changes the title styling this card writes
     * out.
     */
    public List<CustomTextStyle> getTitleCustomTextStyle() {
        return titleCustomTextStyle;
    }

    public Translation getTranslation() {
        return translation;
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields equals compares, so equal cards get equal hashes; a field added
        // to one method has to be added to the other.
        return Objects.hash(
                icon,
                bigImage,
                title,
                describe,
                action1,
                action2,
                pkg,
                normalDismissPendingIntent,
                forceDismissPendingIntent,
                flags,
                clickExpandCardPendingIntent,
                mediaStatus,
                action3,
                cardShowTime,
                translation);
    }

    public boolean isClickSupportRelatedAnimSupport() {
        return isClickSupportRelatedAnim;
    }

    public boolean isEnableCardAnimation() {
        return enableCardAnimation;
    }

    public boolean isSubTitleTimer() {
        return isSubTitleTimer;
    }

    /**
     * Reads the base block in write order, then the version int, then each later group only if its
     * feature name is supported at that version. When a group is skipped, its fields keep their
     * current values. Removing, adding or reordering any read shifts every value read after it, so
     * it must mirror writeToParcel exactly.
     */
    public void readFromParcel(Parcel in) {
        // Element's class loader is passed so the nested element can be rebuilt; the
        // pending-intent and other nested reads below pass their own types' loaders for the same
        // reason.
        icon = in.readParcelable(Element.class.getClassLoader());
        bigImage = in.readParcelable(Element.class.getClassLoader());
        title = in.readString();
        pkg = in.readString();
        describe = in.readString();
        action1 = in.readParcelable(Element.class.getClassLoader());
        action2 = in.readParcelable(Element.class.getClassLoader());

        normalDismissPendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        forceDismissPendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        flags = in.readInt();
        clickExpandCardPendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        version = in.readInt();
        // Remember the sender's version; later fields are read only if that version has them
        FeatureVersionManager.getInstance().version = version;
        if(FeatureVersionManager.getInstance().isVersionSupported("mediaStatus",version)) {
            mediaStatus = in.readParcelable(MediaStatus.class.getClassLoader());
        }
        if(FeatureVersionManager.getInstance().isVersionSupported("action3",version)) {
            action3 = in.readParcelable(Element.class.getClassLoader());
        }
        if(FeatureVersionManager.getInstance().isVersionSupported("isClickSupportRelatedAnim",version)) {
            isClickSupportRelatedAnim = in.readInt() == 1;
        }
        // This single check governs six values read in a fixed sequence: the template type, the
        // start and countdown times as longs, the subtitle-timer flag as 0 or 1, the subtitle icon
        // int and the animation flag as 0 or 1.
        if(FeatureVersionManager.getInstance().isVersionSupported("cardTemplateType",version)) {
            cardTemplateType = in.readInt();
            startActionTime = in.readLong();
            endCountdownTime = in.readLong();
            isSubTitleTimer = in.readInt() == 1;
            subTitleIconRes = in.readInt();
            enableCardAnimation = in.readInt() == 1;
        }

        if(FeatureVersionManager.getInstance().isVersionSupported("titleCustomTextStyle",version)) {
            // readList appends into the list the field already holds, which is an empty ArrayList
            // on a newly constructed card.
            in.readList(titleCustomTextStyle,CustomTextStyle.class.getClassLoader());
        }

        if(FeatureVersionManager.getInstance().isVersionSupported("subTitleCustomTextStyle",version)) {
            in.readList(subTitleCustomTextStyle,CustomTextStyle.class.getClassLoader());
        }
        if(FeatureVersionManager.getInstance().isVersionSupported("cardShowTime",version)) {
            // The show time travels as the int returned by getTime and is turned back into a
            // CardShowTime by the companion converter.
            int time = in.readInt();
            cardShowTime = CardShowTime.Companion.convertCardShowTime(time);
        }
        if(FeatureVersionManager.getInstance().isVersionSupported("Translation",version)) {
            translation = in.readParcelable(Translation.class.getClassLoader());
        }
    }

    public void setAction1(Element action1) {
        this.action1 = action1;
    }

    public void setAction2(Element action2) {
        this.action2 = action2;
    }

    public void setAction3(Element action3) {
        this.action3 = action3;
    }

    public void setBigImage(Element bigImage) {
        this.bigImage = bigImage;
    }

    public void setCardShowTime(CardShowTime cardShowTime) {
        this.cardShowTime = cardShowTime;
    }

    public void setCardTemplateType(int cardTemplateType) {
        this.cardTemplateType = cardTemplateType;
    }

    public void setClickExpandCardPendingIntent(PendingIntent clickExpandCardPendingIntent) {
        this.clickExpandCardPendingIntent = clickExpandCardPendingIntent;
    }

    public void setClickSupportRelatedAnimSupport(boolean clickSupportRelatedAnimSupport) {
        isClickSupportRelatedAnim = clickSupportRelatedAnimSupport;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEnableCardAnimation(boolean enableCardAnimation) {
        this.enableCardAnimation = enableCardAnimation;
    }

    public void setEndCountdownTime(long endCountdownTime) {
        this.endCountdownTime = endCountdownTime;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setForceDismissPendingIntent(PendingIntent forceDismissPendingIntent) {
        this.forceDismissPendingIntent = forceDismissPendingIntent;
    }

    public void setIcon(Element icon) {
        this.icon = icon;
    }

    public void setMediaStatus(MediaStatus mediaStatus) {
        this.mediaStatus = mediaStatus;
    }

    public void setNormalDismissPendingIntent(PendingIntent normalDismissPendingIntent) {
        this.normalDismissPendingIntent = normalDismissPendingIntent;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setStartActionTime(long startActionTime) {
        this.startActionTime = startActionTime;
    }

    /**
     * Keeps the given list as is rather than copying it; writeToParcel sends whatever the list
     * contains when it runs.
     */
    public void setSubTitleCustomTextStyle(List<CustomTextStyle> subTitleCustomTextStyle) {
        this.subTitleCustomTextStyle = subTitleCustomTextStyle;
    }

    public void setSubTitleIconRes(int subTitleIconRes) {
        this.subTitleIconRes = subTitleIconRes;
    }

    public void setSubTitleTimer(boolean subTitleTimer) {
        isSubTitleTimer = subTitleTimer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the given list as is; a later writeToParcel writes its current items when the
     * titleCustomTextStyle feature is supported.
     */
    public void setTitleCustomTextStyle(List<CustomTextStyle> titleCustomTextStyle) {
        this.titleCustomTextStyle = titleCustomTextStyle;
    }

    public void setTranslation(Translation translation) {
        this.translation = translation;
    }

    @Override
    public String toString() {
        // Pending intents appear only as present or absent, not their contents, and flags appear
        // in binary: the default 140 prints as 10001100.
        return "ExpandIsland{" +
                "icon=" + icon +
                ", bigImage=" + bigImage +
                ", title='" + title + '\'' +
                ", pkg='" + pkg + '\'' +
                ", describe='" + describe + '\'' +
                ", action1=" + action1 +
                ", action2=" + action2 +
                ", flags=" + Integer.toBinaryString(flags) +
                ", hasNormalPendingIntent=" + (normalDismissPendingIntent != null) +
                ", hasForcePendingIntent=" + (forceDismissPendingIntent != null)+
                ", hasClickExpandCardPendingIntent=" + (clickExpandCardPendingIntent != null)+
                ", mediaStatus=" + mediaStatus +
                ", action3=" + action3 +
                ", isClickSupportRelatedAnim=" + isClickSupportRelatedAnim +
                ", cardTemplateType=" + cardTemplateType +
                ", startActionTime=" + startActionTime +
                ", endCountdownTime=" + endCountdownTime +
                ", isSubTitleTimer=" + isSubTitleTimer +
                ", subTitleIconRes=" + subTitleIconRes +
                ", enableCardAnimation=" + enableCardAnimation +
                ", titleCustomTextStyle=" + titleCustomTextStyle +
                ", subTitleCustomTextStyle=" + subTitleCustomTextStyle +
                ", cardShowTime=" + cardShowTime +
                ", translation=" + translation +
                '}';
    }

    /**
     * Always writes the base block through clickExpandCardPendingIntent, then adds each later
     * group only when the one-argument isVersionSupported accepts its feature name. The flags
     * parameter is the parcel write flag and is handed on to nested writes; this.flags is the
     * card's own display flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(icon,flags);
        dest.writeParcelable(bigImage,flags);
        dest.writeString(title);
        dest.writeString(pkg);
        dest.writeString(describe);
        dest.writeParcelable(action1,flags);
        dest.writeParcelable(action2,flags);
        dest.writeParcelable(normalDismissPendingIntent,flags);
        dest.writeParcelable(forceDismissPendingIntent,flags);
        dest.writeInt(this.flags);
        dest.writeParcelable(clickExpandCardPendingIntent,flags);
        // The version goes out before every gated group because readFromParcel uses it to decide
        // which groups follow.
        if(FeatureVersionManager.getInstance().isVersionSupported("version")) {
            dest.writeInt(version);
        }
        if(FeatureVersionManager.getInstance().isVersionSupported("mediaStatus")) {
            dest.writeParcelable(mediaStatus,flags);
        }
        if(FeatureVersionManager.getInstance().isVersionSupported("action3")) {
            dest.writeParcelable(action3,flags);
        }

        if(FeatureVersionManager.getInstance().isVersionSupported("isClickSupportRelatedAnim")) {
            dest.writeInt(isClickSupportRelatedAnim ? 1 : 0);
        }
        // These six values must keep the same order and types as the block under the same feature
        // name in readFromParcel.
        if(FeatureVersionManager.getInstance().isVersionSupported("cardTemplateType")) {
            dest.writeInt(cardTemplateType);
            dest.writeLong(startActionTime);
            dest.writeLong(endCountdownTime);
            dest.writeInt(isSubTitleTimer ? 1 : 0);
            dest.writeInt(subTitleIconRes);
            dest.writeInt(enableCardAnimation ? 1 : 0);
        }

        if(FeatureVersionManager.getInstance().isVersionSupported("titleCustomTextStyle")) {
            // writeList writes the CustomTextStyle items; the reading side rebuilds them with
            // CustomTextStyle's class loader.
            dest.writeList(titleCustomTextStyle);
        }

        if(FeatureVersionManager.getInstance().isVersionSupported("subTitleCustomTextStyle")) {
            dest.writeList(subTitleCustomTextStyle);
        }
        if(FeatureVersionManager.getInstance().isVersionSupported("cardShowTime")) {
            // cardShowTime is dereferenced here, so it must be non-null whenever this group is
            // written; its default is ShortDuration.
            dest.writeInt(cardShowTime.getTime());
        }
        if(FeatureVersionManager.getInstance().isVersionSupported("Translation")) {
            dest.writeParcelable(translation,flags);
        }
    }

    /**
     * Android uses CREATOR to rebuild cards from a parcel; createFromParcel delegates to the
     * Parcel constructor, and newArray returns a typed array of the requested size.
     */
    public static final Creator<ExpandIsland> CREATOR = new Creator<ExpandIsland>() {
        @Override
        public ExpandIsland createFromParcel(Parcel source) {
            return new ExpandIsland(source);
        }

        @Override
        public ExpandIsland[] newArray(int size) {
            return new ExpandIsland[size];
        }
    };
}
