/*
 * A coroutine exception handler that swallows every uncaught exception it receives, so the failure
 * is not reported anywhere.
 */
package radium.compass3.distance.presentation.measure

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class IgnoringExceptionHandler(
    key: CoroutineExceptionHandler.Key
): AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Exceptions are ignored.
    }
}
