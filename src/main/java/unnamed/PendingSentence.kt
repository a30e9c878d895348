package unnamed

/** A sentence of the user's side waiting to be shown: its bubble, and whether its text is final. */
data class PendingSentence(
    val record: BindingItemState,
    val isFinal: Boolean,
)
