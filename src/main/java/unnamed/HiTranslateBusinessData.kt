package unnamed

import com.google.gson.annotations.SerializedName as uua

/**
 * The uua names are the serialized keys. Properties can be renamed, but the strings must not
 * change. imageIslandSmallStart is the only non-null string.
 */
data class HiTranslateBusinessData(
    @field:uua("image_island_small_start")
    val imageIslandSmallStart: String,
    @field:uua("image_island_small_end")
    val imageIslandSmallEnd: String?,
    @field:uua("island_large_title")
    val islandLargeTitle: String?,
    @field:uua("image_island_action_1")
    val imageIslandAction1: String?,
    @field:uua("image_island_action_2")
    val imageIslandAction2: String?,
    @field:uua("image_island_action_3")
    val imageIslandAction3: String?,
    @field:uua("image_island_large_icon")
    val imageIslandLargeIcon: String?,
    @field:uua("image_island_translating")
    val imageIslandTranslating: String?,
    @field:uua("image_island_error")
    val imageIslandError: String?,

    @field:uua("original_language")
    val originalLanguage: String?,
    @field:uua("original_content")
    val originalContent: String?,
    @field:uua("target_language")
    val targetLanguage: String?,
    @field:uua("target_content")
    val targetContent: String?,
    @field:uua("translate_error")
    val translateError: String?,

    @field:uua("time")
    val time: Long,
    @field:uua("status")
    val status: Int,
    @field:uua("island_s_end_frame_start_index")
    val skipIndex: Int,
)
