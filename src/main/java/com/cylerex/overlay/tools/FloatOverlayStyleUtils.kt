/*
 * Keeps the floating overlay's style settings (size, color style, icon, opacity, on-screen time
 * index, fixed position) in memory, stores them through HiSPUtil, and maps style numbers to
 * drawables, strings, durations and pixel sizes. loadOverlayStyle reads the stored values into the
 * fields; until it finishes, the getters return the field defaults. Each setter updates its field,
 * writes it to storage, and then pushes the change to FloatingManager and the style notifier. The
 * color and icon loaders reset gold or custom choices to 1, and save that reset, when the user is
 * not a subscription user.
 */
package com.cylerex.overlay.tools

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import com.cylerex.overlay.view.FloatingManager
import com.lormetia.lib.base.utils.HiSPUtil
import com.lormetia.subscription.manager.SubscriptionManager
import unnamed.DensityUtil
import unnamed.DrawableIds
import unnamed.FloatDrawableIds
import unnamed.Logger2
import unnamed.FloatOverlayStyleNotifier as OverlayStyleNotifier
import unnamed.StringResources
import androidx.core.content.ContextCompat
import java.util.Locale

object FloatOverlayStyleUtils {
    /**
     * Returns the object itself, so callers using instance and callers using the object directly
     * share the same state.
     */
    val instance: FloatOverlayStyleUtils get() = this

    private const val KEY_FIXED_POSITION = "key_float_overlay_fixed_position"
    private const val SP_FLOAT_OVERLAY_STYLE_SIZE = "SP_FLOAT_OVERLAY_STYLE_SIZE"
    private const val SP_FLOAT_OVERLAY_STYLE_COLOR = "SP_FLOAT_OVERLAY_STYLE_COLOR"
    private const val SP_FLOAT_OVERLAY_STYLE_FLOATING_ICON =
        "SP_FLOAT_OVERLAY_STYLE_FLOATING_ICON"
    private const val SP_KEY_FLOAT_OVERLAY_STYLE_OPACITY = "SP_KEY_FLOAT_OVERLAY_STYLE_OPACITY"
    private const val SP_KEY_FLOAT_OVERLAY_STYLE_ON_SCREEN_TIME =
        "SP_KEY_FLOAT_OVERLAY_STYLE_ON_SCREEN_TIME"

    /**
     * Becomes true only after loadOverlayStyle has read every value, so a completed load is never
     * repeated.
     */
    private var initialized = false
    private var fixedPosition = false

    /**
     * These defaults match the fallbacks passed to the storage reads in loadOverlayStyle, so empty
     * storage leaves the behavior the same before and after loading.
     */
    private var overlaySize = 2

    private var overlayColor = 1

    private var floatingIcon = 1

    private var opacity = 40

    /**
     * Index into the tables in getOnScreenTimeLabel, getOnScreenTimeMillis and getHideDelayMillis;
     * the default 2 means 3000 ms on screen and no hide delay.
     */
    private var screenTimeIndex = 2

    /**
     * Color styles 1 to 12 each map to a border drawable, and unknown styles fall back to style 1.
     * The opacity percentage becomes the drawable alpha.
     */
    fun getStaticBorderDrawable(context: Context, style: Int, opacity: Int): Drawable? {
        return ContextCompat.getDrawable(
            context,
            when (style) {
                1 -> FloatDrawableIds.float_state_static_translate_light_border_1
                2 -> FloatDrawableIds.float_state_static_translate_light_border_2
                3 -> FloatDrawableIds.float_state_static_translate_light_border_3
                4 -> FloatDrawableIds.float_state_static_translate_light_border_4
                5 -> FloatDrawableIds.float_state_static_translate_light_border_5
                6 -> FloatDrawableIds.float_state_static_translate_light_border_6
                7 -> FloatDrawableIds.float_state_static_translate_light_border_7
                8 -> FloatDrawableIds.float_state_static_translate_light_border_8
                9 -> FloatDrawableIds.float_state_static_translate_light_border_9
                10 -> FloatDrawableIds.float_state_static_translate_light_border_gold_black
                11 -> FloatDrawableIds.float_state_static_translate_light_border_gold_green
                12 -> FloatDrawableIds.float_state_static_translate_light_border_gold_purple
                else -> FloatDrawableIds.float_state_static_translate_light_border_1
            }
        )?.apply {
            // For example, opacity 40 becomes alpha 102 (40 × 2.55 = 102.0, then truncated).
            alpha = toAlpha(opacity)
        }
    }

