/*
 * Wraps an integer code for a kind of UI control in an inline value class. It offers named
 * constants for codes 0 through 8 and gives each code a readable name.
 */
package unnamed

@JvmInline
value class ControlType(val value: Int) {
    companion object {
        val BUTTON = ControlType(0)    //按钮
        val CHECKBOX = ControlType(1)  //多选框
        val SWITCH = ControlType(2)    //开关
        val RADIO_BUTTON = ControlType(3)  //单选框
        val TAB = ControlType(4)           //标签 - 切换界面
        val IMAGE = ControlType(5)         //图片按钮
        val DROPDOWN_LIST = ControlType(6) //选择列表
        val PICKER = ControlType(7)        //选择器

        val CAROUSEL = ControlType(8)    //旋转木马、走马灯，一个循环滚动的图片播放器
    }

    override fun toString() : String {
        // Any value outside 0..8 prints as Unknown, because the constructor accepts every Int.
        return when(value) {
            0 -> "Button"
            1 -> "Checkbox"
            2 -> "Switch"
            3 -> "RadioButton"
            4 -> "Tab"
            5 -> "Image"
            6 -> "DropdownList"
            7 -> "Picker"
            8 -> "Carousel"
            else -> "Unknown"
        }
    }
}
