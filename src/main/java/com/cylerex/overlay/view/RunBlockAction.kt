/*
 * Holds a lambda and runs it each time execute is called.
 */
package com.cylerex.overlay.view

/**
 * 通用执行代码块封装。
 * */
class RunBlockAction(
    private val block: (() -> Unit),
) {
    fun execute() {
        block()
    }
}
