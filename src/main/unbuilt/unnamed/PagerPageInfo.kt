/*
 * Exposes a PagerState's current page and offset as a PageInfo.
 */
package unnamed

import com.google.accompanist.pager.PagerState

internal class PagerPageInfo(
    val state: PagerState
) : PageInfo {
    override val currentPage: Int get() = state.currentPage

    override val currentPageOffset: Float get() = state.currentPageOffset
}
