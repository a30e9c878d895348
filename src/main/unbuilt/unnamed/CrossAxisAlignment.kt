package unnamed

import androidx.compose.ui.layout.un
import androidx.compose.ui.unit.LayoutDirection

/** The alignment method for items within a flex container in a direction tangential to its layout. */
internal sealed class CrossAxisAlignment {

    /**
     * Places an item with the given [size] and [layoutDirection] within its parent container based
     * on this alignment.
     *
     * @param size the size of the item
     * @param layoutDirection the layout direction of the item
     * @param placeable the placeable to be aligned
     * @param beforeCrossAxisAlignmentLine the vertical offset before cross axis's alignment line
     * @return the position of the item within the parent container.
     */
    abstract fun align(
        size: Int,
        layoutDirection: LayoutDirection,
        placeable: un,
        beforeCrossAxisAlignmentLine: Int
    ): Int

    /** Finds the cross axis alignment line for the given [placeable]; none by default. */
    open fun getAlignmentLine(placeable: un): Int? = null

    /** Whether this alignment is layout-relative. */
    open val isRelative: Boolean
        get() = false

    /** Start cross-axis alignment. */
    internal object StartAlignment : CrossAxisAlignment() {

        /**
         * None of these alignments reads placeable or beforeCrossAxisAlignmentLine, and
         * getAlignmentLine stays null for them.
         */
        override fun align(
            size: Int,
            layoutDirection: LayoutDirection,
            placeable: un,
            beforeCrossAxisAlignmentLine: Int
        ): Int {
            val align = 0
            return if (layoutDirection == LayoutDirection.Ltr) {
                align
            } else {
                // In right-to-left layout, start maps to the far edge: for size 100 the result is
                // 100, and in left-to-right it is 0.
                size - align
            }
        }
    }

    /** End cross-axis alignment. */
    internal object EndAlignment : CrossAxisAlignment() {

        override fun align(
            size: Int,
            layoutDirection: LayoutDirection,
            placeable: un,
            beforeCrossAxisAlignmentLine: Int
        ): Int {
            // This mirrors StartAlignment: for size 100 the result is 100 in left-to-right and 0
            // in right-to-left.
            val align = size
            return if (layoutDirection == LayoutDirection.Ltr) {
                align
            } else {
                0
            }
        }
    }

    /**
     * As a data class, two wrappers of equal horizontal values compare equal, unlike the shared
     * singleton alignments.
     */
    internal data class HorizontalCrossAxisAlignment(
        val horizontal: nc.ub
    ) : CrossAxisAlignment() {

        override fun align(
            size: Int,
            layoutDirection: LayoutDirection,
            placeable: un,
            beforeCrossAxisAlignmentLine: Int
        ): Int {
            // Passes 0, size and the direction to horizontal.ua and returns its result unchanged.
            return horizontal.ua(0, size, layoutDirection)
        }
    }

    /** Center cross-axis alignment. */
    internal object CenterAlignment : CrossAxisAlignment() {

        override fun align(
            size: Int,
            layoutDirection: LayoutDirection,
            placeable: un,
            beforeCrossAxisAlignmentLine: Int
        ): Int {
            // Integer division rounds down, so size 101 gives 50. The layout direction has no
            // effect here.
            return (size) / 2
        }
    }

    companion object {
        /** Place items such that their centers align. */
        val Center: CrossAxisAlignment = CenterAlignment

        /** Place items such that their starts align. */
        val Start: CrossAxisAlignment = StartAlignment

        /** Place items such that their ends align. */
        val End: CrossAxisAlignment = EndAlignment

        /**
         * Each call makes a new wrapper instead of reusing a shared object.
         */
        fun fromHorizontal(horizontal: nc.ub): CrossAxisAlignment {
            return HorizontalCrossAxisAlignment(horizontal)
        }
    }
}
