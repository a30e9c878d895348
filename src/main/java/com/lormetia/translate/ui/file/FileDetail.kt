/*
 * Holds display metadata for a picked file (name, type, size, MIME type, icon URI) and defaults
 * the icon to a generic drawable.
 */
package com.lormetia.translate.ui.file

import androidx.annotation.Keep
import com.lormetia.translatf.R

@Keep
data class FileDetail(
    var fileType: String? = "",
    var fileName: String? = "",
    var fileIcon: Int = R.drawable.svg_other_file,
    var fileSize: Long = 0,
    var mimeType: String? = "",
    var fileIconUri: String? = ""
) {
    /**
     * Puts each property on its own line for readable log output.
     */
    override fun toString(): String {
        return "FileDetail(" +
                "\nfileType=$fileType, " +
                "\nfileName=$fileName, " +
                "\nfileIcon=$fileIcon," +
                "\nfileSize=$fileSize," +
                "\nmimeType=$mimeType," +
                "\nfileIconUri=$fileIconUri)"
    }
}
