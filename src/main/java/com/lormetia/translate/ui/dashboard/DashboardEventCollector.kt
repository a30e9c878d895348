/*
 * Dispatches values collected from a flow to SubDashboardFragment by their runtime class.
 * Overlay-open and mode-choose events call the fragment directly. Intelligence-dialog events first
 * wait on ReadySignal, then need the fragment's ctx, then branch on their type code.
 * Permission-gated actions are launched in the fragment's lifecycleScope, so emit returns before
 * they finish, while messaging, tap translate and voice run inline.
 */
package com.lormetia.translate.ui.dashboard

import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.eventBus.FloatOverlayModeChooseEventBus
import com.lormetia.lib.base.eventBus.IntelligenceDialogEventBus
import com.lormetia.lib.base.eventBus.OpenFloatOverlayEventBus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.Logger2
import unnamed.ReadySignal

/**
 * T is unbounded, so any value can be collected, and values of classes not listed in emit are
 * ignored.
 */
class DashboardEventCollector<T>(
    private val fragment: SubDashboardFragment
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (value) {
            is OpenFloatOverlayEventBus -> {
                Logger2.log(fragment.TAG, "onEventOpenFloatOverlay")
                fragment.showFloatOverlayLight()
            }

            is FloatOverlayModeChooseEventBus -> {
                Logger2.log(
                    fragment.TAG,
                    "onEventFloatOverlayModeChoose modeInt:${value.modeInt}"
                )
                fragment.updateTranslateStyle(value.modeInt)
            }

            is IntelligenceDialogEventBus -> {
                // This suspends emit, so while the signal is not ready, this value and every later
                // one wait; ctx is read only after the wait.
                ReadySignal.awaitReady()
                // A null ctx drops the event before anything is logged.
                val ctxFragment = fragment.ctx ?: return
                Logger2.log(fragment.TAG, "IntelligenceDialogEventBus onEvent type:${value.type}")
                // Type codes that match no branch are ignored.
                when (value.type) {
                    SubDashboardFragment.typeMessage -> {
                        // This runs inside emit, so the collector waits for it before taking the
                        // next value.
                        fragment.onClickMessaging()
                    }

                    SubDashboardFragment.typePageTranslate -> {
                        // The launched job belongs to the fragment's lifecycleScope and is
                        // cancelled with it; ctxFragment is captured as it was read before the
                        // launch.
                        fragment.lifecycleScope.launch {
                            openPageAfterPermission(ctxFragment, fragment)
                        }
                    }

                    SubDashboardFragment.typeTapTranslate -> {
                        fragment.onClickTapTranslate()
                    }

                    SubDashboardFragment.typeVoice -> {
                        fragment.onClickVoiceMessages()
                    }

                    SubDashboardFragment.typeGrammar -> {
                        fragment.lifecycleScope.launch {
                            openGrammarAfterPermission(ctxFragment, fragment)
                        }
                    }

                    SubDashboardFragment.typeCaption -> {
                        fragment.lifecycleScope.launch {
                            openCaptionAfterPermission(ctxFragment, fragment)
                        }
                    }

                    SubDashboardFragment.typeInput -> {
                        fragment.lifecycleScope.launch {
                            openInputAfterPermission(ctxFragment, fragment)
                        }
                    }

                    SubDashboardFragment.typeBox -> {
                        fragment.lifecycleScope.launch {
                            openBoxAfterPermission(ctxFragment, fragment)
                        }
                    }

                    SubDashboardFragment.typeCheckPermission -> {
                        fragment.lifecycleScope.launch {
                            requestPermission(ctxFragment, fragment)
                        }
                    }

                    // This follows the same launch pattern as the other permission branches, here
                    // running grantPermissionCheck.
                    SubDashboardFragment.typeFirstClick -> {
                        fragment.lifecycleScope.launch {
                            grantPermissionCheck(ctxFragment, fragment)
                        }
                    }
                }
            }
        }
    }
}
