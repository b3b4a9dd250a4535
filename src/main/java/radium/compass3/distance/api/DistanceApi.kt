/*
 * Public contract for a fragment feature that takes no arguments and exposes a result flow.
 */
package radium.compass3.distance.api

import kotlinx.coroutines.flow.Flow

import radium.compass3.core.BaseFragmentFeature
import radium.compass3.domain.BaseFeatureResult

interface DistanceApi : BaseFragmentFeature<Unit, Flow<BaseFeatureResult<Unit>>>
