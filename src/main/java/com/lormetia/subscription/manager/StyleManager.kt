package com.lormetia.subscription.manager

/**
 * 订阅页的显示风格；订阅页创建时按当前是否暗黑模式设置
 */
object StyleManager {

    class Style(private val nightMode: Boolean) {
        fun isNightMode(): Boolean = nightMode
    }

    @Volatile
    private var style: Style? = null

    fun setStyle(style: Style?) {
        this.style = style
    }

    fun getStyle(): Style? = style
}
