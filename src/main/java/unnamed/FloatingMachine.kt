/*
 * Drives one global state machine with thirteen singleton states registered on FloatingMachine,
 * starting in InvisibleState. Integer message codes have two roles. A code received in
 * processMessage asks for a move to a state, so 110 means LightState. Each state also posts that
 * same code through MessageSender when it is entered, and for most states the code plus one when
 * it is left (LightState posts 110, then 111). Handling falls through Kotlin class inheritance,
 * from a state object to PoweredState or WorkingState and then to FloatingState, which handles 170
 * and 200 for every state. Entry and exit also record the current and previous state.
 */
package unnamed

import android.os.Message

/**
 * 全局状态机
 **/
object FloatingMachine : StateMachine("ht_FloatingMachine") {
    /**
     * Debug is switched off before the states are registered, and every DebugLogger call in this
     * object is guarded by isDebug(). States are added with no parent, so any shared handling
     * between them comes from Kotlin inheritance of processMessage below.
     */
    init {
        setDebug(false)
        if (isDebug()) DebugLogger.log(msg = "FloatingStateMachine#init")
        addState(FloatingState.PoweredState.IdleState)
        addState(FloatingState.PoweredState.LightState)
        addState(FloatingState.PoweredState.DarkState)
        addState(FloatingState.WorkingState.FindLocationState)
        addState(FloatingState.WorkingState.DetectState)
        addState(FloatingState.WorkingState.ArrivedState)
        addState(FloatingState.MenuState)
        addState(FloatingState.HighLightState)
        addState(FloatingState.CaptionState)
        addState(FloatingState.InvisibleState)
        addState(FloatingState.CopyState)
        addState(FloatingState.BoxState)
        addState(FloatingState.HiddenCopyState)
        setInitialState(FloatingState.InvisibleState)
    }

    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the getCurrentState()
     * function below, which would otherwise have the same signature. Only FloatingState.enter
     * writes it, through setCurrentState, so it holds the state most recently entered, or null
     * before any entry.
     */
    @get:JvmName("currentStateValue")
    var currentState: State? = null
        private set

    /** The machine itself, for callers that reach it as FloatingMachine.machine. */
    val machine: FloatingMachine get() = this

    /** The message types (100 dark, 110 light, 120 idle, ...) currently marked active. */
    val typeFilter = TypeFilter()

    /**
     * Adds and removes both lock on the set itself, so calls from different threads do not
     * interleave on the HashSet. Adding a code twice keeps one entry, and removing an absent code
     * changes nothing.
     */
    class TypeFilter {
        private val types = HashSet<Int>()

        fun addType(type: Int) {
            synchronized(types) { types.add(type) }
        }

        fun removeType(type: Int) {
            synchronized(types) { types.remove(type) }
        }
    }

    /**
     * Thin pass-through to the base machine's removeMessages; the sendMessage below likewise
     * forwards to sendMessageDelayed.
     */
    fun removeMessage(what: Int) = removeMessages(what)

    fun sendMessage(what: Int, delayMillis: Long) = sendMessageDelayed(what, delayMillis)

    private fun setCurrentState(state: State) {
        currentState = state
    }

    /**
     * Only FloatingState.exit writes it, so it names the state most recently left, or null until
     * the first exit.
     */
    private var previousState: State? = null

    private fun setPreviousState(state: State) {
        previousState = state
    }

    /**
     * Every call in this object passes FloatingMachine itself. After calling this, the states
     * still pass the message on to their parent handler.
     */
    private fun transition(machine: FloatingMachine, state: State) {
        machine.transitionTo(state)
    }

