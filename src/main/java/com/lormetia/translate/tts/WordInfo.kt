/*
 * Describes one segmented caption word with its start and end times and its start and end indexes.
 */
package com.lormetia.translate.tts

import androidx.annotation.Keep

@Keep
data class WordInfo(
    var word:String? ="", //分词的文本内容
    var start_time:Long? =0L,//分词的开始时间
    var end_time:Long? =0L, //分词的结束时间
    var start_index:Int? =0, //分词的开始下标
    var end_index:Int? =0, //分词的结束下标
)
