/*
 * A bound-only service whose onBind returns a new plain Binder that exposes no methods.
 */
package com.cylerex.overlay.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class FloatingService : Service() {

    companion object {}

    /**
     * Each bind call builds a fresh Binder, so clients get nothing they can call.
     */
    override fun onBind(intent: Intent): IBinder {
        return Binder()
    }

}
