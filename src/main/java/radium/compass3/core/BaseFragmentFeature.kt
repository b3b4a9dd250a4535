/*
 * Declares a feature started through a FragmentAttacher with typed arguments and exposing a typed
 * result.
 */
package radium.compass3.core

import radium.compass3.domain.BaseFeature

interface BaseFragmentFeature<ARGUMENT, RESULT> : BaseFeature {

    fun execute(fragmentAttacher: FragmentAttacher, arguments: ARGUMENT)

    val featureResult: RESULT
}
