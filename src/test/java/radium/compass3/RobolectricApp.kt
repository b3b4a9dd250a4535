package radium.compass3

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import radium.compass3.distance.presentation.entry.DistanceEntryFragment
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** Runs a test on the app as its manifest joins it: Robolectric boots App for each test. */
@RunWith(RobolectricTestRunner::class)
abstract class RobolectricApp {

    /**
     * Runs before each test, so every App Robolectric starts sees the providers and the VM name.
     */
    @Before
    fun actAsDevice() = actAsDevice(RuntimeEnvironment.getApplication())

    /** App sets its provider once per process; Robolectric starts a new App for every test. */
    @After
    fun forgetAppProvider() {
        // Clears the top-level appProvider field by reflection. Without this, the next test's App
        // would find it already set, and setupAppProvider throws then.
        Class.forName("radium.compass3.core.AppProviderKt").getDeclaredField("appProvider")
            .apply { isAccessible = true }.set(null, null)
    }

    /**
     * Moves the main looper's clock on by millis and runs what falls due; 0 runs only what is due
     * now.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Lets the app's background work and what it posts to the main thread run. */
    fun settle() = repeat(10) { Thread.sleep(30); idle(50) }

    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * The file the app stores its settings in; tests read and preset it directly.
     */
    val storage: SharedPreferences
        get() = RuntimeEnvironment.getApplication().getSharedPreferences("radium_compass_3_local_storage", Context.MODE_PRIVATE)

    /** Starts the launcher activity as the device does. */
    fun startMain(): AppCompatActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

    /**
     * Fails if mainContainer holds no fragment or another kind.
     */
    fun AppCompatActivity.entry() =
        supportFragmentManager.findFragmentById(R.id.mainContainer) as DistanceEntryFragment

    /** The screen open inside the entry screen, if any. */
    fun AppCompatActivity.child(): Fragment? =
        entry().childFragmentManager.findFragmentById(radium.compass3.distance.R.id.entryContainer)

    /** Runs block and returns what escaped it on any thread: each would crash the app on a device. */
    fun uncaught(block: () -> Unit): List<Throwable> {
        // Copy-on-write, since the handler can be called on any thread while the test reads.
        val crashes = CopyOnWriteArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        // The previous handler comes back even when block throws. An exception thrown by block on
        // this thread propagates instead of being listed.
        try { block() } finally { Thread.setDefaultUncaughtExceptionHandler(handler) }
        return crashes
    }

    fun AppCompatActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        // Settles after each click, so the screen it opens is in place when the call returns.
        settle()
    }
}

/**
 * What a device does and Robolectric leaves out: it installs the content providers the manifest declares
 * (Picasso's), and its VM calls itself Dalvik, so that Retrofit answers on the main thread as on a phone.
 */
fun actAsDevice(app: Application) {
    // Set for the whole JVM; it stays set for later tests in the same process.
    System.setProperty("java.vm.name", "Dalvik")
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
    }
}
