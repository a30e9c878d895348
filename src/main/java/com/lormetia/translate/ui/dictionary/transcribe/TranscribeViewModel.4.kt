package com.lormetia.translate.ui.dictionary.transcribe

import androidx.lifecycle.um
import unnamed.ViewModel
import unnamed.n38

import kotlin.Pair

/**
 * The var flags are plain fields, so changing one notifies nothing.
 */
class TranscribeViewModel : ViewModel() {

    var isAudioEnabled = false
    val earphoneVolumeState = n38<Int?>()
    val isEnabled = n38<Boolean>()
    var isAutoScroll = false
    val timeProgressData = um<Pair<Long, Long>>()
    var isAudioPaused = false
    var isCanceled = false

}
