/*
 * Runs a hierarchical state machine for a floating element, built from nine leaf states under a
 * sealed FloatingState base, with ActiveState and WorkingState as intermediate parents. On
 * entering, each state posts a numbered Message to RxRelay's event bus, and each processMessage
 * switches on msg.what using the same numbers to choose a transitionToState target. Leaf states
 * pass every message on through super, so a parent's cases also apply to all of its children.
 * FloatingState.enter and exit record the current and previous states in this object's shared
 * fields. findCurrentState asks the base machine for the live state.
 */
package unnamed

import android.os.Message
import com.cylerex.inner.overlay.RxRelay

/**
 * Each state posts its event code on enter; most states post the code + 1 on exit.
 * The same codes drive the transitions between the states.
 */
object FloatingStateMachine : StateMachine("FloatingMachine") {

    /**
     * Holds the last state whose FloatingState.enter ran; it is written only there.
     */
    private var currentState: State? = null
    /**
     * The JvmName renames the generated getter so that it does not clash on the JVM with the
     * explicit getPreviousState() below, which would otherwise have the same signature.
     */
    @get:JvmName("previousStateValue")
    var previousState: State? = null
        /**
         * Written only by FloatingState.exit, so it holds the last state that was left and stays
         * null until the first exit.
         */
        private set

    /**
     * Java-style accessor that returns the same value as the property, so it is null before any
     * state has exited.
     */
    fun getPreviousState(): State? = previousState

    init {
        setDebug(false)
        if (isDebug()) {
            log(msg = "FloatingStateMachine#init")
        }
        // Only the nine leaf objects are registered. The sealed parents ActiveState and
        // WorkingState are never added themselves; their handlers reach the leaves through
        // inheritance and super calls.
        addState(FloatingState.ActiveState.IdleState)
        addState(FloatingState.ActiveState.LightState)
        addState(FloatingState.ActiveState.DarkState)
        addState(FloatingState.WorkingState.FindLocationState)
        addState(FloatingState.WorkingState.DetectState)
        addState(FloatingState.MenuState)
        addState(FloatingState.HighLightState)
        addState(FloatingState.InvisibleState)
        addState(FloatingState.CopyState)
        // The machine starts in InvisibleState, whose enter posts 170. From there, 110 leads to
        // LightState and 180 leads to CopyState.
        setInitialState(FloatingState.InvisibleState)
    }

    /**
     * Each subclass calls super.enter() and super.exit() before its own logic, so the shared
     * fields are updated before that state's event code is posted.
     */
    sealed class FloatingState : StateBase() {

        sealed class ActiveState : FloatingState() {

            object IdleState : ActiveState() {

                override fun enter() {
                    super.enter()
                    if (isDebug()) {
                        log(msg = "IdleState#enter")
                    }
                    sendEvent(100)
                }

                override fun exit() {
                    super.exit()
                    if (isDebug()) {
                        log(msg = "IdleState#exit")
                    }
                    sendEvent(101)
                }

                override fun processMessage(msg: Message?): Boolean {
                    if (isDebug()) {
                        log(msg = "IdleState#processMessage")
                    }
                    // Idle handles only 110 itself, moving to LightState. Every other code reaches
                    // ActiveState.processMessage through the super call; for example, 150 moves to
                    // MenuState.
                    when (msg?.what) {
                        110 -> {
                            transitionToState(LightState)
                        }
                        else -> {
                        }
                    }
                    // The super call runs even after a transition, so ActiveState's cases are
                    // checked for the same message. It has no case for 110, so nothing further
                    // happens for that code.
                    return super.processMessage(msg)
                }
            }

            object LightState : ActiveState() {

                override fun enter() {
                    super.enter()
                    if (isDebug()) {
                        log(msg = "LightState#enter")
                    }
                    sendEvent(110)
                }

                override fun exit() {
                    super.exit()
                    if (isDebug()) {
                        log(msg = "LightState#exit")
                    }
                    sendEvent(111)
                }