    /**
     * Maps a state name to a drawable id. Gold variants are used only when the style is gold and
     * the user is also a subscription user. A null or unknown state gets the static translate
     * drawable.
     */
    suspend fun getFloatingStateId(state: String?, style: Int): Int {
        // Because isGoldStyle is checked first, the suspend subscription check runs only for
        // styles 10 to 12.
        val isGold =
            isGoldStyle(style) && SubscriptionManager.isSubscriptionUser()
        return when (state) {
            "general" -> {
                if (isGold) {
                    FloatDrawableIds.float_state_general_gold
                } else {
                    FloatDrawableIds.float_state_general
                }
            }

            "simple" -> {
                if (isGold) {
                    FloatDrawableIds.float_state_simple_gold
                } else {
                    FloatDrawableIds.float_state_simple
                }
            }

            "writing" -> {
                // In the writing state, the grammar drawable wins whenever grammar floating is on,
                // whatever the style. Otherwise the simple drawables are reused.
                if (FloatOverlayModeUtils.isGrammarFloatingEnabled()) {
                    FloatDrawableIds.float_state_static_grammar_light
                } else {
                    if (isGold) {
                        FloatDrawableIds.float_state_simple_gold
                    } else {
                        FloatDrawableIds.float_state_simple
                    }
                }
            }

            "lookup" -> {
                if (isGold) {
                    FloatDrawableIds.float_state_lookup_gold
                } else {
                    FloatDrawableIds.float_state_lookup
                }
            }

            "speech" -> {
                if (isGold) {
                    FloatDrawableIds.float_state_speech_gold
                } else {
                    FloatDrawableIds.float_state_speech
                }
            }

            else -> {
                FloatDrawableIds.float_state_static_translate_light
            }
        }
    }

    /**
     * Indexes 0 to 14 map to labels, and 14 is the forever label. Out-of-range indexes show the
     * index 2 label, which is the default.
     */
    fun getOnScreenTimeLabel(context: Context, index: Int): String = ContextCompat.getString(
        context,
        when (index) {
            0 -> StringResources.floating_light_time_1
            1 -> StringResources.floating_light_time_2
            2 -> StringResources.floating_light_time_3
            3 -> StringResources.floating_light_time_4
            4 -> StringResources.floating_light_time_5
            5 -> StringResources.floating_light_time_6
            6 -> StringResources.floating_light_time_7
            7 -> StringResources.floating_light_time_8
            8 -> StringResources.floating_light_time_9
            9 -> StringResources.floating_light_time_10
            10 -> StringResources.floating_light_time_11
            11 -> StringResources.floating_light_time_12
            12 -> StringResources.floating_light_time_13
            13 -> StringResources.floating_light_time_14
            14 -> StringResources.forever
            else -> StringResources.floating_light_time_3
        }
    )

    /**
     * Together with getHideDelayMillis, indexes 0 to 9 add up to 1 s through 10 s. For example,
     * index 5 gives 3000 + 3000 = 6000 ms. Indexes 10 to 13 add up to 30 s, 60 s, 120 s and 300 s
     * (27000 + 3000 = 30000).
     */
    fun getOnScreenTimeMillis() = when (getScreenTimeIndex()) {
        0 -> 1000L
        1 -> 2000L
        2, 3, 4, 5 -> 3000L
        6 -> 4000L
        7 -> 5000L
        8 -> 6000L
        9 -> 7000L
        10 -> 27_000L
        11 -> 57_000L
        12 -> 117_000L
        13 -> 297_000L
        // Index 14 pairs with the forever label. Long.MAX_VALUE leaves no headroom, so adding this
        // index's 3000 ms hide delay to it would overflow a Long.
        14 -> Long.MAX_VALUE
        else -> 3000L
    }

    /**
     * The JvmName is needed because the property's default JVM getter name, getOnScreenTimeMillis,
     * would clash with the function above.
     */
    @get:JvmName("onScreenTimeMillisValue")
    val onScreenTimeMillis: Long get() = getOnScreenTimeMillis()

    /**
     * Indexes 0 to 2 have no hide delay, 3 and 4 add one or two seconds, and every other index,
     * including invalid ones, adds 3000 ms.
     */
    fun getHideDelayMillis() = when (getScreenTimeIndex()) {
        0, 1, 2 -> 0L
        3 -> 1000L
        4 -> 2000L
        else -> 3000L
    }

