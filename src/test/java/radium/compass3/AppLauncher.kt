/*
 * Runs the app once under Robolectric with native graphics and reports what a user would see. It
 * builds and sets up the named activity, or the launcher activity by default. It then gives the
 * main looper time to run posted work, prints the visible texts and draws the window into a PNG.
 * main runs it through JUnit outside a test runner and exits with 0 on success and 1 otherwise.
 */
package radium.compass3

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app under Robolectric as a device would: boots App, launches the launcher activity (or the one
 * named by -Dactivity=...), prints the texts of the visible views and writes a PNG of the screen (-Dpng=...).
 * Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun start() {
        // Class.forName below throws for a name that is not on the classpath, and the cast assumes
        // the class is an Activity.
        val name = System.getProperty("activity") ?: MainActivity::class.java.name
        actAsDevice(org.robolectric.RuntimeEnvironment.getApplication())
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>).setup().get()
        // Thirty rounds of 50 ms of real sleep and 100 ms of looper time come to 1.5 s of wall
        // time and 3 s of virtual time. This lets background threads finish and lets the results
        // they post run.
        repeat(30) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
        val root = activity.window.decorView
        println("Screen of $name:")
        printTexts(root)
        // coerceAtLeast(1) keeps createBitmap from throwing when the decor view was never laid out
        // and measures 0.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("png") ?: "target/screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${png.absolutePath}")
    }

    private fun printTexts(view: View) {
        // isShown is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("  [${view.javaClass.simpleName}] ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