                override fun processMessage(msg: Message?): Boolean {
                    if (isDebug()) {
                        log(msg = "LightState#processMessage")
                    }
                    // Light moves to Dark on 120. Any other code is left to ActiveState.
                    when (msg?.what) {
                        120 -> {
                            transitionToState(DarkState)
                        }
                        else -> {
                        }
                    }
                    return super.processMessage(msg)
                }
            }

            object DarkState : ActiveState() {

                override fun enter() {
                    super.enter()
                    if (isDebug()) {
                        log(msg = "DarkState#enter")
                    }
                    sendEvent(120)
                }

                override fun exit() {
                    super.exit()
                    sendEvent(121)
                }

                override fun processMessage(msg: Message?): Boolean {
                    if (isDebug()) {
                        log(msg = "LightState#processMessage")
                    }
                    // Together with the enter codes this forms a cycle: Idle posts 100, which Dark
                    // maps back to Idle; Light posts 110, which Idle maps to Light; Dark posts
                    // 120, which Light maps to Dark.
                    when (msg?.what) {
                        100 -> {
                            transitionToState(IdleState)
                        }

                        else -> {
                        }

                    }
                    return super.processMessage(msg)
                }
            }

            /**
             * Idle, Light and Dark all reach this handler through their super calls. Codes 130,
             * 140, 150, 160, 170 and 180 move to Detect, FindLocation, Menu, HighLight, Invisible
             * and Copy. Any other code, including a null message, goes on to the base class
             * unchanged.
             */
            override fun processMessage(msg: Message?): Boolean {
                when (msg?.what) {
                    170 -> {
                        transitionToState(InvisibleState)
                    }

                    180 -> {
                        transitionToState(CopyState)
                    }

                    160 -> {
                        transitionToState(HighLightState)
                    }

                    130 -> {
                        transitionToState(WorkingState.DetectState)
                    }

                    150 -> {
                        transitionToState(MenuState)
                    }

                    140 -> {
                        transitionToState(WorkingState.FindLocationState)
                    }

                    else -> {

                    }
                }
                return super.processMessage(msg)
            }
        }

        /**
         * FindLocationState and DetectState do not override processMessage, so this handler
         * decides their transitions. The only code matched here is 110, which moves either state
         * to LightState.
         */
        sealed class WorkingState : FloatingState() {
            object FindLocationState : WorkingState() {

                override fun enter() {
                    super.enter()
                    if (isDebug()) {
                        log(msg = "FindLocationState#enter")
                    }
                    sendEvent(140)
                }

                override fun exit() {
                    super.exit()
                    if (isDebug()) {
                        log(msg = "FindLocationState#exit")
                    }
                    sendEvent(141)
                }
            }

            object DetectState : WorkingState() {

                override fun enter() {
                    super.enter()
                    if (isDebug()) {
                        log(msg = "DetectState#enter")
                    }
                    sendEvent(130)
                }

                override fun exit() {
                    super.exit()
                    sendEvent(131)
                }
            }

            /**
             * Unlike ActiveState, there is no case here for 130 to 180. A message for another
             * working state or for the menu is passed to the base class without a transition.
             */
            override fun processMessage(msg: Message?): Boolean {
                if (isDebug()) {
                    log(msg = "WorkingState#processMessage")
                }
                when (msg?.what) {
                    110 -> {
                        transitionToState(ActiveState.LightState)
                    }

                    else -> {
                    }
                }
                return super.processMessage(msg)
            }
        }

        object MenuState : FloatingState() {

            override fun enter() {
                super.enter()
                if (isDebug()) {
                    log(msg = "MenuState#enter")
                }
                sendEvent(150)
            }

            override fun exit() {
                super.exit()
                if (isDebug()) {
                    log(msg = "MenuState#exit")
                }
                sendEvent(151)
            }

