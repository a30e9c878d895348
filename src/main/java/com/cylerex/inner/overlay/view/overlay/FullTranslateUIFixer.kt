/*
 * Picks an integer UI flag for full-page translation from a remote-configured list. getRemoteList
 * reads JSON under an A/B-test key and parses it into FTRemoteBean entries. It returns null when
 * the key is absent or parsing fails. getTargetPackage picks the package to look up from overlay
 * items. getFixFlag then matches the list against that package and an optional view id.
 */
package com.cylerex.inner.overlay.view.overlay

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.cylerex.inner.media.projection.ui.MultiViewItem
import com.lormetia.translate.ui.tool.getTPackageName
import unnamed.AbTestHelper
import unnamed.GsonHolder
import unnamed.Logger

class FullTranslateUIFixer {
    companion object {
        /**
         * Resolves the UI flag: a remote entry matching the view id wins, then one matching
         * the package, otherwise a package-based default.
         */
        fun getFixFlag(pkg: String, id: String?, list: List<FTRemoteBean>?): Int {
            Logger.d("ft_ui", "fixFlag pkg:$pkg, id:$id, list:${list?.size}")
            var byId: Int? = null
            // A null id skips id matching, so only package matching applies; with duplicate ids
            // the first entry in list order wins.
            if(id != null && list != null){
                val bean = list.firstOrNull {
                    id == it.id
                }
                byId = bean?.flag
            }
            if(byId != null){
                return byId
            }
            var byPkg: Int? = null
            if(list != null) {
                val bean = list.firstOrNull {
                    pkg == it.pkg
                }
                byPkg = bean?.flag
            }
            if(byPkg != null){
                return byPkg
            }
            // With no remote match, the one hard-coded package gets 7 and every other package gets
            // 1.
            val result = if (pkg == "com.google.android.apps.books") {
                7
            } else {
                1
            }
            Logger.i("ft_ui", "fixFlag result:$result")
            return result
        }

        fun getTargetPackage(context: Context, list: MutableList<MultiViewItem>?): String {
            val item = list?.firstOrNull {
                !it.viewId.isNullOrEmpty()
            }
            // An item with a null packageName, or no item with a non-empty viewId, falls back to
            // getTPackageName.
            return if(item != null) item.packageName ?: context.getTPackageName() else context.getTPackageName()
        }

        fun getRemoteList(context: Context): List<FTRemoteBean>?{
            // A missing key returns null, which makes getFixFlag use its package defaults.
            val remoteConfig = AbTestHelper.getString(context, "key_full_translate_views")?: return null
            val gson = GsonHolder.getGson()
            return try {
                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // FTRemoteBean objects rather than untyped maps.
                gson.fromJson<List<FTRemoteBean>?>(remoteConfig, object : TypeToken<List<FTRemoteBean>>(){}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }
}
