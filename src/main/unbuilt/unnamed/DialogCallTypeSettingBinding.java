/*
 * Binds an inflated call-type settings dialog layout to typed fields, wrapping three found views
 * in their own binding classes: two SideLayoutBinding holders and one TitleBarBinding. inflate
 * builds the layout and passes its root to bind. bind looks up 13 children by id in a fixed order
 * and throws NullPointerException naming the first id it cannot find. The constructor only stores
 * what bind hands it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.lormetia.translatf.R;

public final class DialogCallTypeSettingBinding implements Binding {
    public final View autoNotificationDescBg;
    public final TextView autoNotificationDescription;
    /**
     * Typed as a ConstraintLayout Group, so the view under this id must be that class or a
     * subclass.
     */
    public final Group autoNotificationGroup;
    public final View autoNotificationLine;
    public final TextView autoNotificationMyDesc;
    public final TextView autoNotificationOtherDesc;
    public final SwitchMaterial autoNotificationSwitch;
    public final TextView autoNotificationTitle;
    public final TextView mySettingTitle;
    /**
     * Holds only the nested binding built from the view under mySideLayout, not the raw view
     * itself; otherSideLayout works the same way.
     */
    public final SideLayoutBinding mySideLayout;
    public final TextView otherSettingTitle;
    public final SideLayoutBinding otherSideLayout;
    public final ConstraintLayout root;
    public final TitleBarBinding titleLayout;

    /**
     * Stores references without checks; bind calls it only once every lookup has succeeded.
     */
    public DialogCallTypeSettingBinding(ConstraintLayout root, View autoNotificationDescBg, TextView autoNotificationDescription,
            Group autoNotificationGroup, View autoNotificationLine, TextView autoNotificationMyDesc, TextView autoNotificationOtherDesc,
            SwitchMaterial autoNotificationSwitch, TextView autoNotificationTitle, TextView mySettingTitle, SideLayoutBinding mySideLayout,
            TextView otherSettingTitle, SideLayoutBinding otherSideLayout, TitleBarBinding titleLayout) {
        this.root = root;
        this.autoNotificationDescBg = autoNotificationDescBg;
        this.autoNotificationDescription = autoNotificationDescription;
        this.autoNotificationGroup = autoNotificationGroup;
        this.autoNotificationLine = autoNotificationLine;
        this.autoNotificationMyDesc = autoNotificationMyDesc;
        this.autoNotificationOtherDesc = autoNotificationOtherDesc;
        this.autoNotificationSwitch = autoNotificationSwitch;
        this.autoNotificationTitle = autoNotificationTitle;
        this.mySettingTitle = mySettingTitle;
        this.mySideLayout = mySideLayout;
        this.otherSettingTitle = otherSettingTitle;
        this.otherSideLayout = otherSideLayout;
        this.titleLayout = titleLayout;
    }

    public static DialogCallTypeSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false, so the inflater returns the dialog's own root for bind and parent
     * only lends layout parameters; passing true with a null parent fails at addView.
     */
    public static DialogCallTypeSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.dialog_call_type_setting, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * i is set before each lookup so the error names the first missing id; mySideLayout is the
     * tenth of the 13 lookups and titleLayout the last.
     */
    public static DialogCallTypeSettingBinding bind(View rootView) {
        int i = R.id.autoNotificationDescBg;
        View view = ViewFinder.findChildViewById(rootView, i);
        if (view != null) {
            i = R.id.autoNotificationDescription;
            TextView textView = (TextView) ViewFinder.findChildViewById(rootView, i);
            if (textView != null) {
                i = R.id.autoNotificationGroup;
                Group group = (Group) ViewFinder.findChildViewById(rootView, i);
                if (group != null) {
                    i = R.id.autoNotificationLine;
                    View view2 = ViewFinder.findChildViewById(rootView, i);
                    if (view2 != null) {
                        i = R.id.autoNotificationMyDesc;
                        // The generic local names map by position to the constructor parameters:
                        // textView2 and textView3 become the my and other description texts.
                        TextView textView2 = (TextView) ViewFinder.findChildViewById(rootView, i);
                        if (textView2 != null) {
                            i = R.id.autoNotificationOtherDesc;
                            TextView textView3 = (TextView) ViewFinder.findChildViewById(rootView, i);
                            if (textView3 != null) {
                                i = R.id.autoNotificationSwitch;
                                // Needs SwitchMaterial or a subclass at this id, or the cast
                                // throws ClassCastException before the null check.
                                SwitchMaterial switchMaterial = (SwitchMaterial) ViewFinder.findChildViewById(rootView, i);
                                if (switchMaterial != null) {
                                    i = R.id.autoNotificationTitle;
                                    TextView textView4 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                    if (textView4 != null) {
                                        i = R.id.mySettingTitle;
                                        TextView textView5 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                        if (textView5 != null) {
                                            i = R.id.mySideLayout;
                                            View view3 = ViewFinder.findChildViewById(rootView, i);
                                            if (view3 != null) {
                                                // The nested binding is built as soon as its view is
                                                // found, before otherSettingTitle is searched, so a
                                                // failure inside SideLayoutBinding.bind surfaces
                                                // ahead of any later missing id.
                                                SideLayoutBinding mySide = SideLayoutBinding.bind(view3);
                                                i = R.id.otherSettingTitle;
                                                TextView textView6 = (TextView) ViewFinder.findChildViewById(rootView, i);
                                                if (textView6 != null) {
                                                    i = R.id.otherSideLayout;
                                                    View view4 = ViewFinder.findChildViewById(rootView, i);
                                                    if (view4 != null) {
                                                        SideLayoutBinding otherSide = SideLayoutBinding.bind(view4);
                                                        i = R.id.titleLayout;
                                                        View view5 = ViewFinder.findChildViewById(rootView, i);
                                                        if (view5 != null) {
                                                            // Arguments are evaluated left to right, so the
                                                            // ConstraintLayout cast of rootView runs before
                                                            // TitleBarBinding.bind(view5); titleLayout is the
                                                            // only nested binding created inside this call.
                                                            return new DialogCallTypeSettingBinding((ConstraintLayout) rootView, view, textView, group, view2,
                                                                    textView2, textView3, switchMaterial, textView4, textView5, mySide, textView6,
                                                                    otherSide, TitleBarBinding.bind(view5));
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of any branch whose lookup returned null, with i still holding
        // that id. For example, a layout lacking otherSideLayout reports that name, and
        // titleLayout is never searched.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override // unnamed.Binding
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout passed to bind, satisfying the Binding interface.
        return this.root;
    }
}
