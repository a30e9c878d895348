/*
 * Defines the integer codes for how an island is shown, which source it comes from and whether its
 * timer runs, with source-retained lint annotations for each group. getSourceType turns a source
 * code into its IslandDesc label. SHOW_TYPE_CALL, SYSTEM_FACE and NONE are SHOW_TYPE_IMMEDIATE
 * times 100, 200 and 300, which gives -100, -200 and -300, so changing SHOW_TYPE_IMMEDIATE shifts
 * all three. Because they are negative, they never clash with normal, 0, or resident, 1. Source
 * types run from 0 to 18 without gaps.
 */
package com.transsion.island.sdk.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IslandType {

    /*show type source type*/
    /**
     * show type
     */
    public static final int SHOW_TYPE_IMMEDIATE = -1;
    /**
     * 设置立即显示Call岛
     */
    public static final int SHOW_TYPE_CALL = SHOW_TYPE_IMMEDIATE * 100;
    /**
     * 设置立即显示Face岛
     */
    public static final int SHOW_TYPE_SYSTEM_FACE = SHOW_TYPE_IMMEDIATE * 200;

    /**
     * 不响应岛
     */
    public static final int SHOW_TYPE_NONE = SHOW_TYPE_IMMEDIATE * 300;
    /**
     * 显示类型： 正常显示
     */
    @Deprecated
    public static final int SHOW_TYPE_NORMAL = 0;
    /**
     * 显示类型：  常驻岛
     */
    public static final int SHOW_TYPE_RESIDENT = 1;

    /*source type*/
    /**
     * 无
     */
    public static final int SOURCE_TYPE_NONE = 0;
    /**
     * 电话
     */
    public static final int SOURCE_TYPE_PHONE = 1;
    /**
     * 解锁
     */
    public static final int SOURCE_TYPE_FACE_UNLOCKED = 2;
    /**
     * 充电中
     */
    public static final int SOURCE_TYPE_CHARGING = 3;
    /**
     * 充电完成
     */
    public static final int SOURCE_TYPE_CHARGING_DONE = 4;
    /**
     * 低电
     */
    public static final int SOURCE_TYPE_LOW_POWER = 5;
    /**
     * 录音
     */
    public static final int SOURCE_TYPE_SOUND_RECORDING = 6;
    /**
     * tips
     */
    public static final int SOURCE_TYPE_TIPS = 7;
    /**
     * 其他
     */
    public static final int SOURCE_TYPE_OTHER = 8;
    /**
     * 音乐播放
     */
    public static final int SOURCE_TYPE_MEDIA = 9;
    /**
     * 信息
     */
    public static final int SOURCE_TYPE_MESSAGE = 10;
    /**
     * NFC
     */
    public static final int SOURCE_TYPE_NFC = 11;
    /**
     * 游戏计时器
     */
    public static final int SOURCE_TYPE_GAME_COUNTDOWN = 12;
    /**
     * 热点
     */
    public static final int SOURCE_TYPE_HOTSPOT = 13;
    /**
     * 秒表
     */
    public static final int SOURCE_TYPE_STOPWATCH = 14;
    /**
     * 计时器
     */
    public static final int SOURCE_TYPE_TIMER = 15;
    /**
     * Google地图
     */
    public static final int SOURCE_TYPE_GOOGLE_MAP = 16;
    /**
     * 录屏
     */
    public static final int SOURCE_TYPE_SCREEN_RECORDER = 17;
    /**
     * 翻译
     */
    public static final int SOURCE_TYPE_TRANSLATION = 18;

    @IntDef(value = {
            SOURCE_TYPE_NONE, SOURCE_TYPE_PHONE, SOURCE_TYPE_FACE_UNLOCKED, SOURCE_TYPE_CHARGING, SOURCE_TYPE_CHARGING_DONE, SOURCE_TYPE_LOW_POWER, SOURCE_TYPE_SOUND_RECORDING, SOURCE_TYPE_TIPS, SOURCE_TYPE_OTHER, SOURCE_TYPE_MEDIA, SOURCE_TYPE_MESSAGE, SOURCE_TYPE_NFC, SOURCE_TYPE_GAME_COUNTDOWN, SOURCE_TYPE_HOTSPOT, SOURCE_TYPE_STOPWATCH, SOURCE_TYPE_TIMER, SOURCE_TYPE_GOOGLE_MAP, SOURCE_TYPE_SCREEN_RECORDER, SOURCE_TYPE_TRANSLATION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceType {
    }

    /**
     * Lint checks show-type arguments against the five values listed here, both negative and
     * non-negative.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            SHOW_TYPE_SYSTEM_FACE, SHOW_TYPE_IMMEDIATE, SHOW_TYPE_NORMAL, SHOW_TYPE_RESIDENT, SHOW_TYPE_NONE})
    public @interface ShowType {
    }

    /**
     * Started is 0 and paused is 1, so an int left at its default reads as started.
     */
    public static final int TIME_STATE_STARTED = 0;
    public static final int TIME_STATE_PAUSED = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {
            TIME_STATE_STARTED, TIME_STATE_PAUSED})
    public @interface TimeState {
    }


    /**
     * Maps a source code to its IslandDesc label with a switch. SOURCE_TYPE_NONE and every code
     * outside 0 to 18 return an empty string, so the result alone cannot tell the two apart.
     * Example: 12 gives "game countdown" and 7 gives "tips".
     */
    public static String getSourceType(@SourceType int sourceType) {
        switch (sourceType) {
            case SOURCE_TYPE_NONE:
                return "";
            case SOURCE_TYPE_PHONE:
                return IslandDesc.PHONE;
            case SOURCE_TYPE_FACE_UNLOCKED:
                return IslandDesc.FACE_UNLOCKED;
            case SOURCE_TYPE_CHARGING:
                return IslandDesc.CHARGING;
            case SOURCE_TYPE_CHARGING_DONE:
                return IslandDesc.CHARGING_DONE;
            case SOURCE_TYPE_LOW_POWER:
                return IslandDesc.LOW_POWER;
            case SOURCE_TYPE_SOUND_RECORDING:
                return IslandDesc.SOUND_RECORDING;
            // OTHER, 8, sits out of numeric order here; cases match by value, so their order does
            // not change the result.
            case SOURCE_TYPE_OTHER:
                return IslandDesc.OTHER;
            case SOURCE_TYPE_MEDIA:
                return IslandDesc.MEDIA;
            case SOURCE_TYPE_MESSAGE:
                return IslandDesc.MESSAGE;
            case SOURCE_TYPE_NFC:
                return IslandDesc.NFC;
            case SOURCE_TYPE_GAME_COUNTDOWN:
                // The game countdown source maps to the GAME label.
                return IslandDesc.GAME;
            case SOURCE_TYPE_HOTSPOT:
                return IslandDesc.HOTSPOT;
            case SOURCE_TYPE_STOPWATCH:
                return IslandDesc.STOPWATCH;
            case SOURCE_TYPE_TIMER:
                return IslandDesc.TIMER;
            case SOURCE_TYPE_GOOGLE_MAP:
                return IslandDesc.GOOGLE_MAP;
            case SOURCE_TYPE_SCREEN_RECORDER:
                return IslandDesc.SCREEN_RECORDER;
            case SOURCE_TYPE_TRANSLATION:
                return IslandDesc.TRANSLATION;
            // TIPS, 7, is matched last in the switch but behaves like any other case.
            case SOURCE_TYPE_TIPS:
                return IslandDesc.TIPS;
            // @SourceType is checked only by lint, so any int can arrive at run time, and unknown
            // codes land here.
            default:
                return "";
        }
    }
}