    /**
     * Styles 10, 11 and 12 share one gold left/right pair, and unknown styles use style 1. There
     * is no subscription check here, unlike getFloatingStateId.
     */
    fun getIdleDrawable(context: Context, style: Int, opacity: Int, isLeft: Boolean): Drawable? {
        val id = when (style) {
            1 -> if (isLeft) FloatDrawableIds.float_state_idle_left_1 else FloatDrawableIds.float_state_idle_right_1
            2 -> if (isLeft) FloatDrawableIds.float_state_idle_left_2 else FloatDrawableIds.float_state_idle_right_2
            3 -> if (isLeft) FloatDrawableIds.float_state_idle_left_3 else FloatDrawableIds.float_state_idle_right_3
            4 -> if (isLeft) FloatDrawableIds.float_state_idle_left_4 else FloatDrawableIds.float_state_idle_right_4
            5 -> if (isLeft) FloatDrawableIds.float_state_idle_left_5 else FloatDrawableIds.float_state_idle_right_5
            6 -> if (isLeft) FloatDrawableIds.float_state_idle_left_6 else FloatDrawableIds.float_state_idle_right_6
            7 -> if (isLeft) FloatDrawableIds.float_state_idle_left_7 else FloatDrawableIds.float_state_idle_right_7
            8 -> if (isLeft) FloatDrawableIds.float_state_idle_left_8 else FloatDrawableIds.float_state_idle_right_8
            9 -> if (isLeft) FloatDrawableIds.float_state_idle_left_9 else FloatDrawableIds.float_state_idle_right_9
            10, 11, 12 -> if (isLeft) FloatDrawableIds.float_state_idle_left_gold else FloatDrawableIds.float_state_idle_right_gold
            else -> if (isLeft) FloatDrawableIds.float_state_idle_left_1 else FloatDrawableIds.float_state_idle_right_1
        }
        return ContextCompat.getDrawable(context, id)?.apply {
            alpha = toAlpha(opacity)
        }
    }

    /**
     * Only styles 1 to 6 have their own detect drawable; every other style, including 7 to 12,
     * gets style 1.
     */
    fun getDetectDrawableId(style: Int) = when (style) {
        1 -> DrawableIds.float_state_detect_1
        2 -> DrawableIds.float_state_detect_2
        3 -> DrawableIds.float_state_detect_3
        4 -> DrawableIds.float_state_detect_4
        5 -> DrawableIds.float_state_detect_5
        6 -> DrawableIds.float_state_detect_6
        else -> DrawableIds.float_state_detect_1
    }

    /**
     * Overlay sizes 1 to 3 map to 22, 28 or 32 dp. The pixel value is truncated to Int, and
     * unknown sizes get the medium value.
     */
    fun getFloatingIconSize(style: Int) = (when (style) {
        1 -> DensityUtil.dp(22f)
        2 -> DensityUtil.dp(28f)
        3 -> DensityUtil.dp(32f)
        else -> DensityUtil.dp(28f)
    }).toInt()

    /**
     * Uses the same size scale as getFloatingIconSize, with 48, 60 or 68 dp and 60 dp for unknown
     * sizes.
     */
    fun getFloatingViewSize(style: Int) = (when (style) {
        1 -> DensityUtil.dp(48f)
        2 -> DensityUtil.dp(60f)
        3 -> DensityUtil.dp(68f)
        else -> DensityUtil.dp(60f)
    }).toInt()

    /**
     * Returns the cached field, which stays false until loadOverlayStyle or setFixedPosition has
     * run.
     */
    fun isFixedPosition(
        @Suppress("unused") context: Context
    ) = fixedPosition

    fun setFixedPosition(
        @Suppress("unused") context: Context,
        value: Boolean
    ) {
        // The field is set before the write, so later reads in this process see the new value
        // immediately.
        fixedPosition = value
        HiSPUtil.putBoolean(KEY_FIXED_POSITION, value)
    }

