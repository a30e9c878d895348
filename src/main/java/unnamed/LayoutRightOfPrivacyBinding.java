/*
 * Gives typed access to an inflated layout's views: agree and disagree text views, a view stub, a
 * bottom linear layout, a progress bar, an included title bar and a web view, all under a
 * ConstraintLayout root. The inflate methods inflate without attaching, add the root to the parent
 * only on request, and pass it to bind. bind looks up each required id in turn, stops at the first
 * one absent, and either builds the binding or throws naming that id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormetia.translatf.R;

public final class LayoutRightOfPrivacyBinding implements ViewBinding2 {
    public final ConstraintLayout rootView;

    public final AppCompatTextView agreeButton;

    public final AppCompatTextView disagreeButton;

    public final ViewStub netErrorStub;

    public final LinearLayout optionBottom;

    public final ProgressBar progressBar;

    public final TitleBarBinding titleBinding;

    public final WebView webView;

    public LayoutRightOfPrivacyBinding(
            ConstraintLayout rootView,
            AppCompatTextView agreeButton,
            AppCompatTextView disagreeButton,
            ViewStub netErrorStub,
            LinearLayout optionBottom,
            ProgressBar progressBar,
            TitleBarBinding titleBinding,
            WebView webView) {
        this.rootView = rootView;
        this.agreeButton = agreeButton;
        this.disagreeButton = disagreeButton;
        this.netErrorStub = netErrorStub;
        this.optionBottom = optionBottom;
        this.progressBar = progressBar;
        this.titleBinding = titleBinding;
        this.webView = webView;
    }

    /**
     * Inflates with no parent, so the root is detached and gets no layout params from a container.
     */
    public static LayoutRightOfPrivacyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutRightOfPrivacyBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view afterwards, so parent only supplies
        // layout params; parent must be non-null when attachToParent is true, since addView is
        // then called on it.
        View root = inflater.inflate(R.layout.layout_right_of_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutRightOfPrivacyBinding bind(View rootView) {
        int id;
        // Each failed lookup jumps past the constructor to the throw, and id still holds the last
        // id looked up, which is the missing one.
        missingId:
        {
            AppCompatTextView btnAgree;
            id = R.id.btn_agree;
            btnAgree = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
            if (btnAgree == null) {
                break missingId;
            }
            AppCompatTextView btnDisagree;
            id = R.id.btn_disagree;
            btnDisagree = (AppCompatTextView) ViewFinder.findChildViewById(rootView, id);
            if (btnDisagree == null) {
                break missingId;
            }
            ViewStub netErrorVs;
            id = R.id.net_error_vs;
            netErrorVs = (ViewStub) ViewFinder.findChildViewById(rootView, id);
            if (netErrorVs == null) {
                break missingId;
            }
            LinearLayout optionBottom;
            id = R.id.option_bottom;
            optionBottom = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (optionBottom == null) {
                break missingId;
            }
            ProgressBar progress;
            id = R.id.progress;
            progress = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            View title;
            id = R.id.title;
            title = ViewFinder.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The included title view is wrapped with TitleBarBinding.bind before the web view is
            // looked up, so any failure there comes first.
            TitleBarBinding titleBinding1 = TitleBarBinding.bind(title);
            WebView webView;
            id = R.id.webView;
            webView = (WebView) ViewFinder.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so any other root type fails with
            // ClassCastException even when every id is found.
            return new LayoutRightOfPrivacyBinding((ConstraintLayout) rootView, btnAgree, btnDisagree, netErrorVs, optionBottom, progress, titleBinding1, webView);
        }
        // getResourceName turns the numeric id into its resource name for the message; a missing
        // web view, for example, reports the name of R.id.webView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
