/*
 * Runnable that, when run, logs the machine state and may launch startAccessService on the
 * container's mainScope using the main dispatcher.
 */
package com.cylerex.overlay.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.FloatingMachine
import unnamed.FloatingMachine.FloatingState
import unnamed.Logger

class AccessServiceRunnable(private val container: FloatingContainer): Runnable{
    override fun run() {
        Logger.log("FloatingContainer-Overlay", "startAccessServiceRunnable run currentState:${FloatingMachine.currentState}")
        // Returns early unless the machine is in DetectState or currentPlayWhatsVoiceMessage()
        // returns true; either condition alone lets the launch go ahead.
        if(FloatingMachine.currentState != FloatingState.WorkingState.DetectState && !container.currentPlayWhatsVoiceMessage()){
            return
        }
        container.mainScope.launch(Dispatchers.Main) {
            container.startAccessService()
        }
    }

}
