/*
 * Sends a start intent to the AccessService handler that matches its action string. Unknown
 * actions, and a null intent or action, do nothing. The start-nodes branch first settles on a
 * package name: from the active window, from the stored page-translate app, or from a short
 * polling loop. It then sets up the overlay, records the app, installs a node filter for it,
 * clears earlier node data, collects window info and starts page translation. If no package is
 * found, it still collects window info, logs only its size and reports the translation as finished
 * to the listener.
 */
package com.cylerex.inner.overlay.service

import android.content.Intent
import com.cylerex.inner.overlay.view.OverlayTranslateFace
import unnamed.Logger4
import unnamed.NodeFilterFactory
import unnamed.isAccessibilityServiceRunning

internal class OnStartCommandTask(
    private val intent: Intent?,
    private val service: AccessService,
) {
    suspend operator fun invoke() {
        // A null intent, or an intent without an action, returns at once, so no handler runs.
        val action = intent?.action ?: return
        when (action) {
            "com.cylerex.overlay.core.AccessService#ACTION_NODES_STOP" -> {
                service.log("PageTranslate 结束全局翻译")
                service.handleActionStopMultiNode()
            }

            "com.cylerex.overlay.core.AccessService#ACTION_DOWN" -> {
                service.handleActionDown()
            }

            "com.cylerex.overlay.core.AccessService#ACTION_STOP_MYSELF" -> {
                service.stopMyService()
            }

            "com.cylerex.overlay.core.AccessService#ACTION_NODES_START" -> {
                // Defaults to true when the extra is missing, and true lets the active window's
                // package replace any stored app further down.
                val isFirstPageTranslate = intent.getBooleanExtra("start_isFirstPageTranslate", true)
                var currentPkn = service.rootInActiveWindow?.packageName?.toString() ?: ""
                // Only on a later page, with no active window package, does the stored app take
                // its place, which also skips the polling loop.
                if (!isFirstPageTranslate && currentPkn.isEmpty() && !OverlayTranslateFace.getPageTranslateApp().isNullOrEmpty()) {
                    currentPkn = OverlayTranslateFace.getPageTranslateApp() ?: ""
                    Logger4.debug(
                        TAG,
                        "onStartCommand startPageTranslate 开始全局翻译 1 currentPkn:$currentPkn isFirstPageTranslate:$isFirstPageTranslate "
                    )
                }
                // 未取到包名时每 100ms 重试一次
                var times = 10
                // Because times starts at 10 and the loop runs while it is at least 0, the window
                // is polled at most 11 times, a wait of about 1.1 s.
                while (currentPkn.isEmpty() && times >= 0) {
                    currentPkn = service.rootInActiveWindow?.packageName?.toString() ?: ""
                    --times
                    kotlinx.coroutines.delay(100)
                }
                Logger4.info(
                    TAG,
                    "onStartCommand startPageTranslate 开始全局翻译 2 currentPkn:$currentPkn isFirstPageTranslate:$isFirstPageTranslate "
                )
                if (currentPkn.isNotEmpty()) {
                    if (service.isAccessibilityServiceRunning()) {
                        OverlayTranslateFace.initOverlay(service)
                    }

                    // Example: with stored app A and current package B, B replaces A only on a
                    // first page translate; otherwise A stays.
                    if (currentPkn.isNotEmpty() && (OverlayTranslateFace.getPageTranslateApp().isNullOrEmpty() || isFirstPageTranslate)) {
                        OverlayTranslateFace.setPageTranslateApp(currentPkn)
                    }
                    service.setFindNodesFilter(NodeFilterFactory.createFilter(OverlayTranslateFace.getPageTranslateApp()))
                    service.preNodeInfoData.clear()
                    val list =
                        service.startFindPageTranslateWindowInfos(
                            OverlayTranslateFace.getPageTranslateApp(),
                            "onStartCommand"
                        )
                    Logger4.info(TAG, "onStartCommand startPageTranslate list:${list.size}")
                    OverlayTranslateFace.overlayId = System.currentTimeMillis()
                    service.startPageTranslate(list)
                } else {
                    Logger4.info(TAG, "onStartCommand startPageTranslate 没有获取到应用")
                    try {
                        val list =
                            service.startFindPageTranslateWindowInfos(
                                OverlayTranslateFace.getPageTranslateApp(),
                                "onStartCommand"
                            )
                        Logger4.info(TAG, "onStartCommand startPageTranslate 没有获取到应用 list:${list.size}")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    OverlayTranslateFace.listener?.onTranslateFinish()
                }
            }
        }
    }

    companion object {
        private const val TAG = "AccessService"
    }
}
