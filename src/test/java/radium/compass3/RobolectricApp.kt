package radium.compass3

import android.os.Looper
import org.junit.After
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs a test on the app as its manifest joins it: Robolectric boots App for each test. */
@RunWith(RobolectricTestRunner::class)
abstract class RobolectricApp {

    /** App sets its provider once per process; Robolectric starts a new App for every test. */
    @After
    fun forgetAppProvider() {
        Class.forName("radium.compass3.core.AppProviderKt").getDeclaredField("appProvider")
            .apply { isAccessible = true }.set(null, null)
    }

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}
