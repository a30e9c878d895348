/*
 * Turns a freehand stroke into a closed shape on the corners of its bounding box. Touch events
 * build path and touchPoints; on lift, startMorphToRect derives equal-length start and corner
 * lists and a ValueAnimator interpolates between them into animatedPath. While isMorphing is true,
 * touches are refused and onDraw draws animatedPath; at the end the result is copied into path.
 */
package com.cylerex.overlay.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import unnamed.Logger

class MorphingPathView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }

    private val path = Path()
    private val animatedPath = Path()
    private var isMorphing = false

    /**
     * Start points for the morph, index-aligned with rectPoints and read on every animation frame.
     */
    private val originalPoints = mutableListOf<PointF>()
    private val rectPoints = mutableListOf<PointF>()
    private val TAG = "MorphingPathView"

    // 判断路径方向
    fun isPathClockwise(points: List<PointF>): Boolean {
        // Sums (x2 - x1)(y2 + y1) over consecutive pairs, so the list must repeat its first point
        // at the end, as startMorphToRect ensures. With y pointing down,
        // (0,0),(1,0),(1,1),(0,1),(0,0) runs clockwise on screen and sums to -2, giving true; a
        // flat stroke sums to 0 and also counts as clockwise.
        var area = 0f
        for (i in 0 until points.size - 1) {
            val p1 = points[i]
            val p2 = points[i + 1]
            area +=  (p2.x - p1.x) * (p2.y + p1.y)
        }
        Logger.d(TAG,"isPathClockwise area:$area")
        return area <= 0f
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isMorphing) {
            canvas.drawPath(animatedPath, paint)
        } else {
            canvas.drawPath(path, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Refusing the gesture while morphing means a new stroke cannot start until the animation
        // ends.
        if (isMorphing) return false

        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new press discards the previous stroke or morphed shape.
                path.reset()
                path.moveTo(x, y)
                touchPoints.clear()
                touchPoints.add(PointF(x, y))
                invalidate()
            }

            MotionEvent.ACTION_MOVE -> {
                path.lineTo(x, y)
                touchPoints.add(PointF(x, y))
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                startMorphToRect()
            }
        }
        // Returning true for the down event keeps the rest of the gesture coming to this view.
        return true
    }

    private val touchPoints = mutableListOf<PointF>()

    fun resetPath() {
        path.reset()
        animatedPath.reset()
        touchPoints.clear()
        invalidate()
    }

    fun startMorphToRect(duration: Long = 500) {
        if (touchPoints.isEmpty()) return

        originalPoints.clear()
        originalPoints.addAll(touchPoints)
        
        animatedPath.reset()
        
        val pathRectF = RectF()
        // Every target is a corner of these bounds, and the checks below compare against its
        // edges.
        path.computeBounds(pathRectF, true)

        Logger.d(TAG, "startMorphToRect size 1 before:${originalPoints.size}")
        // PointF equality compares coordinates; the start point is appended only if the stroke
        // does not already end there, closing the loop before the direction test.
        if (originalPoints.last() != originalPoints.first()) {
            originalPoints.add(originalPoints.first())
        }
        val clockwise = isPathClockwise(originalPoints)
        Logger.d(TAG, "startMorphToRect size 2 before:${originalPoints.size},$clockwise")
        rectPoints.clear()
        // Start points including inserted ones; grows in step with rectPoints so each index pairs
        // a start with a target.
        val pointsAfter: MutableList<PointF> = mutableListOf()
        // 每个原始点连接到矩形边
        for (point in originalPoints) {
            val x = point.x
            val y = point.y
            val left: Float = pathRectF.left
            val right: Float = pathRectF.right
            val top: Float = pathRectF.top
            val bottom: Float = pathRectF.bottom
            // Snap to the nearer edge on each axis, ties going right and bottom: with bounds
            // 0..100 by 0..50, (30, 40) gives newX 0 since 30 < 70 and newY 50 since 40 is not
            // less than 10.
            val newX = if ((x - left < right - x)) left else right
            val newY = if (y - top < bottom - y) top else bottom

            if (rectPoints.size > 0) {
                // 检查当前点和前一个点是否跨边框
                // 分四个象限存在折线
                val last = rectPoints[rectPoints.size - 1]
                val lastPointsAfter = pointsAfter[pointsAfter.size - 1]
                // Only a jump between opposite corners adds a point, since adjacent corners
                // already share an edge. Top-left to bottom-right passes through top-right when
                // clockwise, otherwise bottom-left, and a start point built from the previous one
                // is added alongside so both lists keep the same length.
                if (newX == pathRectF.right && newY == pathRectF.bottom
                    && last.x == pathRectF.left && last.y == pathRectF.top
                ) {
                    // 第三象限
                    if (clockwise) {
                        pointsAfter.add(PointF(lastPointsAfter.x, pathRectF.top)) // 添加转角点
                        rectPoints.add(PointF(pathRectF.right, pathRectF.top)) // 添加转角点
                    } else {
                        pointsAfter.add(PointF(pathRectF.left, lastPointsAfter.y)) // 添加转角点
                        rectPoints.add(PointF(pathRectF.left, pathRectF.bottom)) // 添加转角点
                    }
                } else if (newX == pathRectF.left && newY == pathRectF.bottom
                    && last.x == pathRectF.right && last.y == pathRectF.top
                ) {
                    // 第四象限
                    if (clockwise) {
                        pointsAfter.add(PointF(pathRectF.right, lastPointsAfter.y)) // 添加转角点
                        rectPoints.add(PointF(pathRectF.right, pathRectF.bottom)) // 添加转角点
                    } else {
                        pointsAfter.add(PointF(lastPointsAfter.x, pathRectF.top)) // 添加转角点
                        rectPoints.add(PointF(pathRectF.left, pathRectF.top)) // 添加转角点
                    }
                } else if (newX == pathRectF.left && newY == pathRectF.top
                    && last.x == pathRectF.right && last.y == pathRectF.bottom
                ) {
                    // 第一象限
                    if (clockwise) {
                        pointsAfter.add(PointF(lastPointsAfter.x, pathRectF.bottom)) // 添加转角点
                        rectPoints.add(PointF(pathRectF.left, pathRectF.bottom)) // 添加转角点
                    } else {
                        pointsAfter.add(PointF(pathRectF.right, lastPointsAfter.y)) // 添加转角点
                        rectPoints.add(PointF(pathRectF.right, pathRectF.top)) // 添加转角点
                    }
                } else if (newX == pathRectF.right && newY == pathRectF.top
                    && last.x == pathRectF.left && last.y == pathRectF.bottom
                ) {
                    // 第二象限
                    if (clockwise) {
                        pointsAfter.add(PointF(pathRectF.left, lastPointsAfter.y)) // 添加转角点
                        rectPoints.add(PointF(pathRectF.left, pathRectF.top)) // 添加转角点
                    } else {
                        pointsAfter.add(PointF(lastPointsAfter.x, pathRectF.bottom)) // 添加转角点
                        rectPoints.add(PointF(pathRectF.right, pathRectF.bottom)) // 添加转角点
                    }
                }
            }

            if (newX == pathRectF.left && newY == pathRectF.top // 在左上角
                || newX == pathRectF.right && newY == pathRectF.top // 在右上角
                || (newX == pathRectF.right && newY == pathRectF.bottom) // 在右下角
                || (newX == pathRectF.left && newY == pathRectF.bottom) // 在左下角
            ) {

            } else if (newX == pathRectF.left) {
                // 在左侧边
            } else if (newX == pathRectF.right) {
                // 在右侧边
            } else if (newY == pathRectF.top) {
                // 在上侧边
            } else if (newY == pathRectF.bottom) {
                // 在下侧边
            }
            // The stroke point and its corner are appended after any inserted pair, so indexes
            // stay paired.
            pointsAfter.add(point)
            rectPoints.add(PointF(newX, newY)) // 添加矩形边上的点
        }
        Logger.d(TAG, "startMorphToRect size after:${originalPoints.size},${pointsAfter.size}")
        originalPoints.clear()
        // originalPoints now holds the expanded start list, matching rectPoints in length.
        originalPoints.addAll(pointsAfter)
        pointsAfter.clear()
        isMorphing = true
        // 创建动画
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                animatedPath.reset()

                // 过度到矩形边
                originalPoints.forEachIndexed { index, point ->
                    val rectPoint = rectPoints[index]
                    // Linear interpolation: (30, 40) heading to (0, 50) sits at (15, 45) when
                    // progress is 0.5.
                    val currentX = point.x + (rectPoint.x - point.x) * progress
                    val currentY = point.y + (rectPoint.y - point.y) * progress
                    if (index == 0) {
                        animatedPath.moveTo(currentX, currentY)
                    } else {
                        animatedPath.lineTo(currentX, currentY)
                    }
                }
                animatedPath.close()
                invalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    isMorphing = false
                    // Copying the final shape into path keeps it on screen once onDraw switches
                    // back.
                    path.set(animatedPath)
                    invalidate()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        animator.start()
    }
}
