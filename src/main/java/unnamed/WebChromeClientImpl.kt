package unnamed

import android.app.Activity
import android.os.Message
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.webkit.WebChromeClient

/**
 * The web screen's chrome client. The screen turns on multiple windows, so a link that opens a new window
 * arrives here: it is loaded in the web view that asked for it.
 */
class WebChromeClientImpl(private val activity: Activity) : WebChromeClient() {
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        val window = WebView(activity)
        window.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(newView: WebView, request: WebResourceRequest): Boolean {
                view.loadUrl(request.url.toString())
                newView.destroy()
                return true
            }
        }
        (resultMsg.obj as WebView.WebViewTransport).webView = window
        resultMsg.sendToTarget()
        return true
    }
}
