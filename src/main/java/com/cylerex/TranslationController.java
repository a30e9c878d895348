/*
 * Holds string key names for task, room, screenshot and camera-translation parameters, plus one
 * shared instance; the class has no state or behaviour beyond these constants.
 */
package com.cylerex;

import androidx.annotation.Keep;

@Keep
public final class TranslationController {
    /**
     * The single shared instance; because the constructor is private, no other instance can be
     * created outside the class.
     */
    public static final TranslationController INSTANCE = new TranslationController();
    /**
     * 任务类型
     */
    public static final String TASK_TYPE = "task_type";
    /**
     * 任务id
     */
    public static final String TASK_ID = "task_id";
    /**
     * 房间id
     */
    public static final String ROOM_ID = "room_id";
    /**
     * 截屏id
     */
    public static final String SCREENSHOT_ID = "screenshot_id";

    /**
     * Key for a screenshot path value.
     */
    public static final String SCREENSHOT_PATH = "screenshot_path";
    /**
     * sdk 图片desc
     */
    public static final String KEY_PICTURE_DESC = "key_picture_desc";

    /**
     * 拍照翻译的拍照 uri
     */
    public static final String KEY_TAKE_PICTURE_URI = "key_take_picture_uri";

    /**
     * 拍照翻译来源语言
     */
    public static final String CAMERA_SOURCE_LANGUAGE = "camera_source_language";
    /**
     * 拍照翻译目标语言
     */
    public static final String CAMERA_TARGET_LANGUAGE = "camera_target_language";
    /**
     * 拍照翻译来源
     */
    public static final String CAMERA_STYLE = "camera_style";
    /**
     * 拍照翻译 操作类型
     */
    public static final String CAMERA_OPERATE_TYPE = "camera_operate_type";

    /**
     * Private, so the class is reached only through INSTANCE and its static constants.
     */
    private TranslationController(){}
}
