/*
 * A bound service that adds nothing to the base lifecycle; each bind returns a new, empty Binder.
 */
package com.cylerex.inner.overlay.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class FloatingService : Service(){
    override fun onCreate() {
        super.onCreate()
    }
    override fun onBind(intent: Intent): IBinder {
        return Binder()
    }

    companion object
}
