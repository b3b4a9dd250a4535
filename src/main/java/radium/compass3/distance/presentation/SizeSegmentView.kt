/*
 * Image view that draws a segment's line over its image. The line is a thin white stroke on top of
 * a thicker black one, which shows as a white line with black edges.
 */
package radium.compass3.distance.presentation

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import radium.compass3.distance.domain.SizeSegment

class SizeSegmentView @JvmOverloads  constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    private var sizeSegment: SizeSegment? = null

    private val paintInside = Paint().apply {
        color = Color.WHITE
    }

    private val paintOutside = Paint().apply {
        color = Color.BLACK
    }

    init {
        // Stroke widths are in dp at 1 and 3 times the density, so at density 2 they are 2 and 6
        // pixels.
        val scale = resources.displayMetrics.density
        paintInside.strokeWidth = 1 * scale
        paintOutside.strokeWidth = 3 * scale
    }

    fun setSize(sizeSegment: SizeSegment) {
        // Keeps the same object reference, so moving its points later redraws only after another
        // setSize or invalidate call.
        this.sizeSegment = sizeSegment
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        sizeSegment?.let { sizeSegment ->
            if (canvas != null) {
                // The black stroke is drawn first, so the white stroke drawn next sits centred on
                // it and leaves a black edge on each side.
                canvas.drawLine(
                    sizeSegment.firstPoint.x,
                    sizeSegment.firstPoint.y,
                    sizeSegment.secondPoint.x,
                    sizeSegment.secondPoint.y,
                    paintOutside
                )
                canvas.drawLine(
                    sizeSegment.firstPoint.x,
                    sizeSegment.firstPoint.y,
                    sizeSegment.secondPoint.x,
                    sizeSegment.secondPoint.y,
                    paintInside
                )
            }
        }
    }
}
