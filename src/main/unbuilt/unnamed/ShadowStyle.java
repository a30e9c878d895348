/*
 * Mutable set of shadow drawing parameters: offsets, corner radius, blur, colors, stroke, shape
 * type and a clip flag. The constructor derives one dp-based default for the X and Y offsets and
 * the radius, and sets fixed ambient and spot colors. getBlurRadius falls back to half the X
 * offset when no blur is set. Setters only store values and never re-derive others.
 */
package unnamed;

import android.graphics.Color;

public final class ShadowStyle {
    public float offsetX;
    public float offsetY;
    public int innerColor;
    public float blurRadius;
    public int backgroundColor;
    public int spotColor;
    public float radius;
    public int strokeColor;
    public int shapeType;
    public float strokeWidth;
    public int borderColor;
    public int ambientColor;
    public boolean clipEnabled;

    public ShadowStyle() {
        // One 8 dp value converted to pixels seeds offsetX, offsetY and radius; a later change to
        // one of them does not affect the others.
        this.offsetX = IndicatorDimens.dpToPx(8.0F);
        this.offsetY = this.offsetX;
        this.radius = this.offsetX;
        // Parsed from hex strings once per instance.
        this.ambientColor = Color.parseColor("#8C18171C");
        this.spotColor = Color.parseColor("#8C6C6D72");
        // Fields not set here, such as blurRadius, strokeWidth and the other colors, start at zero
        // or false.
        this.shapeType = 0;
    }

    public final void setRadius(float value) {
        this.radius = value;
    }

    public final void setBlurRadius(float value) {
        this.blurRadius = value;
    }

    public final void setUniformOffset(float value) {
        // Sets both offsets to the same value; the blur radius follows offsetX only while
        // blurRadius is unset.
        setOffsets(value, value);
    }

    public final void setOffsets(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public final int getSpotColor() {
        return this.spotColor;
    }

    public final float getOffsetY() {
        return this.offsetY;
    }

    public final int getStrokeColor() {
        return this.strokeColor;
    }

    public final int getBorderColor() {
        return this.borderColor;
    }

    public final int getAmbientColor() {
        return this.ambientColor;
    }

    public final float getOffsetX() {
        return this.offsetX;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getInnerColor() {
        return this.innerColor;
    }

    public final boolean isClipEnabled() {
        return this.clipEnabled;
    }

    public final int getShapeType() {
        return this.shapeType;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final float getRadius() {
        return this.radius;
    }

    public final float getBlurRadius() {
        float f = this.blurRadius;
        // A blurRadius of zero or less counts as unset; with an offsetX of 16 px, the result is 8
        // px.
        return f > 0.0f ? f : (float) (this.offsetX / 2);
    }

    public final void setColors(int ambientColor, int spotColor) {
        setAmbientColor(ambientColor);
        // Goes through setSpotColorOverride, which stores the same field as setSpotColor.
        setSpotColorOverride(spotColor);
    }

    public final void setSpotColor(int value) {
        this.spotColor = value;
    }

    public final void setSpotColorOverride(int value) {
        this.spotColor = value;
    }

    public final void setOffsetY(float value) {
        this.offsetY = value;
    }

    public final void setStrokeColor(int value) {
        this.strokeColor = value;
    }

    public final void setBorderColor(int value) {
        this.borderColor = value;
    }

    public final void setAmbientColor(int value) {
        this.ambientColor = value;
    }

    public final void setOffsetX(float value) {
        this.offsetX = value;
    }

    public final void setBackgroundColor(int value) {
        this.backgroundColor = value;
    }

    public final void setInnerColor(int value) {
        this.innerColor = value;
    }

    public final void setClipEnabled(boolean value) {
        this.clipEnabled = value;
    }

    public final void setShapeType(int value) {
        this.shapeType = value;
    }

    public final void setStrokeWidth(float value) {
        this.strokeWidth = value;
    }
}
