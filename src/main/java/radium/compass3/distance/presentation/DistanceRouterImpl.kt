/*
 * Implements the distance router on top of a fragment attacher and a shared result flow. Each
 * screen request clears the attacher's stack before pushing the new fragment, so the new fragment
 * always lands on an empty stack. back pops when anything is present; otherwise it finishes, which
 * emits Finished on the flow for whoever collects it.
 */
package radium.compass3.distance.presentation

import androidx.fragment.app.Fragment

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow

import radium.compass3.core.FragmentAttacher
import radium.compass3.distance.domain.DistanceRouter
import radium.compass3.distance.presentation.measure.MeasureFragment
import radium.compass3.distance.presentation.settings.SettingsFragment
import radium.compass3.distance.presentation.video.DistanceVideoFragment
import radium.compass3.distance.presentation.webview.DistanceWebViewFragment
import radium.compass3.domain.BaseFeatureResult

class DistanceRouterImpl @Inject constructor(
    private val resultFlow: MutableSharedFlow<BaseFeatureResult<Unit>>,
    private val fragmentAttacher: FragmentAttacher,
) : DistanceRouter {

    override fun back() {
        if (!fragmentAttacher.isEmpty) {
            fragmentAttacher.pop()
        } else {
            finish()
        }
    }

    override fun finish() {
        // tryEmit never suspends, and its Boolean result is ignored here.
        resultFlow.tryEmit(BaseFeatureResult.Finished)
    }

    override fun openSettings() {
        push(SettingsFragment.newInstance())
    }

    override fun openMeasure(isCameraGranted: Boolean) {
        push(MeasureFragment.newInstance(isCameraGranted))
    }

    override fun openWebView(url: String) {
        push(DistanceWebViewFragment.newInstance(url))
    }

    override fun openVideo(url: String) {
        push(DistanceVideoFragment.newInstance(url))
    }

    private fun push(fragment: Fragment) {
        when {
            fragmentAttacher.isEmpty -> fragmentAttacher.push(fragment)
            else -> {
                // Pops one entry, then recurses until isEmpty reports true.
                fragmentAttacher.pop(null, 0, true)
                push(fragment)
            }
        }
    }
}
