/*
 * Checks core helpers against a bare FragmentActivity and the running App. It covers
 * FragmentAttacher's pop forms and its inert state after detach, ComponentMap's exact-then-subtype
 * lookup, and the rule that the app provider is set only once.
 */
package radium.compass3.core

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import radium.compass3.App
import radium.compass3.RobolectricApp

class CoreRulesTest : RobolectricApp() {

    @Test
    fun fragmentAttacherPopsOneByNameOrAll() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val attacher = FragmentAttacher().apply { attach(activity.supportFragmentManager, android.R.id.content) }
        // Running pending transactions after each push puts all three entries on the back stack
        // before any pop.
        fun pushAll() = listOf("a", "b", "c").forEach { attacher.push(Fragment(), it); activity.supportFragmentManager.executePendingTransactions() }
        val count = { activity.supportFragmentManager.backStackEntryCount }

        pushAll()
        // With no arguments, pop removes only the top entry, taking the count from 3 to 2.
        attacher.pop()
        assertEquals(2, count())
        // What remains is a and b. Popping by name removes a and everything above it, which leaves
        // 0.
        attacher.pop("a")
        assertEquals("inclusive pop by name", 0, count())

        pushAll()
        // Flag 0 keeps b itself and pops only c above it, so the count goes from 3 to 2.
        attacher.pop("b", 0, true)
        assertEquals("exclusive pop by name", 2, count())
        attacher.pop(null, 1, false)
        // With false as the last argument the pop is deferred, so the looper has to run before the
        // count drops to 1.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("pop posted for later", 1, count())
        attacher.pop(MAIN_SCREEN_STACK_NAME, 1, true)
        assertEquals(0, count())
        assertEquals(true, attacher.isEmpty)

        attacher.detach()
        attacher.push(Fragment())
        assertEquals("a detached attacher does nothing", 0, count())
    }

    @Test
    fun componentMapFindsExactKeyThenSubtypeElseThrows() {
        val map = ComponentMap()
        val attacher = FragmentAttacher()
        map.set(FragmentAttacher::class) { attacher }
        map.setLazy(CharSequence::class) { StringBuilder("lazy") }
        map.set(String::class, lazyOf("text"))

        assertSame(attacher, map.get(FragmentAttacher::class))
        assertEquals("lazy", map.get(CharSequence::class).toString())
        // Comparable has no entry of its own. The String registration answers it because String
        // implements Comparable.
        assertEquals("a registered subtype serves its supertype", "text", map.get(Comparable::class))
        // Number matches no key, either exactly or through a subtype, so get throws.
        assertThrows(Exception::class.java) { map.get(Number::class) }
    }

    @Test
    fun appProviderIsSetOnceByApp() {
        // App is the provider itself. A second setup throws, which is why RobolectricApp clears
        // the field after each test.
        assertSame(App.instance, appProvider())
        assertThrows(IllegalStateException::class.java) { setupAppProvider(App.instance) }
    }
}
