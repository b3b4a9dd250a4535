/*
 * Entry point of the distance feature. execute shows the entry fragment. The outside services
 * given to the constructor go, with a private result flow, into a feature-wide Dagger component
 * that is built the first time diComponent is read. Feature code gets the mutable flow from that
 * component and emits into it, while callers see only the read-only featureResult view of the same
 * object.
 */
package radium.compass3.distance

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

import radium.compass3.billing.api.BillingApi
import radium.compass3.core.AdsLoader
import radium.compass3.core.ConsentInfo
import radium.compass3.core.FragmentAttacher
import radium.compass3.core.LocalStorage
import radium.compass3.core.OrientationListener
import radium.compass3.core.ResourceProvider
import radium.compass3.distance.api.DistanceApi
import radium.compass3.distance.di.DaggerDistanceFeatureComponent
import radium.compass3.distance.di.DistanceFeatureComponent
import radium.compass3.distance.presentation.entry.DistanceEntryFragment
import radium.compass3.domain.BaseFeatureResult

internal class DistanceApiImpl @Inject constructor(
    private val localStorage: LocalStorage,
    private val resourceProvider: ResourceProvider,
    private val orientationListener: OrientationListener,
    private val billingApi: BillingApi,
    private val consentInfo: ConsentInfo,
    @Named("ads_interstitial") private val adsInterstitialId: String,
    private val adsLoader: AdsLoader
) : DistanceApi {

    /**
     * There is no replay, so a collector only gets results emitted after it subscribes. The one
     * extra buffer slot lets an emit to a slow collector finish at once instead of suspending, and
     * when two results are pending the older one is dropped.
     */
    private val resultFlow = MutableSharedFlow<BaseFeatureResult<Unit>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val featureResult: Flow<BaseFeatureResult<Unit>> = resultFlow

    // Built lazily on first access
    internal var diComponent: DistanceFeatureComponent? = null
        get() {
            if (field == null) {
                field = DaggerDistanceFeatureComponent
                    .factory()
                    .create(
                        resultFlow = resultFlow,
                        localStorage = localStorage,
                        resourceProvider = resourceProvider,
                        orientationListener = orientationListener,
                        billingApi = billingApi,
                        consentInfo = consentInfo,
                        adsInterstitialId = adsInterstitialId,
                        adsLoader = adsLoader
                    )
            }
            return field
        }

    /**
     * arguments is ignored. The component is not touched here, so it stays unbuilt until something
     * reads diComponent.
     */
    override fun execute(fragmentAttacher: FragmentAttacher, arguments: Unit) {
        fragmentAttacher.pushWithoutAddingToStack(DistanceEntryFragment.newInstance())
    }
}
