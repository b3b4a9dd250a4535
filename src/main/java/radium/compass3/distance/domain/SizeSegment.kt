/*
 * Models a segment between two movable points. From their coordinates it picks the endpoint a
 * touch should move, and derives the line's angle, its midpoint and a padded square size.
 */
package radium.compass3.distance.domain

import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class SizeSegment {
    var firstPoint = PointSegment()
    var secondPoint = PointSegment()

    /**
     * Returns whichever endpoint is nearer to (x, y), and ties go to firstPoint; for points (0,0)
     * and (10,0), a touch at (5,0) is 5 from each and picks firstPoint.
     */
    fun getCurrentPoint(x: Float, y: Float): PointSegment {
        val distFirst = getDistanceBetweenPoints(firstPoint, x, y)
        val distSecond = getDistanceBetweenPoints(secondPoint, x, y)
        return if (distFirst <= distSecond) firstPoint else secondPoint
    }

    private fun getDistanceBetweenPoints(pointSegment: PointSegment, x: Float, y: Float): Float {
        val x1: Float = pointSegment.x
        val y1: Float = pointSegment.y
        return sqrt(
            (max(x1, x) - min(x1, x)).toDouble().pow(2.0) + (max(
                y1,
                y
            ) - min(y1, y)).toDouble().pow(2.0)
        ).toFloat()
    }

    /**
     * Gives the line's angle as atan of its slope, so it lies between -90 and 90 degrees and
     * swapping the points changes nothing; (0,0) and (10,10) give 45, and equal x values give ±90.
     */
    val degreesLine: Float get() {
        return Math.toDegrees(
            atan(((firstPoint.y - secondPoint.y) * 1.0 / (firstPoint.x - secondPoint.x)))
        ).toFloat()
    }

    val centerX: Float get() {
        return (max(firstPoint.x, secondPoint.x) - min(
            firstPoint.x,
            secondPoint.x
        )) / 2f + min(firstPoint.x, secondPoint.x)
    }

    val centerY: Float get() {
        return (max(firstPoint.y, secondPoint.y) - min(
            firstPoint.y,
            secondPoint.y,
        )) / 2f + min(firstPoint.y, secondPoint.y)
    }

    /**
     * Takes the larger of the horizontal and vertical spans and enlarges it by 20%, so spans of 10
     * and 4 give 12.
     */
    val squareSide: Float get() {
        return (max(abs(firstPoint.x - secondPoint.x), abs(firstPoint.y - secondPoint.y))) * 1.2f
    }
}
