/*
 * Retains up to three pages on each side of the current ViewPager page.
 */
package com.lormetia.translate.ui.main

/**
 * 设置 ViewPager 预加载页数。
 */
internal fun MainActivity.setOffscreenPageLimit() {
    binding.viewPager.offscreenPageLimit = 3
}
