/*
 * Runs actions on the main thread, either at once or through one shared Handler, and returns a
 * Runnable that cancel can later remove.
 */
package radium.compass3.core

import android.os.Handler
import android.os.Looper
import kotlin.math.max

object MainHandler {
    private val handler = Handler(Looper.getMainLooper())

    fun runOnUiThread(action: () -> Unit, delay: Long = 0L): Runnable {
        val r = Runnable { action() }
        runOnUiThread(r, delay)
        return r
    }

    fun post(action: () -> Unit): Runnable {
        val r = Runnable { action() }
        post(r)
        return r
    }

    @JvmStatic
    @JvmOverloads
    fun runOnUiThread(action: Runnable, delay: Long = 0L) {
        // With no delay on the main thread, the action runs synchronously before this call
        // returns. Otherwise it is posted, and a negative delay is clamped to 0.
        if (delay <= 0L && Thread.currentThread() === handler.looper.thread) {
            action.run()
        } else {
            handler.postDelayed(action, max(0L, delay))
        }
    }

    @JvmStatic
    fun post(action: Runnable) = handler.post(action)

    @JvmStatic
    fun cancel(action: Runnable) = handler.removeCallbacks(action)
}
