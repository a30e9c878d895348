/*
 * Calls WebActivity's WebViewClient callbacks by hand under Robolectric, since no page really
 * loads. The page starts and finishes, then an HTTP error for a sub-resource must leave no
 * error_retry view, while one for the main frame must add it and show it. request() builds the
 * small WebResourceRequest these callbacks take.
 */
package com.lormetia.translate.ui.webview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lormetia.translatf.R;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app web page (WebActivity): its error screen shows for a page that failed, not for a loaded page's image. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void missingImageOfALoadedPageShowsNoErrorScreen() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", "https://example.org/help");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = web.binding.webView;
        // The shadow returns the client the activity installed, so the calls below reach the
        // activity's own handling.
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, "https://example.org/help", null);
        client.onPageFinished(view, "https://example.org/help");

        // The response is null in both calls; only the URL and isForMainFrame differ, and the
        // main-frame flag is what decides whether the error screen appears.
        client.onReceivedHttpError(view, request("https://example.org/logo.png", false), null);
        assertNull("the error screen covers the loaded page", web.findViewById(R.id.error_retry));

        client.onReceivedHttpError(view, request("https://example.org/help", true), null);
        assertNotNull(web.findViewById(R.id.error_retry));
        assertTrue(web.findViewById(R.id.error_retry).isShown());
    }

    /**
     * Only the URL and the main-frame flag vary; every other field is a fixed GET with no headers,
     * no redirect and no gesture.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
