/*
 * Lets callers read an open file descriptor of this process through a content URI: openFile takes
 * the URI's numeric ID as a descriptor number and wraps it. Every other provider operation only
 * logs and returns null or -1, so the provider serves no rows.
 */
package com.fenrivio.endspeech2text.stt

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import java.io.IOException

class AudioPipeContentProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        Log.e(TAG, "onCreate")
        return true
    }

    override fun getType(uri: Uri): String? {
        Log.e(TAG, "getType:$uri")
        return "audio"
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        Log.e(TAG, "insert:$uri")
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        Log.e(TAG, "delete:$uri")
        return -1
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        Log.e(TAG, "update:$uri")
        return -1
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        Log.e(TAG, "query:$uri")
        return null
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        Log.e(TAG, "openFile:$uri, mode:$mode")
        // Any mode other than exactly "r" gets null, so "w" or "rw" opens fail.
        if ("r" != mode) return null

        uri.toString()
        var fd: Int
        // The last path segment is read as a number, so a path ending in /42 yields descriptor 42.
        fd = ContentUris.parseId(uri).toInt()
        try {
            // fromFd wraps a duplicate of the descriptor, so the original stays open in this
            // process.
            return ParcelFileDescriptor.fromFd(fd)
        } catch (eee: IOException) {
            Log.e(TAG, "openFile:parseId:eee")
            return null
        }
    }

    companion object {
        private const val TAG = "AudioPipeContentProvider"
    }
}
