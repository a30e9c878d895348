package com.lormetia.translate.global

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/** Registers the receivers of system broadcasts: a locale change re-shows the resident notification. */
fun registerSystemReceivers(context: Context) {
    ContextCompat.registerReceiver(
        context.applicationContext,
        LocaleChangeReceiver(),
        IntentFilter(Intent.ACTION_LOCALE_CHANGED),
        ContextCompat.RECEIVER_NOT_EXPORTED
    )
}
