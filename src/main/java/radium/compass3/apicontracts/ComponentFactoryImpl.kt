/*
 * Registers, for each service interface, a lambda that builds its implementation from the given
 * Context and its resources. The DistanceApi lambda resolves its own dependencies through get on
 * the same map, so it can only succeed once every entry below it has been registered.
 */
package radium.compass3.apicontracts

import android.content.Context
import radium.compass3.R
import radium.compass3.billing.BillingApiImpl
import radium.compass3.billing.api.BillingApi
import radium.compass3.core.AdsLoader
import radium.compass3.core.AdsLoaderImpl
import radium.compass3.core.ComponentMap
import radium.compass3.core.ConsentInfo
import radium.compass3.core.ConsentInfoImpl
import radium.compass3.core.FragmentAttacher
import radium.compass3.core.LocalStorage
import radium.compass3.core.OrientationListener
import radium.compass3.core.PrefsLocalStorage
import radium.compass3.core.ResourceProvider
import radium.compass3.core.ResourceProviderImpl
import radium.compass3.distance.DistanceApiImpl
import radium.compass3.distance.api.DistanceApi

class ComponentFactoryImpl(context: Context) : ComponentMap() {
    init {
        setLazy(DistanceApi::class) {
            DistanceApiImpl(
                get(LocalStorage::class),
                get(ResourceProvider::class),
                get(OrientationListener::class),
                get(BillingApi::class),
                get(ConsentInfo::class),
                context.getString(R.string.interstitial_id),
                get(AdsLoader::class)
            )
        }

        setLazy(FragmentAttacher::class) { FragmentAttacher() }
        setLazy(ResourceProvider::class) { ResourceProviderImpl(context) }
        // ConsentInfo and BillingApi both receive the publisher_ids array, so they read the same
        // resource list.
        setLazy(ConsentInfo::class) {
            ConsentInfoImpl(context, context.resources.getStringArray(R.array.publisher_ids))
        }
        setLazy(LocalStorage::class) { PrefsLocalStorage(context) }
        setLazy(OrientationListener::class) { OrientationListener(context) }
        setLazy(BillingApi::class) {
            BillingApiImpl(
                context,
                context.resources.getString(R.string.base64_key),
                context.resources.getStringArray(R.array.publisher_ids),
                context.resources.getString(R.string.policy_link)
            )
        }
        setLazy(AdsLoader::class) {
            AdsLoaderImpl(context)
        }
    }
}
