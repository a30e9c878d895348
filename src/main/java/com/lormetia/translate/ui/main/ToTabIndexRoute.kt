/*
 * Selects the tab at index in MainActivity and hands the Uri and Intent to that tab's fragment,
 * found by the tag "f<index>". An already added fragment is routed at once. Otherwise a lifecycle
 * callback waits for its view, routes it, and then unregisters itself. On pad or fold layouts
 * without privacy consent, the tab is selected but nothing is routed.
 */
package com.lormetia.translate.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lormetia.translate.ui.tool.isPadOrFoldActivity
import com.lormetia.translate.ui.tool.isPrivacyGranted
import com.lormetia.translate.ui.vocabulary.v2.VocabularyFragmentV2
import unnamed.DashboardHost
import unnamed.Logger2

internal class ToTabIndexRoute(
    private val data: Uri?,
    private val activity: MainActivity,
    private val index: Int,
    private val intent: Intent?
) {

    suspend fun run() {
        // For PAGE_TYPE 1000, an existing VocabularyFragmentV2 refetches its free record duration
        // before the tab switch. Other fragment types skip this.
        if (data?.getQueryParameter("PAGE_TYPE") == "1000") {
            (activity.supportFragmentManager.findFragmentByTag("f$index") as? VocabularyFragmentV2)?.fetchFreeRecordDur()
        }
        activity.selectedTab(index)
        if (activity.isPadOrFoldActivity() && !isPrivacyGranted(activity.applicationContext)) {
            return
        }
        val tag = "f$index"
        val fragment = activity.supportFragmentManager.findFragmentByTag(tag)
        // A fragment that is added but isn't a DashboardHost is selected without routing.
        if (fragment != null && fragment.isAdded) {
            if (fragment is DashboardHost) {
                Logger2.d(activity.TAG, "Fragment $tag found immediately, routing.")
                fragment.toRouter(data, intent)
            }
        } else {
            Logger2.d(activity.TAG, "Fragment $tag not found, waiting for it to be created.")
            val supportFragmentManager = activity.supportFragmentManager
            // Route once the fragment's view exists, then stop listening
            supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                    // Views of other fragments are ignored, so the callback stays registered until
                    // the matching tag appears.
                    if (f.tag == tag) {
                        Logger2.d(activity.TAG, "Fragment $tag view created, routing.")
                        if (f is DashboardHost) {
                            f.toRouter(data, intent)
                        }
                        supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                    }
                }
            }, false)
        }
    }
}
