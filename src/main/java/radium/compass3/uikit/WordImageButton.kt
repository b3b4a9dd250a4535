package radium.compass3.uikit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatImageButton

/**
 * An image button that writes its content description over its image, so that the stand-in art
 * (one plain shape per icon) still tells what the button does. It turns and hides with the button.
 */
class WordImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageButton(context, attrs) {

    private val paintWord = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        isFakeBoldText = true
        textAlign = Paint.Align.CENTER
        // 11 sp, so the word grows with the user's font scale.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no content description only the image is drawn.
        val word = contentDescription ?: return
        // ascent is negative and descent positive. With ascent -10 and descent 3, the baseline is
        // height/2 + 3.5, which centres the glyphs vertically.
        val baseline = height / 2f - (paintWord.ascent() + paintWord.descent()) / 2
        canvas.drawText(word, 0, word.length, width / 2f, baseline, paintWord)
    }
}
