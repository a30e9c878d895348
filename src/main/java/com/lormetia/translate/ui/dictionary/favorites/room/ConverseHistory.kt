/*
 * Stores one conversation or translation entry as a Room row in the converse_history table,
 * holding its text pair, languages, pronunciation, dictionary, summary and task data. It also lets
 * the entry be passed between Android components through a hand-written Parcelable implementation.
 * writeToParcel flattens every constructor property into a Parcel, and
 * ConverseHistoryCreator.createFromParcel reads them back in the same order and passes them to the
 * constructor by position. Nullable numbers, booleans, maps, the definition list and the wiki
 * object are each preceded by an int flag, 0 for null and 1 for present, so both methods must keep
 * the same field order and flag layout. The favorite property is kept neither in the table nor in
 * the parcel.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.lormetia.translate.ui.dictionary.info.Definition
import com.lormetia.translate.ui.dictionary.info.Wiki

/**
 * The properties word, translated, from and to are stored under the columns sourceText,
 * targetText, sourceLanguage and targetLanguage, and Room generates id on insert when it is left
 * at 0. The default for key is built by Kotlin string concatenation of word, translated, from and
 * to, so a null part appears as the text null; for example "hi", "你好", "en" and "zh" give
 * "hi你好enzh". Because key is computed once at construction, later changes to those var properties
 * do not update it.
 */
