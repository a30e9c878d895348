/*
 * Builds a typed holder for twenty-five child views of R.layout.activity_mail_login plus its
 * FrameLayout root. inflate creates the layout and passes the root to bind. bind looks every view
 * up in a fixed order and hands them, in that same order, to the private constructor, so every
 * field is non-null once a binding exists. A lookup that returns null ends the search at once and
 * becomes a NullPointerException naming that view's resource. Adding a view takes a field, a
 * constructor parameter and one more step in bind, all kept in the same order.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.lormetia.account.VerificationCodeView;
import com.lormetia.translate.lib.widget.glass.GlassButton;
import com.lormetia.translatf.R;

/**
 * Holds the views of R.layout.activity_mail_login, the e-mail sign-in screen: its three steps (e-mail,
 * code, name) share one layout and the screen shows the views of the current step.
 */
public final class MailLoginBinding implements ViewBinding2 {
    /**
     * Private, unlike the other fields; callers reach it only through getRoot, typed FrameLayout.
     */
    private final FrameLayout rootView;
    /**
     * Typed as plain View, like vCloseClick and tvSkipClick, so bind accepts any view class under
     * these ids.
     */
    public final View touchLayer;
    public final ImageView ivClose;
    public final View vCloseClick;
    public final TextView tvSkip;
    public final View tvSkipClick;
    public final ImageView ivLogo;
    public final TextView tvLog;
    public final TextView tvEnterCode;
    public final TextView tvEnterDesc;
    public final TextView tvWhatName;
    public final TextView tvEnterName;
    public final EditText edtMail;
    public final TextView tvMailError;
    /**
     * Its class comes from the account module; bind's generic lookup casts to it on assignment.
     */
    public final VerificationCodeView verificationCodeView;
    public final TextView tvCodeError;
    public final EditText edtName;
    public final TextView tvNameError;
    public final GlassButton btnContinue;
    public final TextView tvOr;
    public final LinearLayout llGoogleLayout;
    public final TextView tvSignInGoogle;
    public final LinearLayout llOsLayout;
    public final TextView tvOsLogin;
    public final ImageView ivPrivacyCheck;
    public final TextView tvPrivacy;

    /**
     * Private: only bind calls it, and only after every argument was found non-null. The parameter
     * order is the order in which bind finds the views.
     */
    private MailLoginBinding(FrameLayout rootView, View touchLayer, ImageView ivClose, View vCloseClick, TextView tvSkip, View tvSkipClick, ImageView ivLogo, TextView tvLog, TextView tvEnterCode, TextView tvEnterDesc, TextView tvWhatName, TextView tvEnterName, EditText edtMail, TextView tvMailError, VerificationCodeView verificationCodeView, TextView tvCodeError, EditText edtName, TextView tvNameError, GlassButton btnContinue, TextView tvOr, LinearLayout llGoogleLayout, TextView tvSignInGoogle, LinearLayout llOsLayout, TextView tvOsLogin, ImageView ivPrivacyCheck, TextView tvPrivacy) {
        this.rootView = rootView;
        this.touchLayer = touchLayer;
        this.ivClose = ivClose;
        this.vCloseClick = vCloseClick;
        this.tvSkip = tvSkip;
        this.tvSkipClick = tvSkipClick;
        this.ivLogo = ivLogo;
        this.tvLog = tvLog;
        this.tvEnterCode = tvEnterCode;
        this.tvEnterDesc = tvEnterDesc;
        this.tvWhatName = tvWhatName;
        this.tvEnterName = tvEnterName;
        this.edtMail = edtMail;
        this.tvMailError = tvMailError;
        this.verificationCodeView = verificationCodeView;
        this.tvCodeError = tvCodeError;
        this.edtName = edtName;
        this.tvNameError = tvNameError;
        this.btnContinue = btnContinue;
        this.tvOr = tvOr;
        this.llGoogleLayout = llGoogleLayout;
        this.tvSignInGoogle = tvSignInGoogle;
        this.llOsLayout = llOsLayout;
        this.tvOsLogin = tvOsLogin;
        this.ivPrivacyCheck = ivPrivacyCheck;
        this.tvPrivacy = tvPrivacy;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static MailLoginBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes get no LayoutParams here.
        return inflate(inflater, null, false);
    }

