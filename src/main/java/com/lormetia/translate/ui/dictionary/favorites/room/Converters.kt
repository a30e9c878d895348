/*
 * Converts column values for Room to and from JSON text with Gson, building a new Gson instance in
 * each call. Most types have a writer and a reader, which Room pairs by type. Null input generally
 * maps to a null column. The string-list, long-list and map readers also treat an empty string or
 * the literal text null as absent, and they log parse failures and return null instead of
 * throwing.
 */
package com.lormetia.translate.ui.dictionary.favorites.room

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lormetia.translate.base.bean.IntelligenceAgentImageBean
import com.lormetia.translate.ui.dictionary.info.Definition
import com.lormetia.translate.ui.dictionary.info.Wiki

class Converters {
    /**
     *  ConverseHistory 对象和字符串的转换
     */
    @TypeConverter
    fun converseHistoryToString(converseHistory: ConverseHistory?): String? {
        return converseHistory?.let { Gson().toJson(it) }
    }

    @TypeConverter
    fun converseHistoryListToString(converseHistoryList: List<ConverseHistory>?): String? {
        return converseHistoryList?.let { Gson().toJson(it) }
    }

    @TypeConverter
    fun definitionListToString(definitionList: List<Definition>?): String? {
        return definitionList?.let { Gson().toJson(it) }
    }

    @TypeConverter
    fun imageBeanListToString(imageBeanList: List<IntelligenceAgentImageBean>?): String? {
        return imageBeanList?.let { Gson().toJson(it) }
    }

    @TypeConverter
    fun transcriptionListToString(transcriptionList: List<TranscriptionBean>): String {
        return Gson().toJson(transcriptionList)
    }

    @TypeConverter
    fun wikiToString(wiki: Wiki?): String? {
        return wiki?.let { Gson().toJson(it) }
    }

    @TypeConverter
    fun stringToStringList(stringListString: String?): List<String>? {
        // stringListToString stores the text null for a null list, because Gson serializes null
        // that way, so this check turns it back into a null list. Malformed JSON is logged and
        // also gives null.
        return if (!stringListString.isNullOrEmpty() && stringListString != "null") {
            try {
                Gson().fromJson(stringListString, Array<String>::class.java)?.toList()
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        } else {
            null
        }
    }

    @TypeConverter
    fun stringToLongList(longListString: String?): List<Long>? {
        return if (!longListString.isNullOrEmpty() && longListString != "null") {
            try {
                // Parsing to the array class keeps the element type, so "[1,2]" becomes listOf(1L,
                // 2L) without a TypeToken.
                Gson().fromJson(longListString, Array<Long>::class.java)?.toList()
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        } else {
            null
        }
    }

    @TypeConverter
    fun stringListToString(stringList: List<String>?): String? {
        try {
            return Gson().toJson(stringList)
        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }
    }

    @TypeConverter
    fun longListToString(longList: List<Long>?): String? {
        // Unlike stringListToString, a null list here stays a SQL NULL rather than the text null.
        return longList?.let {
            try {
                Gson().toJson(it)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }
    }

    @TypeConverter
    fun mapToString(map: Map<String, String>?): String {
        // Both a null map and an empty map are stored as an empty string, which stringToMap reads
        // back as null, so an empty map does not survive a round trip.
        return if (map.isNullOrEmpty()) {
            ""
        } else {
            Gson().toJson(map)
        }
    }

    @TypeConverter
    fun stringToMap(map: String?): Map<String, String>? {
        return if (map.isNullOrEmpty() || map == "null") {
            null
        } else {
            try {
                // A TypeToken is needed because Map<String, String> loses its type arguments at
                // runtime, unlike the array classes used by the list readers.
                Gson().fromJson(map, object : TypeToken<Map<String, String>>() {}.type)
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }
    }

    @TypeConverter
    fun stringToConverseHistory(json: String?): ConverseHistory? {
        return json?.let { Gson().fromJson(it, ConverseHistory::class.java) }
    }

    @TypeConverter
    fun toConverseHistoryBeanList(json: String?): List<ConverseHistory>? {
        return json?.let {
            val type = object : TypeToken<List<ConverseHistory>>() {}.type
            Gson().fromJson(it, type)
        }
    }

    @TypeConverter
    fun stringToDefinitionList(json: String?): List<Definition>? {
        return json?.let { Gson().fromJson(it, Array<Definition>::class.java).toList() }
    }


    @TypeConverter
    fun stringToImageBeanList(json: String?): List<IntelligenceAgentImageBean>? {
        return json?.let {
            Gson().fromJson(it, Array<IntelligenceAgentImageBean>::class.java).toList()
        }
    }

    @TypeConverter
    fun toTranscriptionList(json: String): List<TranscriptionBean> {
        // Unlike the others, this pair has no null handling: both the parameter and the result
        // types are non-null.
        val type = object : TypeToken<List<TranscriptionBean>>() {}.type
        return Gson().fromJson(json, type)
    }


    @TypeConverter
    fun stringToWiki(json: String?): Wiki? {
        return json?.let { Gson().fromJson(it, Wiki::class.java) }
    }
}
