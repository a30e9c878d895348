package com.lormetia.translate.ui.views

import androidx.recyclerview.widget.DiffUtil
import com.lormetia.translate.ui.dictionary.favorites.room.ToDoHistory

val diffCallback = object : DiffUtil.ItemCallback<ToDoHistory>() {
    override fun areItemsTheSame(oldItem: ToDoHistory, newItem: ToDoHistory): Boolean {
        // serverId identifies the item only when both sides have one. Otherwise the local id is
        // used, so an item keeps its identity while it has no server copy.
        return if (oldItem.serverId != null && newItem.serverId != null) {
            oldItem.serverId == newItem.serverId
        } else {
            oldItem.id == newItem.id
        }
    }

    override fun areContentsTheSame(oldItem: ToDoHistory, newItem: ToDoHistory): Boolean {
        return oldItem == newItem
    }
}
