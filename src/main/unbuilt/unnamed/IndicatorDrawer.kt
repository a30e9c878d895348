/*
 * Draws a row of indicator shapes on a Canvas from the settings in IndicatorOptions. Every helper
 * computes bounds into the shared rect, sets the shared paint colour, and then calls the
 * subclass's drawShape. The steps must run in that order because each call reuses the same two
 * objects. draw picks the path: while animating with a non-zero animation type, it draws all items
 * unselected and then overlays the moving item for type 2, 3 or 5. Otherwise it draws static
 * items, except type 4, which animates each item through drawItem.
 */
package unnamed

import android.animation.ArgbEvaluator
import android.graphics.Canvas
import android.graphics.RectF

/**
 * Indicator Drawer
 *
 */
abstract class IndicatorDrawer(indicatorOptions: IndicatorOptions) :
    BaseDrawer(indicatorOptions) {
    /**
     * Reused for every shape instead of being allocated per draw. Each helper sets it immediately
     * before drawShape.
     */
    val rect = RectF()
    /**
     * Stretches the selected shape toward the next slot. L is spacing plus radius. right moves out
     * by RangeFactory.min of progress·2L and L. left moves by RangeFactory.max of
     * (progress−0.5)·2L and 0, so left only changes after progress passes 0.5. Both ends are then
     * widened by half the radius.
     */
    private fun drawWormLine(canvas: Canvas) {
        val h = indicatorOptions.height.toFloat()
        val progress: Float = indicatorOptions.progress
        val position: Int = indicatorOptions.selectedPosition
        val mLineLength = indicatorOptions.spacing + indicatorOptions.radius
        val centerX: Float =
            IndicatorDimens.calculateCenterX(indicatorOptions, selectedItemWidth(), position)
        var left = centerX
        var right = centerX
        val dx: Float = RangeFactory.max((progress - 0.5f) * mLineLength * 2, 0F)
        right += RangeFactory.min(progress * mLineLength * 2, mLineLength)
        left = left + dx - indicatorOptions.radius / 2
        right = right + indicatorOptions.radius / 2
        rect.set(left, 0f, right, h)
        drawShape(canvas, h, h)
    }

    /**
     * Draws all indicators; while animating, the selected one is drawn by the animation mode.
     *
     * @param canvas                      To draw in
     */
    override fun draw(canvas: Canvas) {
        val indicatorCount: Int = indicatorOptions.count
        // Draws nothing when there are no items, or when there is exactly one and
        // showIndicatorOnSingle is false.
        if (indicatorCount < 1 || indicatorCount == 1 && !indicatorOptions.showIndicatorOnSingle) return
        // Animation type 0 never takes the animated path, even while isAnimating is true.
        if (this.isAnimating && indicatorOptions.animationType != 0) {
            drawEachItem(canvas, indicatorCount)
            drawWithMode(canvas)
        } else {
            // Type 4 draws every item through drawItem, which positions each item from the current
            // progress.
            if (indicatorOptions.animationType != 4) {
                drawEqualItems(canvas, indicatorCount)
            } else {
                for (i in 0 until indicatorCount) {
                    drawItem(canvas, i)
                }
            }
        }
    }

    private fun drawWithMode(canvas: Canvas) {
        // Sets the selected colour first for fill and worm. drawSlide overrides it with
        // interpolated colours. Any type other than 2, 3 or 5 adds nothing over the unselected
        // row.
        paint.setColor(indicatorOptions.selectedColor)
        when (indicatorOptions.animationType) {
            2 -> drawFill(canvas)
            3 -> drawWormLine(canvas)
            5 -> drawSlide(canvas)
            else -> {}
        }
    }

    /**
     * Cross-fades two shapes. The current item sits at selectedPosition·(itemWidth + spacing) and
     * shifts from the selected colour toward the unselected one as progress rises. The next item
     * shifts the other way. With progress 0.25, the current item gets ArgbEvaluator fraction 0.25,
     * a quarter of the way to the unselected colour, and the next gets 0.75.
     */
    private fun drawSlide(canvas: Canvas?) {
        val selectedPosition: Int = indicatorOptions.selectedPosition
        val progress: Float = indicatorOptions.progress
        var currentLeft = selectedPosition * itemWidth() + selectedPosition * indicatorOptions.spacing
        var currentRight = currentLeft + itemWidth()
        // The evaluator is created on first use, so the null checks that follow always pass.
        if (evaluator == null) {
            evaluator = ArgbEvaluator()
        }
        // Once progress reaches 0.99 the outgoing item is no longer drawn.
        if (progress < 0.99) {
            if (evaluator != null) {
                val currentColor = evaluator?.evaluate(
                    progress,
                    indicatorOptions.selectedColor,
                    indicatorOptions.unselectedColor
                ) as Int
                paint.setColor(currentColor)
            }
            rect.set(currentLeft, 0f, currentRight, indicatorOptions.height.toFloat())
            drawShape(canvas, indicatorOptions.height.toFloat(), indicatorOptions.height.toFloat())
        }
        // The incoming item's left edge is offset by spacing plus radius, not by itemWidth.
        currentLeft =
            currentLeft + indicatorOptions.spacing + indicatorOptions.radius
        // When the last item is selected, the incoming shape wraps to the first slot at x = 0.
        if (selectedPosition == indicatorOptions.count - 1) {
            currentLeft = 0f
        }
        if (evaluator != null) {
            val currentColor = evaluator?.evaluate(
                1 - progress,
                indicatorOptions.selectedColor,
                indicatorOptions.unselectedColor
            ) as Int
            paint.color = currentColor
        }
        currentRight = currentLeft + itemWidth()
        rect.set(currentLeft, 0f, currentRight, indicatorOptions.height.toFloat())
        drawShape(canvas, indicatorOptions.height.toFloat(), indicatorOptions.height.toFloat())
    }

    /**
     * The default value for normal
     *
     * @param canvas                      To draw in
     * @param indicatorCount              of indicators count
     */
    private fun drawEqualItems(canvas: Canvas?, indicatorCount: Int) {
        // Lays the items out left to right, with the selected one using selectedItemWidth. With
        // item width 8, selected width 16, spacing 4, three items and selection 1, the rects span
        // 0–8, 12–28 and 32–40.
        var currentLeft = 0F
        var currentRight: Float
        for (i in 0 until indicatorCount) {
            var width: Float
            if (i == indicatorOptions.selectedPosition) {
                width = selectedItemWidth()
                paint.color = indicatorOptions.selectedColor
            } else {
                width = itemWidth()
                paint.color = indicatorOptions.unselectedColor
            }
            currentRight = currentLeft + width
            rect.set(currentLeft, 0f, currentRight, indicatorOptions.height.toFloat())
            drawShape(canvas, indicatorOptions.height.toFloat(), indicatorOptions.height.toFloat())
            currentLeft += width + indicatorOptions.spacing
        }
    }

    /**
     * draw a component
     *
     * @param canvas Canvas in which to draw
     */
    abstract fun drawShape(canvas: Canvas?, right: Float, left: Float)

    /**
     * Draw each item of sequence (linear indicator) indicator
     *
     * @param canvas                      To draw in
     * @param i                           index
     */
    private fun drawItem(canvas: Canvas?, i: Int) {
        // Here radius serves as the unselected width and selectedWidth as the selected width.
        // divWidth is their difference, and progress shifts that difference from the selected item
        // to the next one.
        val itemSpacing = indicatorOptions.spacing
        val itemHeight = indicatorOptions.height
        val selectedPosition = indicatorOptions.selectedPosition
        val unitWidth = indicatorOptions.radius
        val selectedUnit = indicatorOptions.selectedWidth
        val selectingPosition = indicatorOptions.selectedPosition
        val selectedColor = indicatorOptions.selectedColor
        val progress = indicatorOptions.progress
        if (evaluator == null) {
            evaluator = ArgbEvaluator()
        }
        // With radius 8 and selectedWidth 20, divWidth is 12.
        val divWidth: Float = selectedUnit - unitWidth
        // Items before the selection sit at i·(radius + spacing). When the last item is selected,
        // they all slide right by divWidth·progress while the first slot grows.
        if (i < selectedPosition) {
            paint.color = indicatorOptions.unselectedColor
            var currentLeft = i * unitWidth + i * itemSpacing.toFloat()
            if (selectingPosition == indicatorOptions.count - 1) {
                currentLeft += (divWidth * progress)
            }
            val currentRight = currentLeft + unitWidth
            rect.set(currentLeft, 0f, currentRight, itemHeight.toFloat())
            drawShape(canvas, itemHeight.toFloat(), itemHeight.toFloat())
        } else if (i == selectedPosition) {
            paint.color = selectedColor
            if (selectingPosition == indicatorOptions.count - 1) {
                if (evaluator != null) {
                    val currentColor =
                        evaluator?.evaluate(
                            progress,
                            selectedColor,
                            indicatorOptions.unselectedColor
                        ) as Int
                    paint.color = currentColor
                }
                // The last item is anchored at the row's right end. Its left edge moves right by
                // divWidth·progress, so its width falls from selectedWidth to radius.
                val currentRight = (indicatorOptions.count - 1) * (itemSpacing + unitWidth) + selectedUnit
                val currentLeft: Float = (currentRight - selectedUnit + divWidth * progress
                )
                rect.set(currentLeft, 0f, currentRight, itemHeight.toFloat())
                drawShape(canvas, itemHeight.toFloat(), itemHeight.toFloat())
            } else {
                // At progress 1 the shrinking shape is skipped entirely. Otherwise its width is
                // radius + divWidth·(1−progress). With i = 1, spacing 4, divWidth 12 and progress
                // 0.5, it spans 12 to 26.
                if (progress < 1f) {
                    if (evaluator != null) {
                        val currentColor =
                            evaluator?.evaluate(
                                progress,
                                selectedColor,
                                indicatorOptions.unselectedColor
                            ) as Int
                        paint.setColor(currentColor)
                    }
                    val currentLeft = i * unitWidth + i * itemSpacing.toFloat()
                    val currentRight: Float = currentLeft + unitWidth + divWidth * (1 - progress
                    )
                    rect.set(currentLeft, 0f, currentRight, itemHeight.toFloat())
                    drawShape(canvas, itemHeight.toFloat(), itemHeight.toFloat())
                }
            }
            if (selectingPosition == indicatorOptions.count - 1) {
                if (progress > 0f) {
                    if (evaluator != null) {
                        val currentColor =
                            evaluator?.evaluate(
                                1 - progress,
                                selectedColor,
                                indicatorOptions.unselectedColor
                            ) as Int
                        paint.setColor(currentColor)
                    }
                    // The wrap-around case grows the first slot from x = 0, from radius to
                    // selectedWidth as progress goes from 0 to 1.
                    val currentRight: Float = unitWidth + 0f + divWidth * progress
                    rect.set(0F, 0f, currentRight, itemHeight.toFloat())
                    drawShape(canvas, itemHeight.toFloat(), itemHeight.toFloat())
                }
            } else {
                if (progress > 0f) {
                    if (evaluator != null) {
                        val currentColor =
                            evaluator?.evaluate(
                                1 - progress,
                                selectedColor,
                                indicatorOptions.unselectedColor
                            ) as Int
                        paint.setColor(currentColor)
                    }
                    // The right end of the growing neighbour is fixed at its expanded position. In
                    // the example above it is 44, and its left is 44 − 8 − 6 = 30, which leaves
                    // the 4-pixel spacing after 26.
                    val currentRight = i * unitWidth + i * itemSpacing + unitWidth + (itemSpacing + selectedUnit)
                    val currentLeft: Float = currentRight - unitWidth - divWidth * progress
                    rect.set(currentLeft, 0f, currentRight, itemHeight.toFloat())
                    drawShape(canvas, itemHeight.toFloat(), itemHeight.toFloat())
                }
            }
        } else {
            // The next item is skipped while progress is non-zero, because the selected branch
            // already draws it growing.
            if ((selectedPosition + 1 == i) && indicatorOptions.progress != 0F) {
                return
            }
            paint.setColor(indicatorOptions.unselectedColor)
            // Later items shift right by selectedWidth − itemWidth() to make room for the wider
            // selected slot.
            val currentLeft: Float = i * itemWidth() + i * itemSpacing + (selectedUnit - itemWidth())
            val currentRight = currentLeft + itemWidth()
            rect.set(currentLeft, 0f, currentRight, itemHeight.toFloat())
            drawShape(canvas, itemHeight.toFloat(), itemHeight.toFloat())
        }
    }

    /**
     * Slides one selected-width shape from its slot toward the next. With selectedItemWidth 10,
     * spacing 5, position 2 and progress 0.4, the left edge is 30 + 6 = 36 and the right edge is
     * 46.
     */
    private fun drawFill(canvas: Canvas?) {
        val selectedPosition: Int = indicatorOptions.selectedPosition
        val spacing: Float = indicatorOptions.spacing
        val height: Float = indicatorOptions.height
        val progress: Float = indicatorOptions.progress

        val emptyItemWidth =
            selectedItemWidth() * selectedPosition + selectedPosition * spacing
        val fillItemWidth = (selectedItemWidth() + spacing) * progress
        val currentLeft = emptyItemWidth + fillItemWidth
        val currentRight = currentLeft + selectedItemWidth()
        // Kotlin's indexed assignment compiles to rect.set(left, top, right, bottom).
        rect[currentLeft, 0f, currentRight] = height.toFloat()
        drawShape(canvas, height.toFloat(), height.toFloat())
    }

    /**
     * Draws every item in the unselected colour, each in a slot of selectedItemWidth and
     * right-aligned within it. With selected width 16, item width 8, spacing 4 and index 2, the
     * rect spans 48–56.
     */
    private fun drawEachItem(canvas: Canvas?, indicatorCount: Int) {
        for (index in 0 until indicatorCount) {
            paint.color = indicatorOptions.unselectedColor

            val emptyItemWidth =
                index * selectedItemWidth() + index * indicatorOptions.spacing

            val interval = (selectedItemWidth() - itemWidth()).toFloat()

            val currentLeft = emptyItemWidth + interval
            val currentRight = currentLeft + itemWidth()
            rect.set(currentLeft, 0f, currentRight, indicatorOptions.height.toFloat())
            drawShape(canvas, indicatorOptions.height.toFloat(), indicatorOptions.height.toFloat())
        }
    }
}
