/*
 * Reads the island feature switches from Settings.Global, where an unset switch counts as on, and
 * reads one system property through reflection to tell whether the device supports the island.
 * Callers register a Tunable for one or more keys with addTunable, which records each new key's
 * settings URI and watches it with one shared ContentObserver. When a watched setting changes, the
 * observer runs on the main looper and passes the URI to dispatchChange. dispatchChange maps the
 * URI back to its key, reads the new string value once and hands it to every Tunable registered
 * for that key.
 */
package com.transsion.island.sdk.tuner;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.ArrayMap;
import android.util.ArraySet;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IslandEnableConfig {
    public static final String KEY_ISLAND_SWITCH = "os_island_switch";//灵动岛总开关
    public static final String KEY_ISLAND_SOUND_RECORDING = "os_island_recorder_switch";//录音机录音功能开关
    public static final String KEY_ISLAND_SCREEN_RECORDER = "os_island_screen_recorder_switch";//录屏功能开关
    public static final String KEY_ISLAND_GAME_COUNTDOWN = "os_island_game_countdown_switch";//游戏倒计时功能开关
    public static final String KEY_ISLAND_BACKGROUND_CALL_SWITCH = "os_island_background_call_switch";//后台通话功能开关
    public static final String KEY_ISLAND_CHARGE_SWITCH = "os_island_charge_switch";//充电功能开关
    public static final String KEY_ISLAND_FACE_UNLOCK_SWITCH = "os_island_face_unlock_switch";//人脸解锁功能开关
    public static final String KEY_ISLAND_TRANSLATION = "os_island_translation_switch";//翻译功能开关
    public static final String KEY_ISLAND_NFC = "os_island_nfc_switch";//NFC功能开关
    public static final String KEY_ISLAND_HOTSPOT = "os_island_hotspot_switch";//热点功能开关
    public static final String KEY_ISLAND_GOOGLE_MAP = "os_island_google_map_switch";//谷歌地图功能开关
    public static final String KEY_ISLAND_MESSAGE = "os_island_message_switch";//新消息功能开关
    public static final String KEY_ISLAND_MEDIA = "os_island_media_switch";//媒体功能开关
    public static final String KEY_ISLAND_TIPS = "os_island_play_card_switch";//卡片播放功能开关
    public static final String KEY_OS_DYNAMIC_BAR_SUPPORT = "ro.os_dynamicbar_support";//底层是否支持灵动岛（值为1或2时支持）
    public static final String CUTOUT_HOLD = "1";
    public static final String CUTOUT_DROP = "2";
    public static final String KEY_ISLAND_STOPWATCH = "os_island_stopwatch_switch";//秒表功能开关
    public static final String KEY_ISLAND_TIMER = "os_island_timer_switch";//计时功能开关
    public final ContentResolver contentResolver;
    /**
     * Maps each watched settings URI back to its key; a URI already present means the shared
     * observer is registered for it, so addTunable registers at most once per URI.
     */
    public final ArrayMap uriToKey = new ArrayMap();
    /**
     * Key to an ArraySet of Tunables, written only while holding this map's monitor; a key keeps
     * its set even after its last Tunable is removed.
     */
    public final ConcurrentHashMap keyToTunables = new ConcurrentHashMap();
    public final Observer contentObserver;

    /**
     * Reflection handles for SystemProperties.get(String, String), looked up on the first
     * isOsDynamicBarSupport call and reused afterwards.
     */
    public Class systemPropertiesClass;
    public Method getPropertyMethod;


    public IslandEnableConfig(Context context) {
        contentObserver = new Observer();
        contentResolver = context.getApplicationContext().getContentResolver();
    }

    /**
     * When called from Observer this runs on the main thread. The setting is read as a string,
     * null when unset, and the same value goes to each Tunable of the key; when keyToTunables has
     * no set for the key, nothing is read or called.
     */
    public static void dispatchChange(IslandEnableConfig islandTuner, Uri uri) {
        String key = (String) islandTuner.uriToKey.get(uri);
        Set tunables = (Set) islandTuner.keyToTunables.get(key);
        if (tunables != null) {
            String value = Settings.Global.getString(islandTuner.contentResolver, key);
            for (Tunable tunable : (Set<Tunable>) tunables) {

                tunable.onTuningChanged(key, value);
            }
        }
    }

    /**
     * A null or empty key array does nothing. The Tunable is not told the current value here and
     * hears only later changes; adding it twice for one key leaves a single entry because the set
     * ignores duplicates.
     */
    public void addTunable(Tunable tunable, String... keyArray) {

        if (keyArray != null && keyArray.length > 0) {
            for (String key : keyArray) {
                // Holding the lock makes create-set, add and register-observer one step per key,
                // so two threads adding the first Tunable for a key cannot create two sets or
                // register the observer twice.
                synchronized (keyToTunables) {

                    if (!this.keyToTunables.containsKey(key)) {
                        this.keyToTunables.put(key, new ArraySet());
                    }

                    ((Set) this.keyToTunables.get(key)).add(tunable);

                    Uri uri = Settings.Global.getUriFor(key);

                    if (!this.uriToKey.containsKey(uri)) {
                        this.uriToKey.put(uri, key);
                        // notifyForDescendants is false, so only changes to this exact URI are
                        // reported.
                        this.contentResolver.registerContentObserver(uri, false, this.contentObserver);
                    }
                }

            }
        }
    }

    /**
     * Removes the Tunable from every key's set; URI entries and observer registrations stay, so
     * later changes still reach dispatchChange and just find fewer listeners.
     */
    public void removeTunable(Tunable tunable) {
        synchronized (keyToTunables) {
            if (!keyToTunables.isEmpty()) {
                for (Set set : (Collection<Set>) keyToTunables.values()) {
                    if (set != null && !set.isEmpty()) {
                        set.remove(tunable);
                    }
                }
            }
        }
    }

    /**
     * Every switch getter reads an int with default 1 and compares it to 1, so an unset switch is
     * on and any other stored value, such as 0 or 2, is off.
     */
    public boolean isEnableIsland() {
        return Settings.Global.getInt(contentResolver, KEY_ISLAND_SWITCH, 1) == 1;
    }

    public boolean isEnableSoundRecording() {
        return Settings.Global.getInt(contentResolver, KEY_ISLAND_SOUND_RECORDING, 1) == 1;
    }

    public boolean isEnableScreenRecorder() {
        return Settings.Global.getInt(contentResolver, KEY_ISLAND_SCREEN_RECORDER, 1) == 1;
    }

    public boolean isEnableGameCountdown() {
        return Settings.Global.getInt(contentResolver, KEY_ISLAND_GAME_COUNTDOWN, 1) == 1;
    }

    public boolean isEnableBackgroundCall() {
        return Settings.Global.getInt(contentResolver, KEY_ISLAND_BACKGROUND_CALL_SWITCH, 1) == 1;
    }

    public boolean isEnableCharging() {
        return Settings.Global.getInt(contentResolver, KEY_ISLAND_CHARGE_SWITCH, 1) == 1;
    }

    public boolean isEnableFaceUnlock() {
        return Settings.Global.getInt(contentResolver, KEY_ISLAND_FACE_UNLOCK_SWITCH, 1) == 1;
    }

    public boolean isEnableTranslate() {
        return Settings.Global.getInt(contentResolver, KEY_ISLAND_TRANSLATION, 1) == 1;
    }

    public boolean isEnableNfc() {
        return Settings.Global.getInt(contentResolver, KEY_ISLAND_NFC, 1) == 1;
    }

    public boolean isEnableHotspot() {
        return Settings.Global.getInt(contentResolver, KEY_ISLAND_HOTSPOT, 1) == 1;
    }

    public boolean isEnableGoogleMap() {
        return Settings.Global.getInt(contentResolver, KEY_ISLAND_GOOGLE_MAP, 1) == 1;
    }

    public boolean isEnableMessage() {
        return Settings.Global.getInt(contentResolver, KEY_ISLAND_MESSAGE, 1) == 1;
    }

    public boolean isEnableMedia() {
        return Settings.Global.getInt(contentResolver, KEY_ISLAND_MEDIA, 1) == 1;
    }

    public boolean isEnableTips() {
        return Settings.Global.getInt(contentResolver, KEY_ISLAND_TIPS, 1) == 1;
    }

    /**
     * Calls SystemProperties.get(key, "0") reflectively and is true only for "1" or "2". Any
     * lookup or invoke failure is logged and leaves value at "0", giving false; the return sits in
     * finally, so it runs on both paths.
     */
    public boolean isOsDynamicBarSupport() {
        String value = "0";
        try {
            if (systemPropertiesClass == null) {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
            }

            if (getPropertyMethod == null) {
                getPropertyMethod = systemPropertiesClass.getMethod("get", String.class, String.class);
            }

            // get is static, so invoke ignores the receiver argument.
            value = (String) getPropertyMethod.invoke(systemPropertiesClass, KEY_OS_DYNAMIC_BAR_SUPPORT, "0");

            Log.println(Log.INFO, "IslandEnable", "getProperty: key= " + KEY_OS_DYNAMIC_BAR_SUPPORT + " value = " + value);

        } catch (Exception e) {
            Log.println(Log.ERROR, "IslandEnable", "getProperty: " + e.getMessage());
        } finally {
            return Objects.equals(value, "1") || Objects.equals(value, "2");
        }

    }

    public boolean isEnableStopwatch() {
        return Settings.Global.getInt(contentResolver, KEY_ISLAND_STOPWATCH, 1) == 1;
    }

    public boolean isEnableTimer() {
        return Settings.Global.getInt(contentResolver, KEY_ISLAND_TIMER, 1) == 1;
    }

    public class Observer extends ContentObserver {
        public Observer() {
            // Posting to the main looper makes onChange, and so every Tunable callback, run on the
            // main thread.
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            IslandEnableConfig.dispatchChange(IslandEnableConfig.this, uri);
        }

        @Override
        public void onChange(boolean selfChange, Collection<Uri> uris, int flags) {

            for (Uri uri : uris) {
                IslandEnableConfig.dispatchChange(IslandEnableConfig.this, uri);
            }

        }
    }
}
