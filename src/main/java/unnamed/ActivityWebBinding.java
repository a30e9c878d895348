package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lormetia.translatf.R;

/**
 * View binding for R.layout.activity_web: a toolbar, the web view and the stub of the load error view.
 */
public final class ActivityWebBinding implements ViewBinding2 {
    public final ViewStub errorStub;
    public final LinearLayout rootView;
    public final WebView webView;

    public ActivityWebBinding(LinearLayout rootView, ViewStub errorStub, WebView webView) {
        this.rootView = rootView;
        this.errorStub = errorStub;
        this.webView = webView;
    }

    @Override // unnamed.ViewBinding2
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails on the first missing child, in lookup order.
     */
    public static ActivityWebBinding bind(View rootView) {
        // id names the view being looked up, so a failure reports it.
        int id = R.id.error_stub;
        ViewStub errorStub = (ViewStub) ViewFinder.findChildViewById(rootView, R.id.error_stub);
        if (errorStub != null) {
            id = R.id.web_view;
            WebView webView = (WebView) ViewFinder.findChildViewById(rootView, R.id.web_view);
            if (webView != null) {
                return new ActivityWebBinding((LinearLayout) rootView, errorStub, webView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
