/*
 * Pairs a DiffUtil.DiffResult with a detectMoves flag.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class ListDiff(
        val diff: DiffUtil.DiffResult,
        val detectMoves: Boolean
    )
