/*
 * Keeps the state of a Transition that is driven by seeking: the current state lives in a
 * ValueState holder and the seek fraction in a FloatValueState, both set up by other code before
 * use. The state may belong to only one transition at a time; dispose clears it so another can
 * attach. updateTransitionTime turns the fraction into a long by multiplying it with the
 * transition's ut() value and rounding.
 */
package unnamed

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.uf

class SeekableTransitionState<S> : TransitionState<S>() {
    /**
     * lateinit, so reading currentState before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentStateHolder: ValueState<S>

    @Suppress("MemberVisibilityCanBePrivate")
    lateinit var fractionState: FloatValueState

    @Suppress("MemberVisibilityCanBePrivate")
    var onSeekFinished: (() -> Unit)? = null
    var transition: Transition<S>? = null
    private var lastSeekTime: Long = 0L

    public override var currentState: S
        get() = currentStateHolder.value
        set(value) {
            currentStateHolder.value = value
        }

    override fun attachTransition(
        transition: Transition<S>
    ) {
        // Attaching the same transition again passes; a different one reaches
        // Preconditions.illegalState, and if that call returns, the new transition is stored.
        if (this.transition != null && this.transition != transition) {
            Preconditions.illegalState(
                "An instance of SeekableTransitionState has been used in " +
                        "different Transitions. Previous instance: ${this.transition}, " +
                        "new instance: $transition"
            )
        }
        this.transition = transition
    }

    override fun dispose() {
        // Once cleared, updateTransitionTime does nothing and a different transition may be
        // attached.
        transition = null
        uf.uo().ug(this)
    }

    /**
     * The current seek fraction.
     */
    public val fraction: Float
        get() = fractionState.floatValue

    /**
     * Registers this state with the seek observer, together with [onSeekFinished].
     */
    public fun registerDispatcher() {
        uf.uo()
            .uk(this, uf.ul(), onSeekFinished)
    }

    /**
     * Registers again and updates the transition time if the last seek time changed meanwhile.
     */
    public fun seekToLastTime() {
        val lastTime = this@SeekableTransitionState.lastSeekTime
        registerDispatcher()
        val lastTime2 = this@SeekableTransitionState.lastSeekTime
        // The time is updated only when lastSeekTime changed during registration and the new value
        // is nonzero.
        if (lastTime != lastTime2 && lastTime2 != 0L) {
            updateTransitionTime()
        }
    }

    /**
     * Update the associated transition's time based on the current fraction set in this
     * [SeekableTransitionState]
     */
    fun updateTransitionTime() {
        val transition = transition ?: return
        // For example, a fraction of 0.25 and a ut() value of 400 give 100.0, which is rounded to
        // 100.
        transition.h(
            PixelConverter.roundToLong(
                fraction.toDouble() * transition.ut()
            )
        )
    }

    private companion object {
        val START_VECTOR = AnimationVector1D(0f)
        val END_VECTOR = AnimationVector1D(1f)
    }
}
