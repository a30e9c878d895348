/*
 * Turns every page change made without smooth scrolling into a PageSwitchHelper callback with the
 * old and new page views, sent after ViewPager has switched; the one-argument setter always
 * switches instantly.
 */
package com.transsion.widgetslib.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import unnamed.PageSwitchHelper

class OSViewPager @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : ViewPager(context, attributeSet) {

    override fun setCurrentItem(item: Int) {
        setCurrentItem(item, false)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        var previousItem = 0
        if (!smoothScroll) {
            previousItem = currentItem
        }
        super.setCurrentItem(item, smoothScroll)
        // previousItem stays 0 on smooth scrolls, so only instant switches to a different item
        // reach the helper.
        if (!smoothScroll && previousItem != item) {
            val oldChild = getChildAt(previousItem)
            val newChild = getChildAt(item)
            if (oldChild != null && newChild != null) {
                PageSwitchHelper.onPageSwitched(oldChild, newChild)
            }
        }
    }

}