    /**
     * Asks the base machine through its state property rather than returning the tracked
     * currentState; any exception is printed and null is returned.
     */
    fun getCurrentState(): State? {
        return try {
            state
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getPreviousState(): State? {
        return previousState
    }

    /**
     * Hands over to the base machine's startStateMachine. The object's init, with InvisibleState
     * as the initial state, has already run before this can be called.
     */
    fun start() {
        startStateMachine()
    }

    /**
     * 状态机支持的所有状态
     **/
    sealed class FloatingState : StateBase() {
        /**
         * Every state's enter calls super.enter() before posting its own code, so currentState
         * already names the new state when its entry code goes out.
         */
        override fun enter() {
            super.enter()
            setCurrentState(this)
        }

        /**
         * In the same way, previousState is set before a state's exit code, such as 111, is
         * posted.
         */
        override fun exit() {
            super.exit()
            setPreviousState(this)
        }

        /**
         * Every state reaches this handler, directly or through PoweredState or WorkingState.
         * Every matched branch in the subclasses also calls super, so each message ends here. From
         * any state, 200 asks for ArrivedState and 170 asks for InvisibleState. Because these
         * branches also call super, every processMessage result in the machine comes from
         * StateBase.processMessage.
         */
        override fun processMessage(message: Message?): Boolean {
            if (isDebug()) DebugLogger.log(msg = "FloatingState#processMessage:${message?.what}")
            return when (message?.what) {
                200 -> {
                    transition(FloatingMachine, WorkingState.ArrivedState)
                    super.processMessage(message)
                }

                170 -> {
                    transition(FloatingMachine, InvisibleState)
                    super.processMessage(message)
                }

                else -> super.processMessage(message)
            }
        }

        /**
         * Builds a pooled Message with no target Handler and only what set, then gives it to
         * MessageSender. States use this one-argument overload, which is separate from
         * FloatingMachine.sendMessage(what, delayMillis).
         */
        fun sendMessage(message: Int) {
            val msg = Message.obtain(null, message)
            MessageSender.post(msg)
        }

        object InvisibleState : FloatingState() {

            override fun enter() {
                super.enter()
                if (isDebug()) DebugLogger.log(msg = "InvisibleState#enter")
                // Posts 170, the same code that FloatingState treats as a request to enter this
                // state; exit posts nothing.
                sendMessage(170)
            }

            override fun exit() {
                super.exit()
                if (isDebug()) DebugLogger.log(msg = "InvisibleState#exit")
            }


            /**
             * Besides the base codes 170 and 200, only 110 (to LightState) and 180 (to CopyState)
             * move the machine out of here.
             */
            override fun processMessage(message: Message?): Boolean {
                if (isDebug()) DebugLogger.log(msg = "InvisibleState#processMessage:${message?.what}")
                return when (message?.what) {
                    110 -> {
                        transition(FloatingMachine, PoweredState.LightState)
                        super.processMessage(message)
                    }

                    180 -> {
                        transition(FloatingMachine, CopyState)
                        super.processMessage(message)
                    }

                    else -> super.processMessage(message)
                }
            }


        }

        /**
         * Groups IdleState, LightState and DarkState. Codes they do not match fall to the shared
         * processMessage below before reaching FloatingState.
         */
        sealed class PoweredState : FloatingState() {

            object IdleState : PoweredState() {

                override fun enter() {
                    super.enter()
                    if (isDebug()) DebugLogger.log(msg = "IdleState#enter")
                    sendMessage(100)
                }

                override fun exit() {
                    super.exit()
                    if (isDebug()) DebugLogger.log(msg = "IdleState#exit")
                    sendMessage(101)
                }


                /**
                 * From IdleState, 110 leads to LightState and 210 to HiddenCopyState. Other codes
                 * reach PoweredState, so 150, for example, still opens MenuState.
                 */
                override fun processMessage(message: Message?): Boolean {
                    if (isDebug()) DebugLogger.log(msg = "IdleState#processMessage:${message?.what}")
                    return when (message?.what) {
                        110 -> {
                            transition(FloatingMachine, LightState)
                            super.processMessage(message)
                        }

                        210 -> {
                            transition(FloatingMachine, HiddenCopyState)
                            super.processMessage(message)
                        }

                        else -> super.processMessage(message)
                    }
                }

            }

            object LightState : PoweredState() {

                override fun enter() {
                    super.enter()
                    if (isDebug()) DebugLogger.log(msg = "LightState#enter")
                    sendMessage(110)
                }

                override fun exit() {
                    super.exit()
                    if (isDebug()) DebugLogger.log(msg = "LightState#exit")
                    sendMessage(111)
                }

                /**
                 * Here 120 goes to DarkState and 110 asks for LightState itself. 210 has no branch
                 * here, in PoweredState or in FloatingState, so unlike Idle and Dark, LightState
                 * never moves to HiddenCopyState.
                 */
                override fun processMessage(message: Message?): Boolean {
                    if (isDebug()) DebugLogger.log(msg = "LightState#processMessage:${message?.what}")
                    return when (message?.what) {
                        120 -> {
                            transition(FloatingMachine, DarkState)
                            super.processMessage(message)
                        }

                        110 -> {
                            transition(FloatingMachine, LightState)
                            super.processMessage(message)
                        }

                        else -> super.processMessage(message)
                    }
                }

            }

            object DarkState : PoweredState() {
                override fun enter() {
                    super.enter()
                    if (isDebug()) DebugLogger.log(msg = "DarkState#enter")
                    sendMessage(120)
                }

                override fun exit() {
                    super.exit()
                    sendMessage(121)
                }

                /**
                 * DarkState is the only state that leads back to IdleState, on 100; it also
                 * accepts 110 and 210 as IdleState does.
                 */
                override fun processMessage(message: Message?): Boolean {
                    if (isDebug()) DebugLogger.log(msg = "LightState#processMessage:${message?.what}")
                    return when (message?.what) {
                        100 -> {
                            transition(FloatingMachine, IdleState)
                            super.processMessage(message)
                        }

                        110 -> {
                            transition(FloatingMachine, LightState)
                            super.processMessage(message)
                        }

                        210 -> {
                            transition(FloatingMachine, HiddenCopyState)
                            super.processMessage(message)
                        }

                        else -> super.processMessage(message)
                    }
                }
            }

            /**
             * Shared by the three powered states after their own branches. Each code names the
             * state whose entry posts the same number, such as 130 for DetectState or 300 for
             * BoxState. For example, LightState given 130 misses its own branches, lands here and
             * asks for DetectState. FloatingState then matches nothing, and StateBase supplies the
             * result.
             */
            override fun processMessage(message: Message?): Boolean {
                return when (message?.what) {
                    130 -> {
                        transition(FloatingMachine, WorkingState.DetectState)
                        super.processMessage(message)
                    }

                    140 -> {
                        transition(FloatingMachine, WorkingState.FindLocationState)
                        super.processMessage(message)
                    }

                    150 -> {
                        transition(FloatingMachine, MenuState)
                        super.processMessage(message)
                    }

                    160 -> {
                        transition(FloatingMachine, HighLightState)
                        super.processMessage(message)
                    }

                    180 -> {
                        transition(FloatingMachine, CopyState)
                        super.processMessage(message)
                    }

                    190 -> {
                        transition(FloatingMachine, CaptionState)
                        super.processMessage(message)
                    }

                    300 -> {
                        transition(FloatingMachine, BoxState)
                        super.processMessage(message)
                    }

                    else -> super.processMessage(message)
                }
            }

        }

        /**
         * DetectState, FindLocationState and ArrivedState define no processMessage of their own,
         * so all three use the handler below.
         */
        sealed class WorkingState : FloatingState() {

            object DetectState : WorkingState() {

                override fun enter() {
                    super.enter()
                    if (isDebug()) DebugLogger.log(msg = "DetectState#enter")
                    sendMessage(130)
                }

                override fun exit() {
                    super.exit()
                    sendMessage(131)
                }
            }

            object FindLocationState : WorkingState() {

                override fun enter() {
                    super.enter()
                    if (isDebug()) DebugLogger.log(msg = "FindLocationState#enter")
                    sendMessage(140)
                }

                override fun exit() {
                    super.exit()
                    if (isDebug()) DebugLogger.log(msg = "FindLocationState#exit")
                    sendMessage(141)
                }
            }

            object ArrivedState : WorkingState() {

                override fun enter() {
                    super.enter()
                    // Posts 200, which FloatingState and BoxState read as a request to enter
                    // ArrivedState.
                    sendMessage(200)
                }

                override fun exit() {
                    super.exit()
                    sendMessage(201)
                }
            }

            /**
             * From any working state, only 110 (LightState), 190 (CaptionState) and the base codes
             * 200 and 170 cause a move. For example, 300 in FindLocationState reaches StateBase
             * with no transition.
             */
            override fun processMessage(message: Message?): Boolean {
                if (isDebug()) DebugLogger.log(msg = "WorkingState#processMessage:${message?.what}")
                return when (message?.what) {
                    110 -> {
                        transition(FloatingMachine, PoweredState.LightState)
                        super.processMessage(message)
                    }

                    190 -> {
                        transition(FloatingMachine, CaptionState)
                        super.processMessage(message)
                    }

                    else -> super.processMessage(message)
                }
            }
        }

        object MenuState : FloatingState() {

            override fun enter() {
                super.enter()
                if (isDebug()) DebugLogger.log(msg = "MenuState#enter")
                sendMessage(150)
            }

            override fun exit() {
                super.exit()
                if (isDebug()) DebugLogger.log(msg = "MenuState#exit")
                sendMessage(151)
            }

            /**
             * Accepts 110, 140, 160, 190 and 300. Of the powered codes, 130, 150 and 180 have no
             * branch here and fall to FloatingState without a transition.
             */
            override fun processMessage(message: Message?): Boolean {
                if (isDebug()) DebugLogger.log(msg = "MenuState#processMessage:${message?.what}")
                return when (message?.what) {
                    110 -> {
                        transition(FloatingMachine, PoweredState.LightState)
                        super.processMessage(message)
                    }

                    140 -> {
                        transition(FloatingMachine, WorkingState.FindLocationState)
                        super.processMessage(message)
                    }

                    160 -> {
                        transition(FloatingMachine, HighLightState)
                        super.processMessage(message)
                    }

                    190 -> {
                        transition(FloatingMachine, CaptionState)
                        super.processMessage(message)
                    }

                    300 -> {
                        transition(FloatingMachine, BoxState)
                        super.processMessage(message)
                    }

                    else -> super.processMessage(message)
                }
            }

        }

        /**
         * 高亮状态
         */
        object HighLightState : FloatingState() {
            override fun enter() {
                super.enter()
                if (isDebug()) DebugLogger.log(msg = "HighLightState#enter")
                sendMessage(160)
            }

            override fun exit() {
                super.exit()
                sendMessage(161)
            }

            /**
             * Only 110 returns to LightState, plus the base codes 170 and 200; CaptionState and
             * CopyState below handle codes the same way.
             */
            override fun processMessage(message: Message?): Boolean {
                if (isDebug()) DebugLogger.log(msg = "HighLightState#processMessage:${message?.what}")
                return when (message?.what) {
                    110 -> {
                        transition(FloatingMachine, PoweredState.LightState)
                        super.processMessage(message)
                    }

                    else -> super.processMessage(message)
                }
            }
        }

        object CaptionState : FloatingState() {
            override fun enter() {
                super.enter()
                if (isDebug()) DebugLogger.log(msg = "CaptionState#enter")
                sendMessage(190)
            }

            override fun exit() {
                super.exit()
                sendMessage(191)
            }

            override fun processMessage(message: Message?): Boolean {
                if (isDebug()) DebugLogger.log(msg = "CaptionState#processMessage:${message?.what}")
                return when (message?.what) {
                    110 -> {
                        transition(FloatingMachine, PoweredState.LightState)
                        super.processMessage(message)
                    }

                    else -> super.processMessage(message)
                }
            }
        }

        object CopyState : FloatingState() {
            override fun enter() {
                super.enter()
                if (isDebug()) DebugLogger.log(msg = "InvisibleState#enter")
                // Posts 180 on entry and nothing on exit, as InvisibleState does.
                sendMessage(180)
            }

            override fun exit() {
                super.exit()
                if (isDebug()) DebugLogger.log(msg = "CopyState#exit")
            }

            override fun processMessage(message: Message?): Boolean {
                if (isDebug()) DebugLogger.log(msg = "CopyState#processMessage:${message?.what}")
                return when (message?.what) {
                    110 -> {
                        transition(FloatingMachine, PoweredState.LightState)
                        super.processMessage(message)
                    }

                    else -> super.processMessage(message)
                }
            }
        }

        object HiddenCopyState : FloatingState() {
            override fun enter() {
                super.enter()
                if (isDebug()) DebugLogger.log(msg = "InvisibleState#enter")
                sendMessage(210)
            }

            override fun exit() {
                super.exit()
                if (isDebug()) DebugLogger.log(msg = "CopyState#exit")
                sendMessage(211)
            }

            /**
             * No codes of its own, so only 170 and 200 in FloatingState take the machine out of
             * HiddenCopyState.
             */
            override fun processMessage(message: Message?): Boolean {
                if (isDebug()) DebugLogger.log(msg = "CopyState#processMessage:${message?.what}")
                return super.processMessage(message)
            }
        }

        object BoxState : FloatingState() {

            override fun enter() {
                super.enter()
                if (isDebug()) DebugLogger.log(msg = "BOXState#enter")
                sendMessage(300)
            }

            override fun exit() {
                super.exit()
                if (isDebug()) DebugLogger.log(msg = "BOXState#exit")
                sendMessage(301)
            }


            override fun processMessage(message: Message?): Boolean {
                if (isDebug()) DebugLogger.log(msg = "BOXState#processMessage:${message?.what}")
                return when (message?.what) {
                    110 -> {
                        transition(FloatingMachine, PoweredState.LightState)
                        super.processMessage(message)
                    }

                    // 200 leads to ArrivedState and 110 back to LightState.
                    200 -> {
                        transition(FloatingMachine, WorkingState.ArrivedState)
                        super.processMessage(message)
                    }
                    else -> super.processMessage(message)
                }
            }


        }

    }

}
