package com.lormetia.translate.ui.developer

import com.lormetia.translate.lib.ext.absolute.DebounceCoroutineScope
import com.lormetia.translate.ui.tool.logMessage
import unnamed.AppDispatchers
import unnamed.BaseViewModel

class DevViewModel : BaseViewModel() {
    /**
     * Created lazily on first use, so a scope exists only once scopeTest runs.
     */
    val mainScope: DebounceCoroutineScope by lazy {
        DebounceCoroutineScope(AppDispatchers.Main)
    }

    val ioScope: DebounceCoroutineScope by lazy {
        DebounceCoroutineScope(AppDispatchers.IO)
    }

    companion object

    /**
     * Fires four debounced blocks with distinct keys 0 to 3, so none replaces another; each logs
     * its thread name to show how the scope's dispatcher and onMainThread combine.
     */
    fun scopeTest() {
        "scopeTest start".logMessage("lbx_DevViewModel")
        mainScope.debounce(key = 0, onMainThread = true) {
            ("mainScope main:" + Thread.currentThread().name).logMessage("lbx_DevViewModel")
        }

        mainScope.debounce(key = 1, onMainThread = false) {
            ("mainScope io:" + Thread.currentThread().name).logMessage("lbx_DevViewModel")
        }

        ioScope.debounce(key = 2, onMainThread = true) {
            ("ioScope main:" + Thread.currentThread().name).logMessage("lbx_DevViewModel")
        }

        ioScope.debounce(key = 3, onMainThread = false) {
            ("ioScope io:" + Thread.currentThread().name).logMessage("lbx_DevViewModel")
        }
    }

}
