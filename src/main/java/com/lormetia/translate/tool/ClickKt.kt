/*
 * These functions give one debounced click helper six names. Each forwards its interval (300 ms
 * unless given) and its handler unchanged to setOnDebounceClickListener, so they differ only in
 * name and any one can replace another.
 */
package com.lormetia.translate.tool

import android.view.View
import com.lormetia.translate.lib.ext.setOnDebounceClickListener

/*
 * Click helpers under the names their callers use; each ignores clicks that come too soon after
 * the last accepted one.
 */

fun View.setFastClickListener(interval: Long = 300L, onClick: (View) -> Unit) =
    setOnDebounceClickListener(interval, onClick = onClick)

fun View.setOnFastClickListener(interval: Long = 300L, onClick: (View) -> Unit) =
    setOnDebounceClickListener(interval, onClick = onClick)

fun View.setDebouncedClickListener(interval: Long = 300L, onClick: (View) -> Unit) =
    setOnDebounceClickListener(interval, onClick = onClick)

fun View.clickWithDebounce(interval: Long = 300L, onClick: (View) -> Unit) =
    setOnDebounceClickListener(interval, onClick = onClick)

fun View.setOnSingleClickListener(interval: Long = 300L, onClick: (View) -> Unit) =
    setOnDebounceClickListener(interval, onClick = onClick)

fun View.setSafeClickListener(interval: Long = 300L, onClick: (View) -> Unit) =
    setOnDebounceClickListener(interval, onClick = onClick)
