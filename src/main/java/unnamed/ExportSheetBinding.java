/*
 * Wraps the export options sheet: the close icon, the share-as-text and share-as-file choices, the
 * timestamp switch, the share button and a bottom spacer. inflate builds the tree and adds it to
 * the parent only on request. bind finds each view by id and rejects the layout if any is absent.
 * ExportBinding calls bind on the sheet view it finds, so both bindings point at one shared tree.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

/**
 * View binding of export_sheet: the export options sheet (share as text or file, timestamps).
 */
public final class ExportSheetBinding implements Binding {

    public final LinearLayout root;

    public final LinearLayout sheetContainer;

    public final ImageView close;

    public final TextView shareTextContent;

    public final TextView shareTxt;

    public final SwitchCompat timestampSwitch;

    public final Button shareBtn;

    public final View bottomSpace;

    /**
     * Holds references only; bind has already checked each view, so every field is non-null when
     * built through bind or inflate.
     */
    public ExportSheetBinding(LinearLayout root, LinearLayout sheetContainer, ImageView close, TextView shareTextContent, TextView shareTxt, SwitchCompat timestampSwitch, Button shareBtn, View bottomSpace) {
        this.root = root;
        this.sheetContainer = sheetContainer;
        this.close = close;
        this.shareTextContent = shareTextContent;
        this.shareTxt = shareTxt;
        this.timestampSwitch = timestampSwitch;
        this.shareBtn = shareBtn;
        this.bottomSpace = bottomSpace;
    }

    public static ExportSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent fails at addView, so the one-argument overload always
     * passes false.
     */
    public static ExportSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.export_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Views are checked in layout order and the first missing one throws a NullPointerException
     * naming that resource. The views after it are never looked up. Renaming or removing an id in
     * export_sheet therefore breaks every caller at bind time, not later.
     */
    public static ExportSheetBinding bind(View rootView) {
        LinearLayout sheetContainer = rootView.findViewById(R.id.sheet_container);
        if (sheetContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sheet_container)));
        }
        ImageView close = rootView.findViewById(R.id.close);
        if (close == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.close)));
        }
        TextView shareTextContent = rootView.findViewById(R.id.share_text_content);
        if (shareTextContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.share_text_content)));
        }
        TextView shareTxt = rootView.findViewById(R.id.share_txt);
        if (shareTxt == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.share_txt)));
        }
        // The variable's declared type fixes the type findViewById returns; a plain Switch under
        // this id would throw ClassCastException here.
        SwitchCompat timestampSwitch = rootView.findViewById(R.id.timestamp_switch);
        if (timestampSwitch == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.timestamp_switch)));
        }
        Button shareBtn = rootView.findViewById(R.id.share_btn);
        if (shareBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.share_btn)));
        }
        View bottomSpace = rootView.findViewById(R.id.bottom_space);
        if (bottomSpace == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.bottom_space)));
        }
        // The root cast assumes export_sheet's top element is a LinearLayout.
        return new ExportSheetBinding((LinearLayout) rootView, sheetContainer, close, shareTextContent, shareTxt, timestampSwitch, shareBtn, bottomSpace);
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