@Keep
@Entity(tableName = "converse_history")
data class ConverseHistory(
    @ColumnInfo(name = "sourceText") // 别名，给表的字段重命名
    var word: String? = null, // 就是sourceText
    @ColumnInfo(name = "targetText") // 别名，给表的字段重命名
    var translated: String? = null, // 就是targetText
    val wikiContent: String? = null,
    @ColumnInfo(name = "sourceLanguage") // 别名，给表的字段重命名
    var from: String? = null, // sourceLanguage
    @ColumnInfo(name = "targetLanguage")
    var to: String? = null,
    var isLeft: Boolean? = true,
    var millis: Long = System.currentTimeMillis(),  // 创建时间，毫秒
    var duration: Long? = 0, // 时长
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    @ColumnInfo(name = "key")
    val key: String = (word + translated + from + to),
    var parentId: String? = null,
    var pronunciation: String? = null,
    var us_pron: String? = null,  // 美音标
    var uk_pron: String? = null,  // 英音标
    var us_audio: String? = null,  // 美式发音
    var uk_audio: String? = null,  // 英式发音
    var pron: Map<String, String>? = null,
    var pron_audio: Map<String, String>? = null,
    var history_type: Int? = 1,  // 房间的历史类型
    var card_type: Int? = 1, // 卡片类型
    var word_transliteration: String? = null,  // word 的音译/拼音信息
    var translated_transliteration: String? = null,  // translated 的音译/拼音信息
    var definitions: List<Definition>? = null,  // word的释义信息
    var other_translated: List<String>? = null,  // translated之外的其余翻译内容
    var synonyms: List<String>? = null,  // 同义词
    var ttsResultPath: String? = null,  // tts音频文件路径
    var title: String? = null,  // 标题
    var gpt_flag: String? = null,  // gpt 标识
    @ColumnInfo(defaultValue = "")
    var sourceTextHighlightList: String = "",  // 原文高亮列表
    @ColumnInfo(defaultValue = "")
    var targetTextHighlightList: String = "", // 译文高亮列表
    var modelId:String? = "0",
    var wiki: Wiki? = null,
    var uid:Long? = null,
    var server_id:Long? = null,
    var summaryTitle:String? = "",
    var summary:String? = "",
    var highlightCount: Int? = 0, //高亮数目
    var toDoCount:Int? = 0,//待办数目
    var toDoInfo:String? = "",//待办信息
    var install_id: String? = null,
    var taskId: String? = "",
    var fileType:Int? = 0, //1 是 AI 音频
    @ColumnInfo(defaultValue = "0")
    var is_delete: Int = 0, //删除标识
    var error_type: Int? = 0 // 错误类型
) : Parcelable {
    // 收藏数据，不存入数据库
    @Ignore
    var favorite: DictionaryCollect? = null

    /**
     * 是否是 AI 音频文件
     */
    val isAsrFile: Boolean
        get() = fileType == 1

    // Compares word by exact, case-sensitive equality, so a null word or any other text gives
    // false; isUpGuide works the same way with its own marker.
    val isDownGuide: Boolean
        get() = word == "CO_down_guide_click"

    val isUpGuide: Boolean
        get() = word == "CO_up_guide_click"

    // The two markers are different strings, so at most one of isUpGuide and isDownGuide can be
    // true for the same entry.
    val isGuide: Boolean get() = isUpGuide || isDownGuide

    override fun describeContents(): Int {
        return 0
    }

    // Writes the fields in constructor order, and createFromParcel depends on exactly this
    // sequence. Adding or moving a field needs the same change in both places, otherwise every
    // later read is shifted.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(word)
        dest.writeString(translated)
        dest.writeString(wikiContent)
        dest.writeString(from)
        dest.writeString(to)
        // A nullable Boolean is encoded as a presence flag, followed only when present by 1 for
        // true or 0 for false; null writes a single 0, while false writes 1 then 0.
        if (isLeft == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isLeft!!) 1 else 0)
        }
        dest.writeLong(millis)
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(duration!!)
        }
        // id and key are non-null, so they are written without a presence flag; the reader asserts
        // that key is non-null.
        dest.writeLong(id)
        dest.writeString(key)
        dest.writeString(parentId)
        dest.writeString(pronunciation)
        dest.writeString(us_pron)
        dest.writeString(uk_pron)
        dest.writeString(us_audio)
        dest.writeString(uk_audio)
        // A map is written as flag 1, then its size, then each key and value string in iteration
        // order; for example {us=a, uk=b} becomes 1, 2, us, a, uk, b, while a null map writes only
        // 0.
        if (pron == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pron!!.size)
            for (entry in pron!!.entries) {
                dest.writeString(entry.key)
                dest.writeString(entry.value)
            }
        }
        if (pron_audio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pron_audio!!.size)
            for (entry in pron_audio!!.entries) {
                dest.writeString(entry.key)
                dest.writeString(entry.value)
            }
        }
        if (history_type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(history_type!!)
        }
        if (card_type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(card_type!!)
        }
        dest.writeString(word_transliteration)
        dest.writeString(translated_transliteration)
        // Each Definition writes itself after the count, so the reader must consume exactly what
        // Definition's own parcel code produces before it moves on to the next field.
        if (definitions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(definitions!!.size)
            for (definition in definitions!!) {
                definition.writeToParcel(dest, flags)
            }
        }
        // writeStringList encodes null itself, so these lists need no separate flag;
        // createStringArrayList on the reading side restores null for a null list.
        dest.writeStringList(other_translated)
        dest.writeStringList(synonyms)
        dest.writeString(ttsResultPath)
        dest.writeString(title)
        dest.writeString(gpt_flag)
        dest.writeString(sourceTextHighlightList)
        dest.writeString(targetTextHighlightList)
        dest.writeString(modelId)
        // The flag comes before the object, matching the order in which the reader checks the flag
        // and then calls Wiki's CREATOR.
        if (wiki == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            wiki?.writeToParcel(dest, flags)
        }
        if (uid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(uid!!)
        }
        if (server_id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(server_id!!)
        }
        dest.writeString(summaryTitle)
        dest.writeString(summary)
        if (highlightCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(highlightCount!!)
        }
        if (toDoCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(toDoCount!!)
        }
        dest.writeString(toDoInfo)
        dest.writeString(install_id)
        dest.writeString(taskId)
        if (fileType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fileType!!)
        }
        // is_delete is a non-null Int, so it is written bare, unlike the flagged nullable counters
        // around it.
        dest.writeInt(is_delete)
        if (error_type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(error_type!!)
        }
    }

    // Rebuilds an entry by reading fields in the writer's order. A 0 flag yields null, and any
    // non-zero flag causes the following value to be read.
    class ConverseHistoryCreator : Parcelable.Creator<ConverseHistory> {
        override fun createFromParcel(source: Parcel): ConverseHistory {
            val word = source.readString()
            val translated = source.readString()
            val wikiContent = source.readString()
            val from = source.readString()
            val to = source.readString()
            // The presence flag is read first; only when it is non-zero is a second int read and
            // turned into a Boolean, where any non-zero value means true.
            val isLeft: Boolean? = if (source.readInt() == 0) {
                null
            } else {
                source.readInt() != 0
            }
            val millis = source.readLong()
            val duration: Long? = if (source.readInt() == 0) {
                null
            } else {
                source.readLong()
            }
            val id = source.readLong()
            // This assertion holds for parcels produced by writeToParcel, because key is a
            // non-null String there; a parcel holding null at this position would throw here.
            val key = source.readString()!!
            val parentId = source.readString()
            val pronunciation = source.readString()
            val us_pron = source.readString()
            val uk_pron = source.readString()
            val us_audio = source.readString()
            val uk_audio = source.readString()
            val pron: Map<String, String>?
            if (source.readInt() == 0) {
                pron = null
            } else {
                val pron_count = source.readInt()
                // LinkedHashMap keeps the written entry order, and the count only presizes it. A
                // repeated key would keep its last value and leave the map smaller than the count.
                val pronMap = LinkedHashMap<String?, String?>(pron_count)
                for (i in 0 until pron_count) {
                    val mapKey = source.readString()
                    val mapValue = source.readString()

                    pronMap[mapKey] = mapValue
                }
                // The map is built with nullable types to accept the results of readString, then
                // cast to the non-null map type declared on the property.
                @Suppress("UNCHECKED_CAST")
                pron = pronMap as Map<String, String>
            }
            val pron_audio: Map<String, String>?
            if (source.readInt() == 0) {
                pron_audio = null
            } else {
                val pron_audio_count = source.readInt()
                val pronAudioMap = LinkedHashMap<String?, String?>(pron_audio_count)
                for (i in 0 until pron_audio_count) {
                    val mapKey = source.readString()
                    val mapValue = source.readString()

                    pronAudioMap[mapKey] = mapValue
                }
                @Suppress("UNCHECKED_CAST")
                pron_audio = pronAudioMap as Map<String, String>
            }
            val history_type: Int? = if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            }
            val card_type: Int? = if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            }
            val word_transliteration = source.readString()
            val translated_transliteration = source.readString()
            val definitions: ArrayList<Definition>?
            if (source.readInt() == 0) {
                definitions = null
            } else {
                // The count decides how many times Definition.CREATOR is called, and each call
                // consumes one definition in sequence.
                val definitions_count = source.readInt()
                definitions = ArrayList<Definition>(definitions_count)
                for (i in 0 until definitions_count) {
                    definitions.add(
                        Definition.CREATOR.createFromParcel(
                            source
                        )
                    )
                }
            }

            // Each call returns null when the writer stored a null list, and otherwise a new
            // ArrayList.
            val other_translated = source.createStringArrayList()
            val synonyms = source.createStringArrayList()

            val ttsResultPath = source.readString()
            val title = source.readString()
            val gpt_flag = source.readString()
            // Both highlight strings are non-null properties that default to empty text, so
            // writeToParcel always writes a string for them.
            val sourceTextHighlightList = source.readString()!!
            val targetTextHighlightList = source.readString()!!
            val modelId = source.readString()
            val wiki: Wiki? = if (source.readInt() == 0) {
                null
            } else {
                Wiki.Companion.CREATOR.createFromParcel(source)
            }
            val uid: Long? = if (source.readInt() == 0) {
                null
            } else {
                source.readLong()
            }
            val server_id: Long? = if (source.readInt() == 0) {
                null
            } else {
                source.readLong()
            }
            val summaryTitle = source.readString()
            val summary = source.readString()
            val highlightCount: Int? = if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            }
            val toDoCount: Int? = if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            }
            val toDoInfo = source.readString()
            val install_id = source.readString()
            val taskId = source.readString()
            val fileType: Int? = if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            }
            // Read without a flag, matching the bare write of is_delete.
            val is_delete = source.readInt()
            val error_type: Int? = if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            }
            // Arguments are passed by position, so their order must follow the primary
            // constructor. Because key is passed explicitly, the stored value is restored rather
            // than recomputed, and favorite is not restored and stays null.
            return ConverseHistory(
                word, translated, wikiContent, from, to, isLeft, millis, duration, id, key,
                parentId, pronunciation, us_pron, uk_pron, us_audio, uk_audio, pron, pron_audio,
                history_type, card_type, word_transliteration, translated_transliteration,
                definitions, other_translated, synonyms, ttsResultPath, title, gpt_flag,
                sourceTextHighlightList, targetTextHighlightList, modelId, wiki, uid, server_id,
                summaryTitle, summary, highlightCount, toDoCount, toDoInfo, install_id, taskId,
                fileType, is_delete, error_type
            )
        }

        /**
         * Creates an array of the requested size filled with nulls, as Parcelable.Creator requires
         * for typed arrays.
         */
        override fun newArray(size: Int): Array<ConverseHistory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConverseHistory> = ConverseHistoryCreator()
    }
}