    public static MailLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false even when attaching: with a non-null parent the root still gets
        // layout params generated by that parent, and addView below does the attaching.
        // attachToParent true therefore needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_mail_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so it searches the same tree whether or not the root was
        // attached.
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    public static MailLoginBinding bind(View rootView) {
        // Declared outside the labeled block, so the throw after it can still read the last id
        // tried.
        int id;
        // Breaking out of this block skips the return and falls through to the throw. The label
        // shares its name with a local variable below, which Java allows because labels have their
        // own namespace.
        missingId:
        {
            id = R.id.touch_layer;
            // ViewBindings.findChildViewById searches the root's children, not the root itself,
            // and returns null when the root is not a ViewGroup. Such a root fails here, with
            // touch_layer named.
            View touchLayer = ViewBindings.findChildViewById(rootView, id);
            if (touchLayer == null) {
                break missingId;
            }
            id = R.id.iv_close;
            // The result type is inferred from the assignment, so a view of another class under
            // this id throws ClassCastException instead of the missing-view message.
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.v_close_click;
            View vCloseClick = ViewBindings.findChildViewById(rootView, id);
            if (vCloseClick == null) {
                break missingId;
            }
            id = R.id.tv_skip;
            TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }
            id = R.id.tv_skip_click;
            View tvSkipClick = ViewBindings.findChildViewById(rootView, id);
            if (tvSkipClick == null) {
                break missingId;
            }
            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }
            id = R.id.tv_log;
            TextView tvLog = ViewBindings.findChildViewById(rootView, id);
            if (tvLog == null) {
                break missingId;
            }
            id = R.id.tv_enter_code;
            TextView tvEnterCode = ViewBindings.findChildViewById(rootView, id);
            if (tvEnterCode == null) {
                break missingId;
            }
            id = R.id.tv_enter_desc;
            TextView tvEnterDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvEnterDesc == null) {
                break missingId;
            }
            id = R.id.tv_what_name;
            TextView tvWhatName = ViewBindings.findChildViewById(rootView, id);
            if (tvWhatName == null) {
                break missingId;
            }
            id = R.id.tv_enter_name;
            TextView tvEnterName = ViewBindings.findChildViewById(rootView, id);
            if (tvEnterName == null) {
                break missingId;
            }
            // The text fields, the code view and their error texts are all required, whichever
            // step the screen is in when bind runs.
            id = R.id.edt_mail;
            EditText edtMail = ViewBindings.findChildViewById(rootView, id);
            if (edtMail == null) {
                break missingId;
            }
            id = R.id.tv_mail_error;
            TextView tvMailError = ViewBindings.findChildViewById(rootView, id);
            if (tvMailError == null) {
                break missingId;
            }
            // verification_code_view must be a VerificationCodeView or a subclass of it.
            id = R.id.verification_code_view;
            VerificationCodeView verificationCodeView = ViewBindings.findChildViewById(rootView, id);
            if (verificationCodeView == null) {
                break missingId;
            }
            id = R.id.tv_code_error;
            TextView tvCodeError = ViewBindings.findChildViewById(rootView, id);
            if (tvCodeError == null) {
                break missingId;
            }
            id = R.id.edt_name;
            EditText edtName = ViewBindings.findChildViewById(rootView, id);
            if (edtName == null) {
                break missingId;
            }
            id = R.id.tv_name_error;
            TextView tvNameError = ViewBindings.findChildViewById(rootView, id);
            if (tvNameError == null) {
                break missingId;
            }
            id = R.id.btn_continue;
            // A plain Button under btn_continue would fail here with ClassCastException, not with
            // the missing-view message.
            GlassButton btnContinue = ViewBindings.findChildViewById(rootView, id);
            if (btnContinue == null) {
                break missingId;
            }
            id = R.id.tv_or;
            TextView tvOr = ViewBindings.findChildViewById(rootView, id);
            if (tvOr == null) {
                break missingId;
            }
            id = R.id.ll_google_layout;
            // The Google and OS sign-in rows are required too; a layout without them cannot be
            // bound.
            LinearLayout llGoogleLayout = ViewBindings.findChildViewById(rootView, id);
            if (llGoogleLayout == null) {
                break missingId;
            }
            id = R.id.tv_sign_in_google;
            TextView tvSignInGoogle = ViewBindings.findChildViewById(rootView, id);
            if (tvSignInGoogle == null) {
                break missingId;
            }
            id = R.id.ll_os_layout;
            LinearLayout llOsLayout = ViewBindings.findChildViewById(rootView, id);
            if (llOsLayout == null) {
                break missingId;
            }
            id = R.id.tv_os_login;
            TextView tvOsLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvOsLogin == null) {
                break missingId;
            }
            id = R.id.iv_privacy_check;
            ImageView ivPrivacyCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivPrivacyCheck == null) {
                break missingId;
            }
            // Last lookup: reaching the return means all twenty-five views were found.
            id = R.id.tv_privacy;
            TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }
            // The root is cast to FrameLayout only after all lookups succeed; a root of another
            // type throws ClassCastException here.
            return new MailLoginBinding((FrameLayout) rootView, touchLayer, ivClose, vCloseClick, tvSkip, tvSkipClick, ivLogo, tvLog, tvEnterCode, tvEnterDesc, tvWhatName, tvEnterName, edtMail, tvMailError, verificationCodeView, tvCodeError, edtName, tvNameError, btnContinue, tvOr, llGoogleLayout, tvSignInGoogle, llOsLayout, tvOsLogin, ivPrivacyCheck, tvPrivacy);
        }
        // id still holds the view that ended the search. getResourceName gives the
        // package:type/entry form, which ends in id/tv_privacy if that view was the missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