            override fun processMessage(msg: Message?): Boolean {
                if (isDebug()) {
                    log(msg = "MenuState#processMessage")
                }
                // From the menu, 160, 170, 140 and 110 lead to HighLight, Invisible, FindLocation
                // and Light. Codes 130 and 180 have no case here.
                when (msg?.what) {
                    160 -> {
                        transitionToState(HighLightState)
                    }
                    170 -> {
                        transitionToState(InvisibleState)
                    }

                    140 -> {
                        transitionToState(WorkingState.FindLocationState)
                    }
                    110 -> {
                        transitionToState(ActiveState.LightState)
                    }
                    else -> {

                    }
                }

                return super.processMessage(msg)
            }
        }

        object HighLightState : FloatingState() {

            override fun enter() {
                super.enter()
                if (isDebug()) {
                    log(msg = "HighLightState#enter")
                }
                sendEvent(160)
            }

            override fun exit() {
                super.exit()
                sendEvent(161)

            }

            override fun processMessage(msg: Message?): Boolean {
                if (isDebug()) {
                    log(msg = "InvisibleState#processMessage")
                }
                // HighLightState leaves only on 110, to LightState, or on 170, to InvisibleState.
                when (msg?.what) {
                    110 -> {
                        transitionToState(ActiveState.LightState)
                    }
                    170 -> {
                        transitionToState(InvisibleState)
                    }
                    else -> {

                    }
                }
                return super.processMessage(msg)
            }
        }

        object InvisibleState : FloatingState() {

            override fun enter() {
                super.enter()
                if (isDebug()) {
                    log(msg = "InvisibleState#enter")
                }
                sendEvent(170)
            }

            /**
             * No exit code is posted here, so there is no code 171. previousState is still
             * recorded by super.exit().
             */
            override fun exit() {
                super.exit()
                if (isDebug()) {
                    log(msg = "InvisibleState#exit")
                }
            }

            override fun processMessage(msg: Message?): Boolean {
                if (isDebug()) {
                    log(msg = "InvisibleState#processMessage")
                }
                // A 180 from here goes to CopyState. Because InvisibleState has no case for 130 to
                // 160, it cannot move directly to the menu, highlight or working states.
                when (msg?.what) {
                    110 -> {
                        transitionToState(ActiveState.LightState)
                    }
                    180 -> {
                        transitionToState(CopyState)
                    }
                    else -> {

                    }
                }
                return super.processMessage(msg)
            }
        }

        object CopyState : FloatingState() {

            override fun enter() {
                super.enter()
                if (isDebug()) {
                    log(msg = "InvisibleState#enter")
                }
                sendEvent(180)
            }

            /**
             * As with InvisibleState, leaving CopyState posts no code and only updates
             * previousState.
             */
            override fun exit() {
                super.exit()
                if (isDebug()) {
                    log(msg = "CopyState#exit")
                }
            }

            override fun processMessage(msg: Message?): Boolean {
                if (isDebug()) {
                    log(msg = "CopyState#processMessage")
                }
                // CopyState returns only to LightState, on 110.
                when (msg?.what) {
                    110 -> {
                        transitionToState(ActiveState.LightState)
                    }

                    else -> {

                    }
                }
                return super.processMessage(msg)
            }
        }

        override fun enter() {
            super.enter()
            // Runs before the subclass's own enter logic, because every subclass calls
            // super.enter() first.
            currentState = this
        }

        override fun exit() {
            super.exit()
            // Runs before the subclass posts its exit code, so previousState already points at the
            // state being left when that code is posted.
            previousState = this
        }

        // Posts the event code to listeners on the event bus.
        fun sendEvent(type: Int) {
            // Message.obtain(null, type) takes a pooled Message that has no target Handler and has
            // what set to type.
            val message = Message.obtain(null, type)
            RxRelay.postByEventBus(message)
        }
    }

    /**
     * Any Exception from resolveCurrentState is printed and turned into null, so a null result can
     * mean either no state or a failed lookup.
     */
    fun findCurrentState(): State? {
        try {
            return resolveCurrentState()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

}
