/*
 * Pairs a lock-screen word with an image source, handing the image to ImageUriHolder, and defines
 * value equality by hand: two models are equal when both fields are equal.
 */
package unnamed

class LockScreenLearnModel(
    private val lockScreenDataTable: LockScreenLearnWord,
    override val imageUri: ImageSource,
) : ImageUriHolder(imageUri) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LockScreenLearnModel) return false
        if (lockScreenDataTable != other.lockScreenDataTable) return false
        if (imageUri != other.imageUri) return false
        return true
    }

    override fun hashCode(): Int {
        var result = lockScreenDataTable.hashCode()
        // Combines the two field hashes with the usual multiplier 31, over the same fields that
        // equals compares.
        result = 31 * result + imageUri.hashCode()
        return result
    }

    override fun toString(): String {
        return "LockScreenLearnModel(lockScreenDataTable=$lockScreenDataTable, imageUri=$imageUri)"
    }

    fun getLockScreenDataTable(): LockScreenLearnWord {
        return lockScreenDataTable
    }
}
