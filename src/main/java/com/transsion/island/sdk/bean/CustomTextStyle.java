/*
 * Describes one styled span of text as a Parcelable: a TextStyle, the value that style uses, and
 * start and end indices into the text. writeToParcel writes the style as its name string, the
 * value through writeValue, and then both indices. readFromParcel reads them back in that order
 * and turns the name into a TextStyle via TextStyle.Companion.convertTextStyle. Parceling applies
 * no version checks.
 */
package com.transsion.island.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.transsion.island.sdk.annotation.Version;

import java.util.Objects;

/**
 * 可自定不同样式的文字效果
 */
public class CustomTextStyle implements Parcelable {

    /**
     * 字体样式
     */
    @Version(minVersion = 200020017, name = "style")
    @Keep
    private TextStyle style;

    /**
     * style 样式对应的Value对象
     */
    @Version(minVersion = 200020017, name = "value")
    @Keep
    private Object value;

    /**
     * 自定义样式应用到原文的开始位置
     */
    @Version(minVersion = 200020017, name = "startIndex")
    @Keep
    private int startIndex;

    /**
     * 自定义样式应用到原文的结束位置
     */
    @Version(minVersion = 200020017, name = "endIndex")
    @Keep
    private int endIndex;

    public TextStyle getStyle() {
        return style;
    }

    /**
     * Sets all four fields together. The indices are not checked against each other or against any
     * text.
     */
    public void setStyle(TextStyle style, Object value, int startIndex, int endIndex) {
        this.style = style;
        this.value = value;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Accepts only an int, which is boxed to Integer; any other value type has to go through
     * setStyle.
     */
    public void setValue(int value) {
        this.value = value;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public static final Creator<CustomTextStyle> CREATOR = new Creator<CustomTextStyle>() {
        public CustomTextStyle createFromParcel(Parcel source) {
            return new CustomTextStyle(source);
        }

        public CustomTextStyle[] newArray(int size) {
            return new CustomTextStyle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CustomTextStyle that = (CustomTextStyle) o;
        return java.util.Objects.equals(style, that.style) &&
                java.util.Objects.equals(value, that.value) &&
                startIndex == that.startIndex &&
                endIndex == that.endIndex;
    }

    @Override
    public int hashCode() {
        // Value is left out, which still agrees with equals, because objects that equals treats as
        // equal also match on these three fields.
        return java.util.Objects.hash(style, startIndex, endIndex);
    }

    @Override
    public String toString() {
        return "CustomTextStyle{" +
                "style=" + style +
                ", value=" + value +
                ", startIndex=" + startIndex +
                ", endIndex=" + endIndex +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Style must be set before parceling, because its getStyle() string is written here and is
        // what readFromParcel converts back.
        dest.writeString(this.style.getStyle());
        // writeValue records the value's type along with it so readValue can rebuild it. The value
        // must be a type that Parcel.writeValue supports.
        dest.writeValue(this.value);
        dest.writeInt(this.startIndex);
        dest.writeInt(this.endIndex);
    }

    public void readFromParcel(Parcel source) {
        this.style = TextStyle.Companion.convertTextStyle(source.readString());
        this.value = source.readValue(Object.class.getClassLoader());
        this.startIndex = source.readInt();
        this.endIndex = source.readInt();
    }

    /**
     * Starts with a null style and value and both indices at 0; writeToParcel needs a style set
     * before it is called.
     */
    public CustomTextStyle() {
    }

    public CustomTextStyle(Parcel in) {
        this.readFromParcel(in);
    }
}
