/*
 * Helpers for the distance screens: one decodes a camera frame into a Bitmap, and the others turn
 * a measured Double into display text with its unit. Decoding hands the bytes of the first plane
 * to BitmapFactory, which only works when that plane holds compressed image data.
 */
package radium.compass3.distance.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.camera.core.ImageProxy
import java.nio.ByteBuffer
import radium.compass3.core.formatFinance

object DistanceExt {

    fun imageProxyToBitmap(image: ImageProxy): Bitmap {
        val planeProxy = image.planes[0]
        val buffer: ByteBuffer = planeProxy.buffer
        val bytes = ByteArray(buffer.remaining())
        // Indexed get with an array copies the buffer's remaining bytes and advances its position.
        buffer[bytes]
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * Zero becomes either "0.0" or the click text, depending on isShowClick; any other value is
     * formatted and followed by a space and the unit.
     */
    fun Double.toSizeValueUnit(clickText: String, unit: String, isShowClick: Boolean = true): String {
        return if (this == 0.0) {
            if (!isShowClick) {
                "0.0"
            } else {
                clickText
            }
        } else {
            "${this.toSizeValue()} $unit"
        }
    }

    private fun Double.toSizeValue(): String {
        return if (this == 0.0) {
            ""
        } else {
            // A trailing ".00" or ",00", whichever separator formatFinance produced, is removed so
            // that whole numbers show without decimals.
            val valueToFormat = this.formatFinance()
            if (valueToFormat.contains(".")) {
                if (valueToFormat.endsWith(".00")) {
                    valueToFormat.replace(".00", "")
                } else {
                    valueToFormat
                }
            } else {
                if (valueToFormat.endsWith(",00")) {
                    valueToFormat.replace(",00", "")
                } else {
                    valueToFormat
                }
            }
        }


    }

}
