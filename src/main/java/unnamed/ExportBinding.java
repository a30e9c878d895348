/*
 * Wraps the inflated export layout: the dimmed top area and the nested options sheet. inflate
 * builds the view tree, adds it to the parent only on request, then hands it to bind. bind looks
 * up each required view and has ExportSheetBinding bind the sheet's own views. A missing view
 * stops binding with a NullPointerException naming its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * View binding of export: the dimmed area above the export sheet and the sheet.
 */
public final class ExportBinding implements Binding {

    public final LinearLayout root;

    public final View top;

    public final ExportSheetBinding sheet;

    public ExportBinding(LinearLayout root, View top, ExportSheetBinding sheet) {
        this.root = root;
        this.top = top;
        this.sheet = sheet;
    }

    public static ExportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ExportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the new root comes back rather than the parent. A true
        // attachToParent needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.export, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ExportBinding bind(View rootView) {
        View top = rootView.findViewById(R.id.top);
        if (top == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.top)));
        }
        View sheetView = rootView.findViewById(R.id.sheet);
        if (sheetView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sheet)));
        }
        ExportSheetBinding sheet = ExportSheetBinding.bind(sheetView);
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new ExportBinding((LinearLayout) rootView, top, sheet);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
