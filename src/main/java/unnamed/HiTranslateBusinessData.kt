package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName strings are the JSON keys. Properties can be renamed, but the strings must not
 * change. imageIslandSmallStart is the only non-null string.
 */
data class HiTranslateBusinessData(
    @field:SerializedName("image_island_small_start")
    val imageIslandSmallStart: String,
    @field:SerializedName("image_island_small_end")
    val imageIslandSmallEnd: String?,
    @field:SerializedName("island_large_title")
    val islandLargeTitle: String?,
    @field:SerializedName("image_island_action_1")
    val imageIslandAction1: String?,
    @field:SerializedName("image_island_action_2")
    val imageIslandAction2: String?,
    @field:SerializedName("image_island_action_3")
    val imageIslandAction3: String?,
    @field:SerializedName("image_island_large_icon")
    val imageIslandLargeIcon: String?,
    @field:SerializedName("image_island_translating")
    val imageIslandTranslating: String?,
    @field:SerializedName("image_island_error")
    val imageIslandError: String?,

    @field:SerializedName("original_language")
    val originalLanguage: String?,
    @field:SerializedName("original_content")
    val originalContent: String?,
    @field:SerializedName("target_language")
    val targetLanguage: String?,
    @field:SerializedName("target_content")
    val targetContent: String?,
    @field:SerializedName("translate_error")
    val translateError: String?,

    @field:SerializedName("time")
    val time: Long,
    @field:SerializedName("status")
    val status: Int,
    @field:SerializedName("island_s_end_frame_start_index")
    val skipIndex: Int,
)
