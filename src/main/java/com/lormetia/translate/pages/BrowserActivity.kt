/*
 * Acts as a pass-through screen for incoming links. It logs the parts of the link and picks a URL:
 * the AbTestHelper string under key_browser_url, or a fixed fallback address when that value is
 * empty. It then opens the URL in a custom tab, hands the link to DeepLinkHandler and finishes
 * itself, all within one onCreate call.
 */
package com.lormetia.translate.pages

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import com.lormetia.lib.base.activity.BaseActivity
import unnamed.AbTestHelper
import unnamed.AppLog
import unnamed.CustomTabLauncher
import unnamed.DeepLinkHandler

class BrowserActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 正常启动 BrowserActivity
        val data = intent.data
        val scheme = data?.scheme
        val host = data?.authority
        // Holds the whole path string rather than a list of segments, which is why it is compared
        // with a plain string below.
        val pathSegments = data?.path
        AppLog.log(this, false, "HiTranslate", "scheme=$scheme  authority=$host  path=$pathSegments  toString=${data?.toString()}")

        val delFaultUrl = "https://support.example/index.html"
        val outBrowserUrl = AbTestHelper.getString(this, "key_browser_url")
        // TextUtils.isEmpty is true for both null and "", so either result falls back to the fixed
        // address.
        val url = if (TextUtils.isEmpty(outBrowserUrl)) {
            delFaultUrl
        } else {
            outBrowserUrl
        }

        if (scheme == "hitranslate" && (host == "com.lormetia.translate" || host == "com.cylerex.translate")) {
            if (pathSegments == "word_every_day") {
            }
        }

        // The url and an empty title are also written onto this activity's own intent, so any
        // later reader of getIntent() sees them.
        intent.putExtra("url", url)
        intent.putExtra("title", "")

        // 使用 CustomTabLauncher 打开 url
        CustomTabLauncher.openUrl(this, url!!, null, true, Color.parseColor("#4F9EEE"))

        // 处理 Deep Link
        DeepLinkHandler.handle(this, data)

        // 处理完成后关闭 BrowserActivity
        finish()
    }
}
