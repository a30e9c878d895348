/*
 * Bound service that gives each client one lazily created HLSConnectionAidlImpl, first passing
 * each bind Intent's key extras to it.
 */
package com.lormetia.translate.hlsconnection.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

class HLSConnectionHTService: Service() {

    private val impl by lazy { HLSConnectionAidlImpl(applicationContext) }
    override fun onBind(intent: Intent): IBinder {
        impl.handleBindIntent(intent)
        return impl
    }

}
