/*
 * Function object that forwards each call to the fragment's handleDev.
 */
package com.lormetia.translate.ui.setting

internal class HandleDevAction(private val fragment: TabMineFragment) : () -> Unit {

    override fun invoke() {
        fragment.handleDev()
    }
}
