/*
 * Moves badge settings between a BadgeConfig and the DslBadgeDrawable base through single-letter
 * calls such as p and c. applyBadgeConfig passes each field of a given config to those calls. uk
 * reads the DslTabLayout badge attributes, each falling back to the current badgeConfig value, and
 * hands them to those calls. It then refills badgeConfig, mostly from the paired call on the
 * following line, and finally runs the base uk.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import com.angcyo.tablayout.DslBadgeDrawable

open class TabBadgeDrawable : DslBadgeDrawable() {

    /**
     * Filled only by uk from tab_badge_text and null when that attribute is absent; uk does not
     * copy it into badgeConfig.
     */
    var text: String? = null

    //xml config
    val badgeConfig = BadgeConfig()

    /**
     * The parameter shadows the badgeConfig property, so the values passed on come from the
     * argument, and the property itself is left untouched.
     */
    fun applyBadgeConfig(badgeConfig: BadgeConfig) {
        //背景色
        p(badgeConfig.solidColor)

        //描边色
        q(badgeConfig.strokeColor)

        //描边宽度
        r(badgeConfig.strokeWidth)

        //字体颜色
        f0(badgeConfig.textColor)

        //gravity
        V(badgeConfig.gravity)

        //x y
        Y(badgeConfig.offsetX)
        Z(badgeConfig.offsetY)

        //圆点
        S(badgeConfig.circleOffsetX)
        T(badgeConfig.circleOffsetY)
        U(badgeConfig.circleRadius)

        //padding
        b0(badgeConfig.paddingLeft)
        c0(badgeConfig.paddingRight)
        d0(badgeConfig.paddingTop)
        a0(badgeConfig.paddingBottom)

        //文字大小
        g0(badgeConfig.textSize)

        //圆角
        uq(badgeConfig.radius)

        //最小宽高
        W(badgeConfig.minHeight)
        X(badgeConfig.minWidth)

        //文本
        e0(badgeConfig.text)
    }

    override fun uk(context: Context, attrs: AttributeSet?) {
        val obtain = context.obtainStyledAttributes(attrs, R.styleable.DslTabLayout)

        //背景色
        p(obtain.getColor(R.styleable.DslTabLayout_tab_badge_solid_color, badgeConfig.solidColor))
        // solidColor is taken from c(), not directly from the attribute; each pair that follows
        // uses the same pattern with its own call.
        badgeConfig.solidColor = c()

        //字体颜色
        f0(obtain.getColor(R.styleable.DslTabLayout_tab_badge_text_color, badgeConfig.textColor))
        badgeConfig.textColor = J()

        //描边色
        q(obtain.getColor(R.styleable.DslTabLayout_tab_badge_stroke_color, badgeConfig.strokeColor))
        badgeConfig.strokeColor = d()

        //描边宽度
        r(obtain.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_stroke_width,
            badgeConfig.strokeWidth))
        badgeConfig.strokeWidth = e()

        //gravity
        V(obtain.getInt(R.styleable.DslTabLayout_tab_badge_gravity, badgeConfig.gravity))
        badgeConfig.gravity = z()

        //x y
        Y(obtain.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_offset_x,
            badgeConfig.offsetX))
        badgeConfig.offsetX = C()
        Z(obtain.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_offset_y,
            badgeConfig.offsetY))
        badgeConfig.offsetY = D()

        //圆点
        S(obtain.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_circle_offset_x,
            badgeConfig.offsetX))
        badgeConfig.circleOffsetX = w()
        T(obtain.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_circle_offset_y,
            badgeConfig.offsetY))
        badgeConfig.circleOffsetY = x()
        U(obtain.getDimensionPixelOffset(R.styleable.DslTabLayout_tab_badge_circle_radius,
            badgeConfig.circleRadius))
        badgeConfig.circleRadius = y()

        //圆角
        val badgeRadius = obtain.getDimensionPixelOffset(
            R.styleable.DslTabLayout_tab_badge_radius,
            badgeConfig.radius
        )
        // Unlike its neighbours, radius is stored from the attribute value itself rather than from
        // a second call.
        uq(badgeRadius)
        badgeConfig.radius = badgeRadius

        //padding
        b0(
            obtain.getDimensionPixelOffset(
                R.styleable.DslTabLayout_tab_badge_padding_left,
                badgeConfig.paddingLeft
            )
        )
        badgeConfig.paddingLeft = F()
        c0(
            obtain.getDimensionPixelOffset(
                R.styleable.DslTabLayout_tab_badge_padding_right,
                badgeConfig.paddingRight
            )
        )
        badgeConfig.paddingRight = G()
        d0(
            obtain.getDimensionPixelOffset(
                R.styleable.DslTabLayout_tab_badge_padding_top,
                badgeConfig.paddingTop
            )
        )
        badgeConfig.paddingTop = H()
        a0(
            obtain.getDimensionPixelOffset(
                R.styleable.DslTabLayout_tab_badge_padding_bottom,
                badgeConfig.paddingBottom
            )
        )
        badgeConfig.paddingBottom = E()

        //文本
        text = obtain.getString(R.styleable.DslTabLayout_tab_badge_text)
        // The fallback size is truncated to an int before being read as a pixel offset, so with no
        // attribute set a textSize of 11.5 becomes 11.
        g0(
            obtain.getDimensionPixelOffset(
                R.styleable.DslTabLayout_tab_badge_text_size,
                badgeConfig.textSize.toInt()
            ).toFloat()
        )
        badgeConfig.textSize = M()

        //锚点
        badgeConfig.anchorChildIndex = obtain.getInteger(
            R.styleable.DslTabLayout_tab_badge_anchor_child_index,
            badgeConfig.anchorChildIndex
        )
        // anchorChildIndex and ignoreChildPadding are only stored in badgeConfig; nothing else in
        // this method uses them.
        badgeConfig.ignoreChildPadding = obtain.getBoolean(
            R.styleable.DslTabLayout_tab_badge_ignore_child_padding,
            badgeConfig.ignoreChildPadding
        )

        //最小宽高
        badgeConfig.minWidth = obtain.getLayoutDimension(
            R.styleable.DslTabLayout_tab_badge_min_width,
            badgeConfig.minWidth
        )
        // getLayoutDimension also accepts match_parent and wrap_content, so these minimums may
        // hold those negative constants; neither is passed to any call in this method.
        badgeConfig.minHeight = obtain.getLayoutDimension(
            R.styleable.DslTabLayout_tab_badge_min_height,
            badgeConfig.minHeight
        )

        // The typed array is recycled before the base runs, and it is not used again; the base
        // receives only context and attrs.
        obtain.recycle()

        super.uk(context, attrs)
    }
}
