package com.lormetia.translate.ui.dictionary.transcribe.history

/** Told when the network comes or goes and when airplane mode changes. */
interface NetStateListener {
    fun onNetChange(isNetAvailable: Boolean)

    fun onAirplaneModeChange(isAirplaneModeOn: Boolean)
}
