/*
 * Holds a drawable resource id with an optional title and subtitle, both null by default.
 */
package unnamed

import androidx.annotation.DrawableRes

class IconLabel(
    @DrawableRes val resId:Int,
    val title:String?=null,
    val subtitle:String?=null
)
