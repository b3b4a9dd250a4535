/*
 * On any uncaught coroutine exception, closes the camera image this handler holds, so the frame is
 * released even when processing fails first.
 */
package radium.compass3.distance.presentation.measure

import androidx.camera.core.ImageProxy
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ImageClosingExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val image: ImageProxy?
): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        image?.close()
    }
}
