/*
 * Turns an on-screen segment between two points into a real distance (given the object's real
 * size), or into a real size (given the distance), using the angle the segment covers from the
 * view centre. It then formats the result into unit names. initDimens must run first with the
 * view's width and height; both compute methods throw IllegalStateException otherwise. The
 * formatters read sizeNameUnits and sizeFactorUnits in parallel by index. focalLensFactor is
 * volatile, so a write on one thread is seen by the next call on another.
 */
package radium.compass3.distance.utils

import javax.inject.Inject
import javax.inject.Named
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import radium.compass3.core.ResourceProvider
import radium.compass3.distance.R
import radium.compass3.distance.domain.SizeSegment
import radium.compass3.distance.utils.DistanceExt.toSizeValueUnit

/**
 * During class instantiation prepare all dimensions before call
 * */
class DistanceCalculator @Inject constructor(
    initialFocalLensFactor: Float,
    @Named("unit_name") private val sizeNameUnits: Array<String>,
    @Named("unit_factor") private val sizeFactorUnits: Array<Int>,
    private val resourceProvider: ResourceProvider
) {

    companion object {
        /**
         * dimensionFactor is the larger view side over this constant, e.g. a 1080x2160 view gives
         * 2160 / 1794 ≈ 1.204.
         */
        private const val DIMENSION_CONST = 1794f
        private const val MAX_INCH_PART = 16
        /**
         * Leftover inches are rounded to steps of 0.0625 (1/16); MAX_INCH_PART is the count of
         * such steps in a whole inch.
         */
        private const val MIN_INCH_PART = 0.0625
    }

    @Volatile var focalLensFactor: Float = initialFocalLensFactor
    private var widthView = 0f
    private var heightView = 0f
    private var dimensionFactor = 0f
    /**
     * Index i holds i/16 in lowest terms; index 0 is never printed because zero sixteenths takes
     * another branch.
     */
    private val parts = arrayOf<String>("", "1/16", "1/8", "3/16", "1/4", "5/16", "3/8", "7/16", "1/2", "9/16", "5/8", "11/16", "3/4", "13/16", "7/8", "15/16")

    fun initDimens(width: Float, height: Float) {
        widthView = width
        heightView = height
        dimensionFactor = max(width, height) / DIMENSION_CONST
    }

    /**
     * Scales the distance by the chosen unit's factor, then walks the units from the last index
     * down and takes the first one the value reaches at least once, falling back to index 0.
     * Entries with factor 10 are skipped. For instance, with factors 1, 10, 100, a value of 250
     * prints 2.5 with the name at index 2, while 5 falls through to index 0.
     */
    fun getFormattedResultUnit(sizeSegment: SizeSegment, realSize: Double, unitPosition: Int): String {
        val sizeGroup = sizeFactorUnits[unitPosition]
        val distanceValue = computeDistance(sizeSegment, realSize) * sizeGroup
        var resultStringDistance = "0.0 ${sizeNameUnits[0]}"

        for (position in sizeFactorUnits.indices.reversed()) {
            if (sizeFactorUnits[position] != 10 && (distanceValue / (sizeFactorUnits[position] * 1.0) >= 1 || position == 0)) {
                resultStringDistance = (distanceValue / (sizeFactorUnits[position] * 1.0))
                    .toSizeValueUnit(resourceProvider.getString(R.string.distance_click_text), sizeNameUnits[position], false)
                break
            }
        }

        return resultStringDistance
    }

    /**
     * The raw value goes in unscaled, in the unit of index 0, which getImperialValue prints with
     * the inch mark.
     */
    fun getImperialResultUnits(sizeSegment: SizeSegment, realSize: Double): String {
        val distanceValue = computeDistance(sizeSegment, realSize)

        return getImperialValue(distanceValue)
    }

    /**
     * Same as getImperialResultUnits, but for the size computed from a known distance.
     */
    fun getImperialSizeResultUnits(sizeSegment: SizeSegment, realSize: Double): String {
        val sizeValue = computeSize(sizeSegment, realSize)

        return getImperialValue(sizeValue)
    }

    fun getFormattedSizeResultUnit(sizeSegment: SizeSegment, realSize: Double, unitPosition: Int): String {
        val sizeGroup = sizeFactorUnits[unitPosition]
        val sizeValue = computeSize(sizeSegment, realSize) * sizeGroup
        var resultSizeToString = "0.0 ${sizeNameUnits[0]}"

        for (position in sizeFactorUnits.indices.reversed()) {
            if (sizeFactorUnits[position] != 10 && (sizeValue / (sizeFactorUnits[position] * 1.0) >= 1 || position == 0)) {
                resultSizeToString = (sizeValue / (sizeFactorUnits[position] * 1.0))
                    .toSizeValueUnit(resourceProvider.getString(R.string.distance_click_text), sizeNameUnits[position], false)
                break
            }
        }

        return resultSizeToString
    }

    /**
     * Scales the input by the index-0 factor rather than by a chosen unit. Unlike the other
     * formatters, it shows the click text for zero.
     */
    fun getFormattedSizeImperial(value: Double): String {
        val sizeValue = value * sizeFactorUnits[0]
        var resultSizeToString = "0.0 ${sizeNameUnits[0]}"

        for (position in sizeFactorUnits.indices.reversed()) {
            if (sizeFactorUnits[position] != 10 && (sizeValue / (sizeFactorUnits[position] * 1.0) >= 1 || position == 0)) {
                resultSizeToString = (sizeValue / (sizeFactorUnits[position] * 1.0))
                    .toSizeValueUnit(resourceProvider.getString(R.string.distance_click_text), sizeNameUnits[position], true)
                break
            }
        }

        return resultSizeToString
    }

    /**
     * Greedy split from the largest unit down to index 1: each unit the value reaches is appended
     * as a whole count, with index 1 marked by a single quote, and the remainder carries on. The
     * rest is printed as inches in sixteenths. With factors 1, 12, 36, the value 52.5 gives one of
     * index 2 with remainder 16.5, then 1' with remainder 4.5, then "4-1/2''".
     */
    private fun getImperialValue(startValue: Double): String {
        var distanceValue = startValue

        val stringBuilder = StringBuilder()

        for (position in sizeFactorUnits.indices.reversed()) {
            if (position > 0) {
                val distanceTmpValue = distanceValue / sizeFactorUnits[position]
                if (distanceTmpValue.toInt() > 0) {
                    stringBuilder.append("${distanceTmpValue.toInt()}${if (position == 1) "'" else sizeNameUnits[position]} ")
                    // The floating-point modulo keeps the fractional part for the inch step below.
                    distanceValue %= sizeFactorUnits[position]
                }
            }
        }

        // INCHES - FRACTIONS
        if (distanceValue > 0) {
            val intPart = distanceValue.toInt()
            var decimalPart = (distanceValue - intPart) / MIN_INCH_PART
            decimalPart = decimalPart.roundToInt().toDouble()
            // Rounding up to 16/16 would index past parts, so it is clamped to 15/16 rather than
            // carried into the next inch: 4.98 gives 15.68, which rounds to 16 and becomes
            // "4-15/16''".
            if (decimalPart == MAX_INCH_PART.toDouble()) {
                decimalPart = (MAX_INCH_PART - 1).toDouble()
            }

            // A remainder under 1/32 rounds to nothing and adds no text.
            if (intPart == 0 && decimalPart == 0.0) {
                return stringBuilder.toString()
            } else if (intPart == 0) {
                stringBuilder.append("${parts[decimalPart.toInt()]}''")
            } else if (decimalPart == 0.0) {
                stringBuilder.append("${intPart}''")
            } else {
                stringBuilder.append("${intPart}-")
                stringBuilder.append("${parts[decimalPart.toInt()]}''")
            }
        }

        return stringBuilder.toString()
    }

    /**
     * Splits realSize into horizontal and vertical shares by the segment's direction, then uses
     * the longer axis. 180 / (π·angle) is the inverse of the angle in radians, so distance ≈ size
     * / angle, times 1 − angle/600. An angle of 5.73° gives about 10 × 0.99 ≈ 9.9 times the axis
     * share.
     */
    private fun computeDistance(sizeSegment: SizeSegment, realSize: Double): Double {
        if (widthView == 0f || heightView == 0f) throw IllegalStateException("Need to init widthView and heightView")

        val xUp = sizeSegment.firstPoint.x
        val yUp = sizeSegment.firstPoint.y
        val xDown = sizeSegment.secondPoint.x
        val yDown = sizeSegment.secondPoint.y

        val dHorizontalPix = abs(max(xUp, xDown) - min(xUp, xDown))
        val dVerticalPix = abs(max(yUp, yDown) - min(yUp, yDown))
        val dPix = sqrt(dHorizontalPix.toDouble().pow(2.0) + dVerticalPix.toDouble().pow(2.0)).toFloat()
        val xMeter = (realSize * (dHorizontalPix / dPix)).toFloat()
        val yMeter = (realSize * (dVerticalPix / dPix)).toFloat()

        // Equal horizontal and vertical extents take the vertical branch.
        val distance: Double = if (abs(xUp - xDown) > abs(yUp - yDown)) {
            val alfa = getSinusAngle(widthView, xUp, xDown)
            val xPersMeter = (180f / (Math.PI * alfa).toString().toFloat()) * (1 - alfa.toString().toFloat() / 60f * 0.1f) * xMeter
            xPersMeter.toDouble()
        } else {
            val beta = getSinusAngle(heightView, yUp, yDown)
            val yPersMeter = (180f / (Math.PI * beta).toString().toFloat()) * (1 - beta.toString().toFloat() / 60f * 0.1f) * yMeter
            yPersMeter.toDouble()
        }
        return distance
    }

    /**
     * The inverse of computeDistance: dividing the distance by the same angle factor gives the
     * real length along the longer axis. The other axis is scaled from it by the ratio of pixel
     * extents, and the hypotenuse is returned.
     */
    private fun computeSize(sizeSegment: SizeSegment, realDistance: Double): Double {
        if (widthView == 0f || heightView == 0f) throw IllegalStateException("Need to init widthView and heightView")

        val xUp = sizeSegment.firstPoint.x
        val yUp = sizeSegment.firstPoint.y
        val xDown = sizeSegment.secondPoint.x
        val yDown = sizeSegment.secondPoint.y
        val persentYMeter: Double
        val persentXMeter: Double

        //find angle
        if (abs(xUp - xDown) > abs(yUp - yDown)) {
            val alfa = getSinusAngle(widthView, xUp, xDown)
            val xPersMeter = realDistance / ((180f / (Math.PI * alfa).toString().toFloat()) * (1 - alfa.toString().toFloat() / 60f * 0.1f))
            persentYMeter = (abs(yUp - yDown) * 1.0f / abs(xUp - xDown)) * xPersMeter
            persentXMeter = xPersMeter
        } else {
            val beta = getSinusAngle(heightView, yUp, yDown)
            val yPersMeter = realDistance / ((180f / (Math.PI * beta).toString().toFloat()) * (1 - beta.toString().toFloat() / 60f * 0.1f))
            persentXMeter = (abs(xUp - xDown) * 1.0f / abs(yUp - yDown)) * yPersMeter
            persentYMeter = yPersMeter
        }
        val length = sqrt(persentXMeter.pow(2.0) + persentYMeter.pow(2.0))

        return length
    }

    /**
     * Each endpoint's offset from the axis centre, divided by focalLensFactor·dimensionFactor, is
     * treated as a tangent. The segment's angle is the sum of the two angles when it straddles the
     * centre; otherwise it is the far angle minus the near one. Width 1080, points 440 and 640,
     * and a divisor of 1000 give tangents 0.1 and 0.1, summing to 0.1993 rad, or about 11.42°.
     */
    private fun getSinusAngle(anySizeView: Float, xy1: Float, xy2: Float): Double {
        val sizeView = anySizeView / 2

        val yp1 = abs(sizeView - min(xy1, xy2)) / (focalLensFactor * dimensionFactor)
        val yp2 = abs(sizeView - max(xy1, xy2)) / (focalLensFactor * dimensionFactor)
        val sinusAngle: Double
        if (min(xy1, xy2) < sizeView && max(xy1, xy2) > sizeView) {
            sinusAngle = asin(sin(atan(yp1) + atan(yp2)).toDouble())
        } else {
            // Both ends at or below the centre mean the lower coordinate is farther out, so its
            // angle comes first; the last branch is the mirror case.
            if (min(xy1, xy2) < sizeView && max(xy1, xy2) <= sizeView) {
                sinusAngle = asin(sin(atan(yp1) - atan(yp2)).toDouble())
            } else {
                sinusAngle = asin(sin(atan(yp2) - atan(yp1)).toDouble())
            }
        }
        // asin(sin(x)) stays within ±π/2, and this line converts that range to ±90 degrees.
        return 90 * sinusAngle / (Math.PI / 2)
    }

}
