/*
 * Hosts the single screen. On creation it moves legacy preferences, gets the distance feature and
 * a fragment attacher from the app's component factory, and starts the feature only on a fresh
 * launch. Results from the feature pop the current fragment, and a Finished result also closes the
 * activity. The camera permission is requested whenever it is missing, and the attacher is
 * detached when the activity is destroyed.
 */
package radium.compass3

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import radium.compass3.core.FragmentAttacher
import radium.compass3.core.appProvider
import radium.compass3.distance.api.DistanceApi
import radium.compass3.domain.BaseFeatureResult
import radium.compass3.uikit.setStatusBarColor

class MainActivity : AppCompatActivity() {

    companion object {
        private const val PREFERENCE_NAME_NEW = "radium_compass_3_local_storage"

        /**
         * Legacy key names are kept as they stand so that values saved under them can still be
         * found and copied.
         */
        private const val KEY_MAIN_TRIANGLE_LEG = "main_katet"
        private const val KEY_MEASURE_SYSTEM = "mera_system"

        /**
         * Defaults are strings because both values are read and written with getString and
         * putString.
         */
        private const val DEF_VALUE_MAIN_TRIANGLE_LEG = "1000"
        private const val DEF_VALUE_MEASURE_SYSTEM_METRIC = "1"

        private const val REQUIRED_PERMISSIONS = Manifest.permission.CAMERA

        fun hasPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, REQUIRED_PERMISSIONS) == PackageManager.PERMISSION_GRANTED

    }

    private lateinit var fragmentAttacher: FragmentAttacher
    private lateinit var distanceApi: DistanceApi

    /**
     * Registered as a field initializer because Activity Result launchers must be registered
     * before the activity reaches STARTED; the grant result is not acted on here.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setStatusBarColor(radium.compass3.uikit.R.color.uikit_status_bar, resources.getBoolean(radium.compass3.uikit.R.bool.current_dark_theme))

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_main)

        updatePreferences()

        distanceApi = appProvider().componentFactory.get(DistanceApi::class)
        fragmentAttacher = appProvider().componentFactory.get(FragmentAttacher::class)
        // Collected in lifecycleScope, so collection stops when the activity is destroyed.
        distanceApi.featureResult.onEach {
            when (it) {
                is BaseFeatureResult.Finished -> {
                    fragmentAttacher.pop()
                    finish()
                }
                else -> fragmentAttacher.pop()
            }
        }.launchIn(lifecycleScope)

        // After a configuration change the fragment manager restores its fragments, so this check
        // keeps the feature from being attached and started a second time.
        if (supportFragmentManager.fragments.size == 0) {
            fragmentAttacher.attach(supportFragmentManager, R.id.mainContainer)
            distanceApi.execute(fragmentAttacher, Unit)
        }
        if (!hasPermission(baseContext)) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    // Moves legacy values from the default preferences into the app's own storage
    @Suppress("DEPRECATION")
    private fun updatePreferences() {

        var defPrefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        defPrefs?.run {
            // The legacy key also marks whether migration is pending: clearing the default
            // preferences removes it, so later launches skip the copy. Example: legacy main_katet
            // "500" with no mera_system gives "500" and "1" in the new storage.
            if (contains(KEY_MAIN_TRIANGLE_LEG)) {

                val mainTriangleLeg = getString(
                    KEY_MAIN_TRIANGLE_LEG,
                    DEF_VALUE_MAIN_TRIANGLE_LEG
                )

                val measureSystem = getString(
                    KEY_MEASURE_SYSTEM,
                    DEF_VALUE_MEASURE_SYSTEM_METRIC
                )

                // Clears every entry in the default preferences, not just the two keys read above.
                edit().clear().apply()

                getSharedPreferences(PREFERENCE_NAME_NEW, Context.MODE_PRIVATE)
                    ?.edit()
                    ?.putString(KEY_MAIN_TRIANGLE_LEG, mainTriangleLeg)
                    ?.putString(KEY_MEASURE_SYSTEM, measureSystem)
                    ?.apply()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attach above, but runs on every destroy, including configuration changes
        // where attach was skipped.
        fragmentAttacher.detach()
    }

}
