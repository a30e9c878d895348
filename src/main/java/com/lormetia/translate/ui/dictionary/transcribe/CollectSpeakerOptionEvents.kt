/*
 * Collects speaker tag events forever, handing each one to a SpeakerOptionCollector bound to this
 * activity.
 */
package com.lormetia.translate.ui.dictionary.transcribe

import unnamed.EventBus2

internal suspend fun TranscribeActivity.collectSpeakerOptionEvents(): Nothing =
    EventBus2.getSpeakerTagEvents().collect(SpeakerOptionCollector(this))
