/*
 * Declares a billing feature whose result is an Observable<Boolean>, with calls to show or query a
 * consent form, check a purchase and start a purchase flow from an Activity.
 */
package radium.compass3.billing.api

import android.app.Activity
import android.content.Context
import io.reactivex.Observable
import io.reactivex.Single
import radium.compass3.domain.BaseResultFeature

interface BillingApi : BaseResultFeature<Observable<Boolean>> {

    fun showConsentForm(
        context: Context,
        withPay: Boolean
    )

    fun needConsentForm(): Single<Boolean>

    fun checkPurchase(): Single<Boolean>

    suspend fun checkPurchaseFlow()

    fun launchBillingFlow(activity: Activity)
}