    suspend fun loadOverlayStyle() {
        Logger2.log("FloatOverlayStyleUtils", "initReadOverlayStyle isInit:$initialized")
        // Once a load has completed, later calls return without touching storage. Setting the flag
        // again changes nothing.
        if (initialized) {
            initialized = true
            return
        }
        fixedPosition = HiSPUtil.getBooleanSuspend(KEY_FIXED_POSITION, false)
        overlaySize = HiSPUtil.getIntSuspend(SP_FLOAT_OVERLAY_STYLE_SIZE, 2)
        overlayColor = HiSPUtil.getIntSuspend(SP_FLOAT_OVERLAY_STYLE_COLOR, 1)
        floatingIcon =
            HiSPUtil.getIntSuspend(SP_FLOAT_OVERLAY_STYLE_FLOATING_ICON, 1)
        opacity =
            HiSPUtil.getIntSuspend(SP_KEY_FLOAT_OVERLAY_STYLE_OPACITY, 40)
        screenTimeIndex = HiSPUtil.getIntSuspend(
            SP_KEY_FLOAT_OVERLAY_STYLE_ON_SCREEN_TIME,
            2
        )
        // Set only after every read has returned, so if any read throws, the next call starts the
        // whole load again.
        initialized = true
    }

    fun getOverlaySize(): Int = overlaySize

    /**
     * Does not read storage; it returns the cached color. If a gold color is cached for a
     * non-subscriber, the color is reset to 1 through saveOverlayColor, which also updates
     * FloatingManager and the notifier.
     */
    suspend fun loadOverlayColor(): Int {
        // For example, a cached 11 with no subscription is saved as 1, and 1 is returned.
        if (isGoldStyle(overlayColor) && !SubscriptionManager.isSubscriptionUser()) {
            saveOverlayColor(1)
            overlayColor = 1
        }
        return overlayColor
    }

    suspend fun loadFloatingIconStyle(): Int {
        // Any icon other than 1 counts as custom, so a non-subscriber always ends up with icon 1.
        if (isCustomFloatingIcon(floatingIcon) && !SubscriptionManager.isSubscriptionUser()) {
            floatingIcon = 1
            saveFloatingIcon(1)
        }
        return floatingIcon
    }

    fun getOpacity(): Int = opacity

    fun getScreenTimeIndex() = screenTimeIndex

    /** The layout direction of the language now in use (View.LAYOUT_DIRECTION_LTR or _RTL). */
    fun getOrientation(): Int = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())

    /**
     * The order is the field first, then storage, then the live caption icon in FloatingManager,
     * then the notifier.
     */
    suspend fun saveFloatingIcon(style: Int) {
        floatingIcon = style
        HiSPUtil.putInt(SP_FLOAT_OVERLAY_STYLE_FLOATING_ICON, style)
        FloatingManager.updateLiveCaptionIcon(style)
        OverlayStyleNotifier.onStyleChanged(style)
    }

    /**
     * Same order as saveFloatingIcon, but FloatingManager redraws the handle drawable for the new
     * color type.
     */
    suspend fun saveOverlayColor(style: Int) {
        overlayColor = style
        HiSPUtil.putInt(SP_FLOAT_OVERLAY_STYLE_COLOR, style)
        FloatingManager.updateHandleDrawableByColorType(style)
        OverlayStyleNotifier.onStyleChanged(style)
    }

    /**
     * Unlike the color and icon savers, this setter is not suspend, and nothing here limits size
     * to 1 to 3.
     */
    fun setOverlaySize(size: Int) {
        overlaySize = size
        HiSPUtil.putInt(SP_FLOAT_OVERLAY_STYLE_SIZE, size)
        FloatingManager.onFloatingSizeChanged(size)
        OverlayStyleNotifier.onSizeChanged(size)
    }

    /**
     * The value is stored as given; toAlpha assumes it lies between 0 and 100.
     */
    fun setOpacity(value: Int) {
        opacity = value
        HiSPUtil.putInt(SP_KEY_FLOAT_OVERLAY_STYLE_OPACITY, value)
        FloatingManager.updateHandleAlpha(value)
        OverlayStyleNotifier.onOpacityChanged(value)
    }

    /**
     * Nothing is pushed to FloatingManager or the notifier. The new index takes effect the next
     * time the duration or delay getters are called.
     */
    fun setScreenTimeIndex(index: Int) {
        screenTimeIndex = index
        HiSPUtil.putInt(SP_KEY_FLOAT_OVERLAY_STYLE_ON_SCREEN_TIME, index)
    }

    // Maps an opacity percentage (0..100) to a drawable alpha (0..255).
    fun toAlpha(opacity: Int) = (opacity * 2.55f).toInt()

    /**
     * Icon 1 is the only non-custom value, so 0 and negative values also count as custom.
     */
    fun isCustomFloatingIcon(style: Int) = style != 1

    // Styles 10, 11 and 12 are the gold variants.
    fun isGoldStyle(style: Int) = style == 10 || style == 11 || style == 12
}
