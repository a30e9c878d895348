/*
 * View binding for the dialog_call_type layout, holding typed references to its title, close icon,
 * call button, tip text, AI group, bottom spacer and two nested side layouts. The inflate
 * overloads inflate the layout without attaching it, optionally add it to the parent, then hand
 * the root to bind. bind looks up each required child by ID in a fixed order and wraps the two
 * included side views in their own CallSideLayoutBinding. The first missing view stops the lookup
 * and raises an exception naming that view's resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translate.lib.widget.target35.Target35BottomReimburseView;
import com.lormetia.translatf.R;

public final class DialogCallTypeBinding implements ViewBinding2 {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Target35BottomReimburseView bottomSpace;

    @NonNull
    public final GlassButton callBtn;

    @NonNull
    public final TextView callTip;

    @NonNull
    public final ImageView close;

    @NonNull
    public final Group groupAi;

    /**
     * Nested binding over the included side view; its children are resolved by
     * CallSideLayoutBinding.bind, not by this class.
     */
    @NonNull
    public final CallSideLayoutBinding mySideLayout;

    @NonNull
    public final CallSideLayoutBinding otherSideLayout;

    @NonNull
    public final TextView title;

    /**
     * Only stores the references it is given and performs no lookups or checks; bind is the path
     * that guarantees every view exists.
     */
    public DialogCallTypeBinding(@NonNull ConstraintLayout rootView, @NonNull Target35BottomReimburseView bottomSpace, @NonNull GlassButton callBtn, @NonNull TextView callTip, @NonNull ImageView close, @NonNull Group groupAi, @NonNull CallSideLayoutBinding mySideLayout, @NonNull CallSideLayoutBinding otherSideLayout, @NonNull TextView title) {
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.callBtn = callBtn;
        this.callTip = callTip;
        this.close = close;
        this.groupAi = groupAi;
        this.mySideLayout = mySideLayout;
        this.otherSideLayout = otherSideLayout;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCallTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCallTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand, so attachToParent true
        // requires a non-null parent because parent.addView is called directly on it.
        View root = inflater.inflate(R.layout.dialog_call_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCallTypeBinding bind(@NonNull View rootView) {
        // id always holds the ID currently being looked up, so when any lookup fails it still
        // names that view; for example, if callBtn is absent, id is R.id.callBtn when the
        // exception is built.
        int id = R.id.bottomSpace;
        Target35BottomReimburseView bottomSpace = (Target35BottomReimburseView) ViewFinder.findChildViewById(rootView, id);
        if (bottomSpace != null) {
            id = R.id.callBtn;
            GlassButton callBtn = (GlassButton) ViewFinder.findChildViewById(rootView, id);
            if (callBtn != null) {
                id = R.id.call_tip;
                TextView callTip = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (callTip != null) {
                    id = R.id.close;
                    ImageView close = (ImageView) ViewFinder.findChildViewById(rootView, id);
                    if (close != null) {
                        id = R.id.groupAi;
                        Group groupAi = (Group) ViewFinder.findChildViewById(rootView, id);
                        if (groupAi != null) {
                            id = R.id.mySideLayout;
                            View mySideLayoutView = ViewFinder.findChildViewById(rootView, id);
                            if (mySideLayoutView != null) {
                                // The nested binding is created right after its view is found, so
                                // a child missing inside the side layout fails here, before
                                // otherSideLayout is even looked up.
                                CallSideLayoutBinding mySideLayout = CallSideLayoutBinding.bind(mySideLayoutView);
                                id = R.id.otherSideLayout;
                                View otherSideLayoutView = ViewFinder.findChildViewById(rootView, id);
                                if (otherSideLayoutView != null) {
                                    CallSideLayoutBinding otherSideLayout = CallSideLayoutBinding.bind(otherSideLayoutView);
                                    id = R.id.title;
                                    TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
                                    if (title != null) {
                                        // The root is cast to ConstraintLayout, so binding a view
                                        // whose root is another type throws ClassCastException
                                        // rather than the missing-view error.
                                        return new DialogCallTypeBinding((ConstraintLayout) rootView, bottomSpace, callBtn, callTip, close,
                                                groupAi, mySideLayout, otherSideLayout, title);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
