/*
 * Defines one persisted row of the transcribe_history Room table: a transcribed utterance with its
 * source and target text, languages, speaker details, timestamps, and index or highlight lists
 * stored as plain strings. Members declared in the class body are marked @Ignore, so Room neither
 * stores nor reads them. Their initializers therefore run for every instance, including rows
 * loaded from the database, leaving playback ranges, selections, parsed lists and display settings
 * at -1, empty or false until the UI sets them.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.lormetia.lib.base.utils.isVersionAtLeast
import com.lormetia.translate.global.asr.AudioToTextInfo
import com.lormetia.translate.ui.dictionary.trans.SpeakerInfo
import com.lormetia.translate.ui.dictionary.trans.TransWorldPlayIndex
import com.lormetia.translate.ui.dictionary.trans.TranscribeFont

/**
 * Inserting with id 0 lets Room generate the key; parentId and role have no defaults, so every
 * construction must supply them.
 */
@Keep
@Entity(tableName = "transcribe_history")
data class TranscribeHistory(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long = 0L,

    @ColumnInfo(defaultValue = "0")
    var key: Long = 0,

    @ColumnInfo(defaultValue = "false")
    val partyHead: Boolean = false,

    @ColumnInfo(defaultValue = "0")
    val partyId: Long = 0,

    val parentId: String,
    var sourceText: String? = null,
    var targetText: String? = null,
    var sourceLanguage: String? = null,
    var targetLanguage: String? = null,
    var needTranslate: Boolean? = null,
    @ColumnInfo(defaultValue = "")
    var sourceWorldPlayIndexList: String = "",
    @ColumnInfo(defaultValue = "")
    var targetWorldPlayIndexList: String = "",
    @ColumnInfo(defaultValue = "")
    var sourceTextHighlightList: String = "",
    @ColumnInfo(defaultValue = "")
    var targetTextHighlightList: String = "",

    var asr_mode: Int? = null,
    var version_name: String? = null,
    var uid: Long? = null,
    var taskId: String? = null,

    var speakerOriginId: String? = null,
    var speakerOriginName: String? = null,
    var speakerOriginAbbr: String? = null,
    var speakerOriginColor: String? = null,

    var speakerId: Int? = null,
    var speakerName: String? = null,
    var speakerAbbr: String? = null,
    var speakerColor: String? = null,

    var summary: String? = null,
    val role: Int,
    var duration: Long? = null,
    var createTime: Long = System.currentTimeMillis(),

    @ColumnInfo(defaultValue = "0")
    var updateTime: Long = 0,

    @ColumnInfo(defaultValue = "0")
    var uploadTime: Long = 0,

    @ColumnInfo(defaultValue = "0")
    var fromServerTime: Long = 0,
    @ColumnInfo(defaultValue = "0")
    var source: Int = 0,

    var audioSourceLeftRight: Int? = null,
) {
    // Yields false when version_name is null, otherwise whatever isVersionAtLeast reports for the
    // fixed string "5.1.7".
    @Ignore
    fun isAfter517Version() = version_name?.isVersionAtLeast("5.1.7") ?: false

    ///////////////////// 音频转文字部分字段/////////////////////
    // 在音频转文字检测列表是同一个人的情况下，
    // 物理麦克风 通话录音 电话录音 这不同的来源 的显示的名字
    @Ignore
    var audioSourceName: String? = null

    // 对话是否正在播放动画
    @Ignore
    var playing: Boolean = false

    // 时间戳索引
    @Ignore
    var tmpSourceWorldPlayIndexList: List<TransWorldPlayIndex>? = null

    // Target-side counterpart of the list above; stays null until assigned and is never written
    // back to targetWorldPlayIndexList by this class.
    @Ignore
    var tmpTargetWorldPlayIndexList: List<TransWorldPlayIndex>? = null

    // Held only in memory, separate from the persisted sourceText, and starts empty on each
    // instance.
    @Ignore
    var originalSourceText: String = ""

    // Same as originalSourceText, for the target side.
    @Ignore
    var originalTargetText: String = ""

    // In-memory only, starting empty, independent of any persisted text.
    @Ignore
    var lastCacheSourceText: String = ""

    @Ignore
    var lastCacheTargetText: String = ""

    // Separate from the persisted key column; it starts at 0 and is not saved with the row.
    @Ignore
    var tmpKey: Long = 0

    // @Ignore 的字段不参与数据库
    @Ignore
    var sourcePlayingStartIndex: Int = -1

    // Starts at -1 like the start index; resetTmpSelection leaves both playing indices untouched.
    @Ignore
    var sourcePlayingEndIndex: Int = -1

    // Target-side playing range, starting at -1 like the source pair.
    @Ignore
    var targetPlayingStartIndex: Int = -1

    @Ignore
    var targetPlayingEndIndex: Int = -1

    //记录转场文是否已经播放过动画
    @Ignore
    var hasDoneAnimation: Boolean = false


    //记录转场文是否已经马上要高亮
    @Ignore
    var highlighting: Boolean = false

    // 文本类型
    @Ignore
    var itemType = 0

    // Each instance gets its own new empty list, exposed through the read-only List type.
    @Ignore
    var tmpSpeakerInfoList: List<SpeakerInfo> = mutableListOf()

    // Same per-instance empty default as tmpSpeakerInfoList.
    @Ignore
    var tmpAudioToTextInfoList: List<AudioToTextInfo> = mutableListOf()

    // 选中区域 原语
    @Ignore
    var tmpSourceSelectionStartIndex: Int = -1

    // 选中区域 原语
    @Ignore
    var tmpSourceSelectionEndIndex: Int = -1

    // 选中区域 目标语言
    @Ignore
    var tmpTargetSelectionStartIndex: Int = -1

    // 选中区域 目标语言
    @Ignore
    var tmpTargetSelectionEndIndex: Int = -1

    // 选中区域 原语
    @Ignore
    var tmpSourceSelectionPos: Int = -1

    // 选中区域 目标语言
    @Ignore
    var tmpTargetSelectionPos: Int = -1

    //只显示带高亮的文本的开关是否打开
    @Ignore
    var showOnlyHighlightsSwitchChecked: Boolean = false

    // 字体大小
    @Ignore
    var fontSize: TranscribeFont = TranscribeFont.Font1

    // 音频转文字
    @Ignore
    var selectContent: String = ""

    // 音频转文字
    @Ignore
    var selectLanguage: String = ""
    // Puts all six selection fields back to -1, their initial values; playing ranges, owners and
    // selected content are not changed.
    fun resetTmpSelection() {
        tmpSourceSelectionStartIndex = -1
        tmpSourceSelectionEndIndex = -1
        tmpTargetSelectionStartIndex = -1
        tmpTargetSelectionEndIndex = -1
        tmpSourceSelectionPos = -1
        tmpTargetSelectionPos = -1
    }

    // 标记位，记录下源语言是谁用的
    @Ignore
    var sourceTxtOwner: Int = -1

    // 标记位，记录下文字是谁用的
    @Ignore
    var targetTxtOwner: Int = -1
}
