package com.lormetia.translate.lib.ext

import android.view.View

/*
 * Click helpers under the names their callers use; each ignores clicks that come too soon after
 * the last accepted one, as setOnDebounceClickListener does.
 */

fun View.setClickListener(interval: Long = 300L, onClick: (View) -> Unit) =
    setOnDebounceClickListener(interval, onClick = onClick)

fun View.setDebounceClick(interval: Long = 300L, onClick: (View) -> Unit) =
    setOnDebounceClickListener(interval, onClick = onClick)

fun View.setDebouncedClick(interval: Long = 300L, onClick: (View) -> Unit) =
    setOnDebounceClickListener(interval, onClick = onClick)

fun View.setDebouncedClickListener(interval: Long = 300L, onClick: (View) -> Unit) =
    setOnDebounceClickListener(interval, onClick = onClick)

fun View.setOnClickDebounced(interval: Long = 300L, onClick: (View) -> Unit) =
    setOnDebounceClickListener(interval, onClick = onClick)

fun View.setOnSingleClickListener(interval: Long = 300L, onClick: (View) -> Unit) =
    setOnDebounceClickListener(interval, onClick = onClick)

fun View.setSafeClick(interval: Long = 300L, onClick: (View) -> Unit) =
    setOnDebounceClickListener(interval, onClick = onClick)

fun View.clickWithDebounce(interval: Long = 300L, onClick: (View) -> Unit) =
    setOnDebounceClickListener(interval, onClick = onClick)

/** The action runs delayMillis after an accepted click. */
fun View.setClickDelayed(delayMillis: Long = 300L, onClick: (View) -> Unit) =
    setOnDebounceClickListener(delayToTriggerLastClick = delayMillis, onClick = onClick)

fun onClickDelayed(view: View, delayMillis: Long = 300L, action: (View) -> Unit) =
    view.setClickDelayed(delayMillis, action)
