/*
 * Feature-wide Dagger graph. The factory takes the outside services and the result flow as bound
 * instances, and the module adds the attacher, Retrofit client, API service and router. Every
 * provision method re-exports one binding so the dependent Entry, Measure and Settings components
 * can inject it, because Dagger exposes a dependency component's graph only through such methods.
 */
package radium.compass3.distance.di

import dagger.BindsInstance
import dagger.Component

import javax.inject.Named

import kotlinx.coroutines.flow.MutableSharedFlow

import radium.compass3.billing.api.BillingApi
import radium.compass3.core.AdsLoader
import radium.compass3.core.ConsentInfo
import radium.compass3.core.FragmentAttacher
import radium.compass3.core.LocalStorage
import radium.compass3.core.OrientationListener
import radium.compass3.core.ResourceProvider
import radium.compass3.core.di.FeatureScope
import radium.compass3.distance.data.RadiumApiService
import radium.compass3.distance.domain.DistanceRouter
import radium.compass3.domain.BaseFeatureResult

@Component(modules = [DistanceFeatureModule::class])
@FeatureScope
internal interface DistanceFeatureComponent {

    fun router(): DistanceRouter
    fun fragmentAttacher(): FragmentAttacher
    fun resultFlow(): MutableSharedFlow<BaseFeatureResult<Unit>>
    fun localStorage(): LocalStorage
    fun radiumApiService(): RadiumApiService
    fun resourceProvider(): ResourceProvider
    fun orientationListener(): OrientationListener
    fun billingApi(): BillingApi
    fun consentInfo(): ConsentInfo

    /**
     * The qualifier must match the one on the factory parameter, or Dagger finds no binding for
     * this String.
     */
    @Named("ads_interstitial")
    fun adsInterstitialId(): String

    fun adsLoader(): AdsLoader

    @Component.Factory
    interface Factory {
        /**
         * Each call builds a separate graph with its own set of FeatureScope instances.
         */
        fun create(
            @BindsInstance resultFlow: MutableSharedFlow<BaseFeatureResult<Unit>>,
            @BindsInstance localStorage: LocalStorage,
            @BindsInstance resourceProvider: ResourceProvider,
            @BindsInstance orientationListener: OrientationListener,
            @BindsInstance billingApi: BillingApi,
            @BindsInstance consentInfo: ConsentInfo,
            @BindsInstance @Named("ads_interstitial") adsInterstitialId: String,
            @BindsInstance adsLoader: AdsLoader
        ): DistanceFeatureComponent
    }
}
