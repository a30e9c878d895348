/*
 * Base view holder for rows in the file translation history list; subclasses override bind, which
 * does nothing here.
 */
package com.lormetia.translate.ui.file

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.favorites.room.FileTranslateHistory

open class FileTranslateHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    open fun bind(data: FileTranslateHistory) {}
}
