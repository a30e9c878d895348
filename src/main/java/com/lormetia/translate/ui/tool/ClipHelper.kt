/*
 * Records hashed keys of clipboard clips in a persisted per-type list, so a later call can tell
 * whether the same ClipData was already handled. clearClipData reads the JSON list through
 * HiSPUtil, appends the clip's key and writes the list back, while isClickClipData reads the same
 * list and checks membership. Both methods use getStorageKey and computeClipKey, so helpers built
 * with the same type share one list.
 */
package com.lormetia.translate.ui.tool

import android.content.ClipData
import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lormetia.lib.base.utils.HiSPUtil
import unnamed.Logger2

class ClipHelper(type: String, count: Int) {
    private val maxClipCount = count
    private val clipType: String = type

    suspend fun clearClipData(context: Context?, clipData: ClipData) {
        if (context == null) {
            return
        }
        val key = computeClipKey(clipData)
        val clipDataJson = HiSPUtil.getStringSuspend(getStorageKey(), "")
        val clipList: ArrayList<Int>
        if (!clipDataJson.isNullOrEmpty()) {
            val turnsType = object : TypeToken<ArrayList<Int>>() {}.type
            clipList = Gson().fromJson<ArrayList<Int>>(clipDataJson, turnsType) ?: arrayListOf()
            clipList.add(key)
        } else {
            clipList = arrayListOf(key)
        }
        // Drop the oldest entry once the stored list has exceeded its limit
        if (clipList.size > maxClipCount && clipList.isNotEmpty()) {
            // Only one entry goes per call: with maxClipCount 3, a fourth key evicts the first and
            // leaves 3, and duplicate keys are kept.
            val result = clipList.removeAt(0)
            Logger2.log("SkyClip", "clear result:$result")
        }

        Logger2.log("SkyClip", "clear clip data:$clipList")
        HiSPUtil.putStringSuspend(getStorageKey(), Gson().toJson(clipList))
    }

    private fun getStorageKey(): String {
        // For example, type "text" becomes the decimal hash of "_key_clip_data_text", which may be
        // negative.
        return "_key_clip_data_$clipType".hashCode().toString()
    }

    suspend fun isClickClipData(context: Context?, clipData: ClipData?): Boolean {
        if (clipData == null) return false
        if (context == null) {
            return false
        }
        val clipDataJson = HiSPUtil.getStringSuspend(getStorageKey(), "")
        // A missing stored list, or one that parses to null, counts as not seen.
        if (clipDataJson.isNullOrEmpty()) {
            return false
        }
        val turnsType = object : TypeToken<ArrayList<Int>>() {}.type
        val key = computeClipKey(clipData)
        val clipList = Gson().fromJson<ArrayList<Int>>(clipDataJson, turnsType) ?: return false
        Logger2.log("SkyClip", "$key is in clip data:$clipList")
        return clipList.contains(key)
    }

    // Identifies a clip by its label, timestamp and the text of its first item
    private fun computeClipKey(clipData: ClipData): Int {
        val description = clipData.description
        // Timestamps exist only from API 26, so older devices use 0.
        val clipDataTimestamp =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && description != null) {
                description.timestamp
            } else {
                0L
            }
        val label = description?.label?.toString() ?: ""
        val text = if (clipData.itemCount > 0)
            clipData.getItemAt(0)?.text?.toString() ?: "" else ""
        // For example, label "copied", timestamp 12345 and text "hi" give "copied_12345_hi"; a
        // clip with no items or null text leaves the text part empty.
        val key = "${label}_${clipDataTimestamp}_$text"
        Logger2.log("SkyClip", "key:$key")
        return key.hashCode()
    }

}
