/*
 * Animates a pager one page forward unless it already shows its last page.
 */
package com.lormetia.translate.lockscreen

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

/**
 *
 * 推进读取页面
 * @param pageState PagerState
 * @return Unit
 *
 * */
@OptIn(ExperimentalPagerApi::class)
private suspend fun LockScreenViewModel.advanceReadPage(pageState: PagerState) {
    // Page 2 of 3 counts as last, and an empty pager also counts as last, so nothing scrolls.
    val isLastWord = pageState.currentPage >= pageState.pageCount - 1
    if (!isLastWord) pageState.animateScrollToPage(pageState.currentPage + 1)
}
