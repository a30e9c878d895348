/*
 * Wires the transcribe settings bottom sheet once its view exists. It styles the root and connects
 * each row, switch and language field to the fragment's item click listener or to the language
 * picker, then restores the selected tab. After a 200 ms suspension the switches are seeded from
 * the fragment's fields, and only then are the change listeners attached. Language labels follow
 * the transcribeSetting flow while lifecycleScope runs. Window styling applies with or without a
 * binding, and onViewReady is signalled last.
 */
package com.lormetia.translate.ui.dictionary.transcribe.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.transcribe.ui.dictionary.transcribe.tools.setThrottledClickListener
import com.lormetia.translate.lib.ext.dep.MyViewOutlineProvider
import com.lormetia.translate.ui.dictionary.transcribe.language.SheetActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.DeviceUtils
import unnamed.Logger4
import unnamed.StyleIds
import unnamed.ViewOutlineHelper.applyOutlineProvider
import unnamed.dpToPx
import unnamed.isRtl
import unnamed.setupToolsViews

internal suspend fun TranscribeSetFragment.setupViewCreated(savedInstanceState: Bundle?) {
    val curBinding = binding
    // Without a binding only the dialog window is configured.
    if (curBinding != null) {
        // Rounds the root's corners with a 24 dp radius converted to pixels.
        applyOutlineProvider(
            MyViewOutlineProvider(radius = dpToPx(24f).toFloat(), type = 3),
            curBinding.rootView
        )
        setupToolsViews(curBinding)

        // The shortcut group is hidden only in the translate app package; elsewhere it keeps its
        // layout visibility.
        val dotNoImport = DeviceUtils.isTranslateAppPackage()
        if (dotNoImport) {
            curBinding.shortcutGroup.visibility = View.GONE
        }
        reSetUiWithFromType()

        // Under a right-to-left layout the three arrow icons turn 180 degrees so they mirror;
        // otherwise they stay at 0.
        val rayOut = if (isRtl()) 180f else 0f
        curBinding.ivGoVoice.rotation = rayOut
        curBinding.ivGoVolume.rotation = rayOut
        curBinding.ivGoFont.rotation = rayOut

        curBinding.ivToolsClose.setThrottledClickListener {
            dismissAllowingStateLoss()
        }

        curBinding.llVoipSet.setThrottledClickListener {
            Logger4.debug("TranscribeSetFragment", "voip settings clicked")
            itemClickListener?.onItemClick(10)
        }
        curBinding.tvSourceLanguage.setThrottledClickListener {
            Logger4.debug("TranscribeSetFragment", "tvSourceLanguage clicked")
            selectSourceLan()
        }
        curBinding.tvTargetLanguage.setThrottledClickListener {
            Logger4.debug("TranscribeSetFragment", "tvTargetLanguage clicked")

            // The current source language goes into the picker intent. The previous target is
            // saved and pickingType records 14, the same code passed to createLanguageIntent.
            val intent = SheetActivity.createLanguageIntent(
                requireContext(),
                14,
                false,
                sourceLanguage
            )
            preTargetLanguageCode = targetLanguage
            pickingType = 14
            languageLauncher.launchSafely(intent)
        }

        curBinding.ivExchangeLanguage.setThrottledClickListener {
            Logger4.debug("TranscribeSetFragment", "ivExchangeLanguage clicked")
            // The swap runs in a coroutine, and the labels are redrawn only after exchangeLanguage
            // returns.
            lifecycleScope.launch {
                exchangeLanguage()
                updateLanguageSelectUI()
            }
        }

        applyOutlineProvider(MyViewOutlineProvider(type = 10), curBinding.bgTabItem1)
        applyOutlineProvider(MyViewOutlineProvider(type = 10), curBinding.bgTabItem2)
        // Both tabs report group 3 to the listener, with index 0 or 1.
        curBinding.bgTabItem1.setThrottledClickListener { itemClickListener?.onTabItemClick(3, 0) }
        curBinding.bgTabItem2.setThrottledClickListener { itemClickListener?.onTabItemClick(3, 1) }

        // getInt yields 0 for a missing key, so a bundle without lastPosition still selects the
        // first tab. Values outside 0..1 are stored but not applied.
        if (savedInstanceState != null) {
            lastPosition = savedInstanceState.getInt("lastPosition")
            if (lastPosition in 0..1) {
                setViewStatus(3, false, false, lastPosition)
            }
        }

        // Suspends 200 ms before seeding the switches. swOnDevice is checked when online is false,
        // and the others copy their fields directly.
        delay(200)
        curBinding.swOnDevice.isChecked = !online
        curBinding.swTwoway.isChecked = twoWaySpeechRecognition
        curBinding.swTools.isChecked = autoPlay
        Logger4.debug("TranscribeSetFragment", "KEY_HIGH_LEVEL_REG : $highLevel")
        Logger4.debug("TranscribeSetFragment", "KEY_SPEAKER_SWITCH : $speakerSwitch")
        curBinding.swToolsSpeaker.isChecked = speakerSwitch
        curBinding.swHighAccuracy.isChecked = highLevel

        // Listeners are attached after seeding, so the initial checked states do not reach
        // onItemCheckedChanged. Later toggles report codes 9, 1, 2, 4 and 6. The on-device and
        // two-way switches also refresh local state first.
        curBinding.swOnDevice.setOnCheckedChangeListener { _, isChecked ->
            refreshOnDevice(isChecked)
            itemClickListener?.onItemCheckedChanged(9, isChecked)
        }
        curBinding.swTwoway.setOnCheckedChangeListener { _, isChecked ->
            refreshTwoWaySet(isChecked)
            itemClickListener?.onItemCheckedChanged(1, isChecked)
        }
        curBinding.swTools.setOnCheckedChangeListener { _, isChecked ->
            itemClickListener?.onItemCheckedChanged(2, isChecked)
        }

        curBinding.swHighAccuracy.setOnCheckedChangeListener { _, isChecked ->
            Logger4.info("TranscribeSetFragment", "ChangeListener KEY_HIGH_LEVEL_REG highLevel: $highLevel , isChecked: $isChecked")
            itemClickListener?.onItemCheckedChanged(4, isChecked)
        }

        curBinding.gpVoiceChoose.setThrottledClickListener {
            itemClickListener?.onItemClick(5)
        }
        curBinding.swToolsSpeaker.setOnCheckedChangeListener { _, isChecked ->
            Logger4.info("TranscribeSetFragment", "ChangeListener KEY_SPEAKER_SWITCH speakerSwitch: $speakerSwitch , isChecked: $isChecked")
            itemClickListener?.onItemCheckedChanged(6, isChecked)
        }

        curBinding.gpFont.setThrottledClickListener {
            itemClickListener?.onItemClick(7)
        }

        curBinding.volumeSet.setThrottledClickListener {
            itemClickListener?.onItemClick(8)
        }

        // Each emitted setting overwrites both language labels, for as long as lifecycleScope
        // stays active.
        lifecycleScope.launch {
            transcribeSetting.collect { setting ->
                curBinding.tvSourceLanguage.text = setting.sourceName
                curBinding.tvTargetLanguage.text = setting.targetName
            }
        }

        // The three show-mode icons pass 1, 2 and 3 through plain click listeners rather than
        // throttled ones.
        curBinding.ivModeOriginal.setOnClickListener { updateShowModeSelection(1) }
        curBinding.ivModeBilingual.setOnClickListener { updateShowModeSelection(2) }
        curBinding.ivModeTranslatedText.setOnClickListener { updateShowModeSelection(3) }
    }

    // This runs even without a binding, and it is skipped only when dialog or its window is null.
    dialog?.window?.apply {
        setWindowAnimations(StyleIds.BottomFragmentAnimation)
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // Below API 35 the navigation bar is set white. From API 27 it is set white again along
        // with light navigation icons, so on API 27 to 34 both branches run.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            navigationBarColor = ContextCompat.getColor(requireContext(), unnamed.ColorResources.white)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            decorView.systemUiVisibility = decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            navigationBarColor = ContextCompat.getColor(requireContext(), unnamed.ColorResources.white)
        }
    }
    // Signalled after all listeners and window settings are in place.
    itemClickListener?.onViewReady()
}
