/*
 * Binds a banner row. Each bind loads the banner entries on a background dispatcher, then hands
 * them to the banner view on the main thread, along with the bound item and its click callback.
 * Binding and recycling share one coroutine scope field. Recycling cancels that scope, and the
 * next bind replaces a cancelled scope before it launches.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment.adapter

import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.dictionary.transcribe.fragment.TranscribeTabDataHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.ExploreBaseHolder
import unnamed.ExploreBannerBinding
import unnamed.LogUtil

class ExploreBannerHolder(val binding: ExploreBannerBinding) : ExploreBaseHolder(binding.root) {
    /**
     * This is a var because onRecycle cancels the scope and initData then swaps in a new one.
     */
    private var scope = CoroutineScope(Dispatchers.Default)

    override fun initData(
        data: ExploreData?,
        position: Int,
        onItemClick: (ExploreData, Int, Boolean) -> Unit,
        selected: Boolean,
    ) {
        super.initData(data, position, onItemClick, selected)
        val loggerUtil = LogUtil
        loggerUtil.log("ExploreBannerHolder", "init Data, scope is alive: ${scope.isActive}")
        // When the application is null, no load is launched for this bind.
        val context = AppState.holder.getInstance().application
        if (context != null) {
            // A cancelled scope cannot launch again, so build a fresh one
            if (!scope.isActive) {
                loggerUtil.log("ExploreBannerHolder", "scope is not active ,recreate")
                scope = CoroutineScope(Dispatchers.Default)
            }

            scope.launch {
                val bannerList = TranscribeTabDataHelper.getBannerInfos(context)
                loggerUtil.log("ExploreBannerHolder", "bannerList: $bannerList")
                // Views may only be touched on the main thread, so the result switches back there
                // before it is applied.
                withContext(Dispatchers.Main) {
                    binding.run {
                        bannerView.setBannerItems(bannerList, data, onItemClick)
                    }
                }
            }
        }
        loggerUtil.log("ExploreBannerHolder", "init Data, end")
    }

    override fun onRecycle() {
        super.onRecycle()
        // A load still in flight is cancelled at its next suspension point, so it does not push
        // banners into a holder that has been recycled.
        scope.cancel()
        LogUtil.log("ExploreBannerHolder", "scope.cancel")
    }
}
