/*
 * Declares the text labels for island sources as a package-private, source-retained @StringDef
 * annotation whose members are implicitly public static final Strings. IslandType.getSourceType
 * maps each source number to one of these labels. Several labels contain spaces, such as "charging
 * done", and GAME's value is "game countdown", so a value need not match its constant's name.
 */
package com.transsion.island.sdk.constants;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef(value = {
        IslandDesc.OTHER, IslandDesc.PHONE, IslandDesc.FACE_UNLOCKED, IslandDesc.CHARGING, IslandDesc.CHARGING_DONE, IslandDesc.LOW_POWER, IslandDesc.SOUND_RECORDING, IslandDesc.TIPS, IslandDesc.MEDIA, IslandDesc.MESSAGE, IslandDesc.NFC, IslandDesc.GAME, IslandDesc.HOTSPOT, IslandDesc.STOPWATCH, IslandDesc.TIMER, IslandDesc.GOOGLE_MAP, IslandDesc.SCREEN_RECORDER, IslandDesc.TRANSLATION})
@Retention(RetentionPolicy.SOURCE)
@interface IslandDesc {
    String OTHER = "other";
    String PHONE = "phone";
    String FACE_UNLOCKED = "face_unlocked";
    String CHARGING = "charging";
    String CHARGING_DONE = "charging done";
    String LOW_POWER = "low power";
    String SOUND_RECORDING = "sound recording";
    String TIPS = "tips";
    String MEDIA = "media";
    String MESSAGE = "message";
    String NFC = "nfc";
    String GAME = "game countdown";
    String HOTSPOT = "hotspot";
    String STOPWATCH = "stopwatch";
    String TIMER = "timer";
    String GOOGLE_MAP = "google map";
    String SCREEN_RECORDER = "screen recorder";
    String TRANSLATION = "translation";
}
