/*
 * Forwards overlay style callbacks to one GradientRoundSquare and redraws it. Color changes also
 * rebuild the gradient, since changeColor only stores colors. Size changes rebuild the rectangle,
 * whose inset follows the stroke width. Opacity changes only update the paint alpha.
 */
package com.lormetia.translate.ui.views

import unnamed.FloatOverlayStyleListener
import unnamed.Logger

class StyleListener(
    val square: GradientRoundSquare
): FloatOverlayStyleListener {

    override fun onStyleColor(type: Int) {
        Logger.log("GradientRoundSquare", "onStyleColor type:$type")
        square.changeColor(type)
        square.buildGradient()
        square.invalidate()
    }

    override fun onStyleOpacity(progress: Int) {
        Logger.log("GradientRoundSquare", "onStyleSize progress:$progress")
        square.changeOpacity(progress)
        square.invalidate()
    }

    override fun onStyleSize(type: Int) {
        Logger.log("GradientRoundSquare", "onStyleSize type:$type")
        square.changeSize(type)
        square.buildRect(square.width, square.height)
        square.invalidate()
    }

}
