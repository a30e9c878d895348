package unnamed

import androidx.compose.runtime.mutableStateOf

/**
 * Holds a [SelectMode] in observable state together with a predicate on modes.
 */
public class IntSelectState(
    initialMode: SelectMode,
    val predicate: (SelectMode) -> Boolean,
) : IntSource {
    public val state = mutableStateOf(initialMode)

    /**
     * Reads and writes go straight through [state], so Compose readers recompose when the mode
     * changes.
     */
    override var mode: SelectMode
        get() = state.value
        set(value) {
            this.state.value = value
        }
}
