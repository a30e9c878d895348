/*
 * Builds alert dialogs styled from Material alert dialog theme attributes. The constructor wraps
 * the context with an overlay theme and prepares a shape drawable as the window background. The
 * drawable is tinted from the theme's backgroundTint or the surface color, and rounded by the
 * platform dialog corner radius where available. The chaining overrides pass through to
 * AlertDialog.ua and cast the result back to this type. ua() creates the dialog, gives the
 * background the decor view's elevation, installs the background with the theme's insets and
 * attaches a touch listener that uses the same insets.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import com.google.android.material.dialog.InsetDialogOnTouchListener;

public class ThemedAlertDialogBuilder extends AlertDialog.ua {

    /**
     * Default style attribute and style resource read for the insets, the background tint and the
     * shape drawable.
     */
    public static final int DEF_STYLE_ATTR = AttrIds.alertDialogStyle;
    public static final int DEF_STYLE_RES = StyleRes.MaterialAlertDialog_MaterialComponents;
    /**
     * Attribute whose theme value, when it resolves, serves both as the context overlay and as the
     * dialog theme.
     */
    public static final int MATERIAL_ALERT_DIALOG_THEME_OVERLAY = AttrIds.materialAlertDialogTheme;

    /**
     * Computed once in the constructor. ua() passes the same Rect to the inset background and to
     * the touch listener, so the two agree.
     */
    public final Rect insets;

    /**
     * Installed as the window background in ua(). Only an ElevatedShapeDrawable receives the decor
     * view's elevation there.
     */
    public Drawable background;

    public ThemedAlertDialogBuilder(Context context) {
        // 0 means no explicit theme, so resolveTheme falls back to the overlay attribute.
        this(context, 0);
    }

    public ThemedAlertDialogBuilder(Context context, int overrideThemeResId) {
        // Both arguments are derived from the caller's context before super runs, since Java
        // allows no statements ahead of the super call.
        super(wrapWithOverlay(context), resolveTheme(context, overrideThemeResId));
        Context context2 = ub();
        Resources.Theme theme = context2.getTheme();
        insets = DialogInsets.createInsets(context2, DEF_STYLE_ATTR, DEF_STYLE_RES);
        int surfaceColor = ColorResolver.resolveNamedColor(context2, AttrIds.colorSurface, getClass().getCanonicalName());
        TypedArray a =
                context2.obtainStyledAttributes(
                        null, StyleableIds.MaterialAlertDialog, DEF_STYLE_ATTR, DEF_STYLE_RES);
        // Falls back to the resolved surface color when the style sets no backgroundTint.
        int backgroundColor =
                a.getColor(StyleableIds.MaterialAlertDialog_backgroundTint, surfaceColor);
        // The color has already been copied out, so the TypedArray can be returned to the system.
        a.recycle();
        ElevatedShapeDrawable materialShapeDrawable =
                new ElevatedShapeDrawable(context2, null, DEF_STYLE_ATTR, DEF_STYLE_RES);
        // The elevation overlay is prepared here. The elevation value itself is set in ua(), once
        // the window exists.
        materialShapeDrawable.initializeElevationOverlay(context2);
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(backgroundColor));

        // dialogCornerRadius is a platform attribute only from API 28 (P) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TypedValue value = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, value, true);
            float cornerSize = value.getDimension(ub().getResources().getDisplayMetrics());
            // Only a dimension of zero or more is used. For example, 28dp at density 2 gives 56px.
            // A missing or non-dimension value leaves the drawable's default corners.
            if (value.type == TypedValue.TYPE_DIMENSION && cornerSize >= 0) {
                materialShapeDrawable.setCornerRadius(cornerSize);
            }
        }

        this.background = materialShapeDrawable;
    }

    public static Context wrapWithOverlay(Context context) {
        int overlay = resolveOverlayTheme(context);
        Context c = ThemeOverlays.wrap(context, null, DEF_STYLE_ATTR, DEF_STYLE_RES);
        // Applies the default style's overlay first, then wraps in a ThemedContext only when the
        // overlay attribute resolved to a non-zero ID.
        return overlay == 0 ? c : new ThemedContext(c, overlay);
    }

    public static int resolveOverlayTheme(Context context) {
        TypedValue value = AttrResolver.resolve(context, MATERIAL_ALERT_DIALOG_THEME_OVERLAY);
        // An attribute that does not resolve gives 0, meaning no overlay.
        return (value == null) ? 0 : value.data;
    }

    public static int resolveTheme(Context context, int theme) {
        if (theme == 0) {
            // If the provided theme is 0, look up the overlay theme from context.
            return resolveOverlayTheme(context);
        }
        return theme;
    }

    /**
     * Like the overrides that follow, this casts the superclass result to this class so chained
     * calls keep this type.
     */
    @Override
    public ThemedAlertDialogBuilder ud(boolean cancelable) {
        return (ThemedAlertDialogBuilder) super.ud(cancelable);
    }

    @Override
    public ThemedAlertDialogBuilder ue(View customTitleView) {
        return (ThemedAlertDialogBuilder) super.ue(customTitleView);
    }

    @Override
    public ThemedAlertDialogBuilder uf(Drawable icon) {
        return (ThemedAlertDialogBuilder) super.uf(icon);
    }

    @Override
    public ThemedAlertDialogBuilder ug(int iconId) {
        return (ThemedAlertDialogBuilder) super.ug(iconId);
    }

    @Override
    public ThemedAlertDialogBuilder uh(CharSequence message) {
        return (ThemedAlertDialogBuilder) super.uh(message);
    }

    @Override
    public ThemedAlertDialogBuilder ui(
            CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
        return (ThemedAlertDialogBuilder) super.ui(items, checkedItems, listener);
    }

    @Override
    public ThemedAlertDialogBuilder uj(
            CharSequence neutralButtonText, final DialogInterface.OnClickListener listener) {
        return (ThemedAlertDialogBuilder) super.uj(neutralButtonText, listener);
    }

    @Override
    public ThemedAlertDialogBuilder uk(DialogInterface.OnCancelListener onCancelListener) {
        return (ThemedAlertDialogBuilder) super.uk(onCancelListener);
    }

    /**
     * Not an override: exposes ul under its own name and casts the result.
     */
    public ThemedAlertDialogBuilder withDismissListener(
            DialogInterface.OnDismissListener onDismissListener) {
        return (ThemedAlertDialogBuilder) super.ul(onDismissListener);
    }

    @Override
    public ThemedAlertDialogBuilder um(
            DialogInterface.OnKeyListener onKeyListener) {
        return (ThemedAlertDialogBuilder) super.um(onKeyListener);
    }

    @Override
    public ThemedAlertDialogBuilder un(int positiveButtonTextId, DialogInterface.OnClickListener listener) {
        return (ThemedAlertDialogBuilder) super.un(positiveButtonTextId, listener);
    }

    @Override
    public ThemedAlertDialogBuilder uo(CharSequence positiveButtonText, final DialogInterface.OnClickListener listener) {
        return (ThemedAlertDialogBuilder) super.uo(positiveButtonText, listener);
    }

    @Override
    public ThemedAlertDialogBuilder up(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        return (ThemedAlertDialogBuilder) super.up(adapter, checkedItem, listener);
    }

    @Override
    public ThemedAlertDialogBuilder uq(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        return (ThemedAlertDialogBuilder) super.uq(items, checkedItem, listener);
    }

    @Override
    public ThemedAlertDialogBuilder ur(int titleId) {
        return (ThemedAlertDialogBuilder) super.ur(titleId);
    }

    @Override
    public ThemedAlertDialogBuilder us(CharSequence title) {
        return (ThemedAlertDialogBuilder) super.us(title);
    }

    @Override
    public ThemedAlertDialogBuilder ut(int layoutResId) {
        return (ThemedAlertDialogBuilder) super.ut(layoutResId);
    }

    @Override
    public ThemedAlertDialogBuilder uu(View view) {
        return (ThemedAlertDialogBuilder) super.uu(view);
    }

    @Override
    public AlertDialog ua() {
        // The dialog is created first because its window and decor view are needed for the
        // elevation and the background.
        AlertDialog dialog = super.ua();

        final Window window = dialog.getWindow();
        final View dialogView = window.getDecorView();

        Drawable materialBackground = background;
        // A background replaced with any other drawable type is installed as is, without
        // elevation.
        if (background instanceof ElevatedShapeDrawable) {
            ((ElevatedShapeDrawable) materialBackground).setElevation(ViewCompat.uu(dialogView));
        }
        // Wrapping the background in the insets keeps the visible dialog shape inside the window
        // margins.
        window.setBackgroundDrawable(DialogInsets.insetBackground(materialBackground, insets));
        // The listener receives the same insets as the background, so touch handling matches the
        // drawn area.
        dialogView.setOnTouchListener(new InsetDialogOnTouchListener(dialog, insets));

        return dialog;
    }

    @Override
    public ThemedAlertDialogBuilder uc(ListAdapter adapter, final DialogInterface.OnClickListener listener) {
        return (ThemedAlertDialogBuilder) super.uc(adapter, listener);
    }
}
