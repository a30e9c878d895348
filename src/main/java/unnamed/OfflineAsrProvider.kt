package unnamed

import android.net.Uri

/**
 * The content provider of the on-device speech service (package com.transsion.aicore.speech):
 * its language_list and model_list tables are read below this uri.
 */
object OfflineAsrProvider {

    private const val AUTHORITY = "com.transsion.aicore.speech.provider"

    @JvmStatic
    fun getContentUri(): Uri = Uri.parse("content://$AUTHORITY")
}
