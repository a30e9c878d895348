/*
 * Describes how a calendar item looks: fill, text and stroke colors, stroke width, shape, and
 * pixel insets. fromAttributes reads these from a style resource through a TypedArray. apply or
 * applyColors turns them into a TextView background: a filled, stroked shape inside a
 * RippleDrawable, wrapped in an InsetDrawable. The text color is set at the same time.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

public final class CalendarItemStyle {
    public final Rect insets;
    public final ColorStateList textColor;
    public final ColorStateList fillColor;
    public final ColorStateList strokeColor;
    public final int strokeWidth;
    public final ShapeModel shapeAppearance;

    /**
     * Every side of insets goes through Preconditions2.checkNonNegative before any field is
     * assigned. The Rect is stored as given, not copied.
     */
    public CalendarItemStyle(ColorStateList fillColor, ColorStateList textColor, ColorStateList strokeColor, int strokeWidth, ShapeModel shapeAppearance, Rect insets) {
        Preconditions2.checkNonNegative(insets.left);
        Preconditions2.checkNonNegative(insets.top);
        Preconditions2.checkNonNegative(insets.right);
        Preconditions2.checkNonNegative(insets.bottom);
        this.insets = insets;
        this.textColor = textColor;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Absent inset, stroke width and shape attributes all fall back to 0. A style with no
     * insetLeft therefore yields an inset of 0 on that side.
     */
    public static CalendarItemStyle fromAttributes(Context context, int i) {
        // A resource ID of 0 names no style, so it is rejected before obtainStyledAttributes is
        // called.
        Preconditions2.checkArgument(i != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray attributes = context.obtainStyledAttributes(i, MaterialStyleables.MaterialCalendarItem);
        int dimensionPixelOffset = attributes.getDimensionPixelOffset(MaterialStyleables.MaterialCalendarItem_android_insetLeft, 0);
        int dimensionPixelOffset2 = attributes.getDimensionPixelOffset(MaterialStyleables.MaterialCalendarItem_android_insetTop, 0);
        int dimensionPixelOffset3 = attributes.getDimensionPixelOffset(MaterialStyleables.MaterialCalendarItem_android_insetRight, 0);
        int dimensionPixelOffset4 = attributes.getDimensionPixelOffset(MaterialStyleables.MaterialCalendarItem_android_insetBottom, 0);
        Rect rect = new Rect(dimensionPixelOffset, dimensionPixelOffset2, dimensionPixelOffset3, dimensionPixelOffset4);
        ColorStateList fillColor = MaterialResourceUtils.getColorStateList(context, attributes, MaterialStyleables.MaterialCalendarItem_itemFillColor);
        ColorStateList textColor = MaterialResourceUtils.getColorStateList(context, attributes, MaterialStyleables.MaterialCalendarItem_itemTextColor);
        ColorStateList strokeColor = MaterialResourceUtils.getColorStateList(context, attributes, MaterialStyleables.MaterialCalendarItem_itemStrokeColor);
        // Stroke width uses getDimensionPixelSize, while the insets use getDimensionPixelOffset,
        // so the two convert dimensions to pixels by different rounding rules.
        int dimensionPixelSize = attributes.getDimensionPixelSize(MaterialStyleables.MaterialCalendarItem_itemStrokeWidth, 0);
        // Both the shape appearance and its overlay resource IDs feed one ShapeModel builder. A 0
        // ID means that attribute was absent.
        ShapeModel shapeAppearance = ShapeModel.builder(context, attributes.getResourceId(MaterialStyleables.MaterialCalendarItem_itemShapeAppearance, 0), attributes.getResourceId(MaterialStyleables.MaterialCalendarItem_itemShapeAppearanceOverlay, 0)).build();
        // Recycling happens only after every attribute has been read, because the TypedArray must
        // not be used once recycled.
        attributes.recycle();
        return new CalendarItemStyle(fillColor, textColor, strokeColor, dimensionPixelSize, shapeAppearance, rect);
    }

    public int getBottomInset() {
        return this.insets.bottom;
    }

    public int getTopInset() {
        return this.insets.top;
    }

    public void apply(TextView textView) {
        applyColors(textView, null, null);
    }

    /**
     * A null backgroundColor or foregroundColor falls back to the style's fill or text color.
     * apply passes null for both, so it uses the style's colors alone.
     */
    public void applyColors(TextView textView, ColorStateList backgroundColor, ColorStateList foregroundColor) {
        ShapeBackgroundDrawable backgroundDrawable = new ShapeBackgroundDrawable();
        // A second drawable with the same shape acts as the ripple mask, so the ripple is confined
        // to the item's shape.
        ShapeBackgroundDrawable maskDrawable = new ShapeBackgroundDrawable();
        backgroundDrawable.setShapeAppearanceModel(this.shapeAppearance);
        maskDrawable.setShapeAppearanceModel(this.shapeAppearance);
        if (backgroundColor == null) {
            backgroundColor = this.fillColor;
        }
        backgroundDrawable.setFillColor(backgroundColor);
        backgroundDrawable.setStroke(this.strokeWidth, this.strokeColor);
        if (foregroundColor == null) {
            foregroundColor = this.textColor;
        }
        textView.setTextColor(foregroundColor);
        // The ripple color always comes from the style's textColor at alpha 30 of 255, even when a
        // foregroundColor override was given.
        RippleDrawable rippleDrawable = new RippleDrawable(this.textColor.withAlpha(30), backgroundDrawable, maskDrawable);
        Rect rect = this.insets;
        // The ripple is wrapped in an InsetDrawable using the stored insets, so the background is
        // drawn inside the cell by those pixel amounts, before it is passed with the text view to
        // ViewCompat.R.
        ViewCompat.R(textView, new InsetDrawable(rippleDrawable, rect.left, rect.top, rect.right, rect.bottom));
    }
}
