/*
 * Drives the distance entry screen. On creation it reads the purchase state; for users without the
 * purchase it requests ad consent, then either posts a policy URL for a consent form or loads an
 * interstitial ad. It also asks for a measurement system when none is stored, fetches background
 * image URLs, and counts launches on distinct days to trigger a rating prompt. Navigation goes to
 * the router, and results reach the screen through replaying shared flows and single-shot live
 * events. The "mera_system" key is shared by init, setMeasure and setMeasureCancel.
 */
package radium.compass3.distance.presentation.entry

import android.os.Build
import androidx.lifecycle.viewModelScope
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import radium.compass3.billing.api.BillingApi
import radium.compass3.core.AdsLoader
import radium.compass3.core.BaseViewModel
import radium.compass3.core.ConsentInfo
import radium.compass3.core.LocalStorage
import radium.compass3.core.ResourceProvider
import radium.compass3.core.SingleLiveEvent
import radium.compass3.core.appProvider
import radium.compass3.distance.DistanceApiImpl
import radium.compass3.distance.R
import radium.compass3.distance.api.DistanceApi
import radium.compass3.distance.data.DataMainBackgroundItems
import radium.compass3.distance.data.RadiumApiService
import radium.compass3.distance.domain.DistanceRouter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.URL
import java.time.LocalDate
import java.time.ZoneOffset
import javax.inject.Inject
import javax.inject.Named

class DistanceEntryViewModelImpl @Inject constructor(
    private val radiumApiService: RadiumApiService,
    private val router: DistanceRouter,
    private val localStorage: LocalStorage,
    private val billingApi: BillingApi,
    private val consentInfo: ConsentInfo,
    private val resourceProvider: ResourceProvider,
    private val adsLoader: AdsLoader,
    @Named("ads_interstitial") private val adsInterstitialId: String
) : BaseViewModel(),
    DistanceEntryViewModel {
    /**
     * A replay of one lets a collector that subscribes after the network reply still get the
     * latest list, and tryEmit does not fail while this buffer is free.
     */
    override val backgroundImages = MutableSharedFlow<List<String>>(1)
    override val choiceMeasureSystem = SingleLiveEvent<Unit>()
    override val consentForm = SingleLiveEvent<URL>()
    override val wasAdsShowed = MutableSharedFlow<Unit>(1)
    override val interstitialAdFlow = MutableSharedFlow<InterstitialAd>(1)
    override val rateDialog = SingleLiveEvent<Unit>()

    init {
        viewModelScope.launch {
            billingApi
                .getFeatureResult()
                .asFlow()
                .onEach { isPurshased ->
                    if (!isPurshased) {
                        // Consent is requested only for users without the purchase; the callback
                        // destructures an EEA flag and a consent status.
                        consentInfo.request { (isEea, status) ->
                            if (isEea
                                && status != ConsentStatus.PERSONALIZED
                                && status != ConsentStatus.NON_PERSONALIZED
                            ) {
                                val link = resourceProvider.getString(R.string.distance_policy_link)
                                consentForm.postValue(URL(link))
                            } else {
                                loadAds(status)
                            }
                            localStorage.putBoolean("is_eea", isEea)
                        }
                    }
                    // Written on every emission, whether purchased or not.
                    localStorage.putBoolean("ads_is_purshased", isPurshased)
                }
                .launchIn(this)
            // Called after the purchase-result collector has been launched.
            billingApi.checkPurchaseFlow()

            // Prompts only while no measurement system has been stored.
            if (!localStorage.contains("mera_system")) {
                choiceMeasureSystem.postValue(Unit)
            }

            radiumApiService
                .getItems("distance")
                .enqueue(object: Callback<DataMainBackgroundItems> {
                    override fun onResponse(
                        call: Call<DataMainBackgroundItems>,
                        response: Response<DataMainBackgroundItems>
                    ) {
                        // A null body or null data emits nothing, and a failed request is ignored,
                        // so the backgrounds can stay unset.
                        response
                            .body()
                            ?.data
                            ?.map { item -> item.url}
                            ?.let { urls ->
                                backgroundImages.tryEmit(urls)
                            }
                    }

                    override fun onFailure(call: Call<DataMainBackgroundItems>, t: Throwable) = Unit
                })
        }
        checkRating()
    }

    override fun finish() = router.finish()

    override fun openSettings() = router.openSettings()

    override fun back() = router.back()

    override fun openMeasure(isCameraGranted: Boolean) = router.openMeasure(isCameraGranted)

    override fun setMeasure(value: Int) {
        // A value of 0 stores "1" and any other value stores "2"; for example 1 and 5 both store
        // "2".
        localStorage.putString("mera_system", if (value == 0) "1" else "2")
    }

    override fun setMeasureCancel() {
        if (!localStorage.contains("mera_system")) {
            // Dismissing the prompt stores "1" only when nothing is stored yet, so an earlier
            // choice survives.
            localStorage.putString("mera_system", "1")
        }
    }

    override fun adsShowed() {
        wasAdsShowed.tryEmit(Unit)
    }

    override fun loadAds(consentStatus: ConsentStatus) {
        viewModelScope.launch {
            adsLoader.load(
                adsInterstitialId,
                consentStatus == ConsentStatus.PERSONALIZED
            ) {
                // A null ad emits nothing.
                ad -> ad?.let { interstitialAdFlow.tryEmit(it) }
            }
        }
    }

    override fun rate() {
        viewModelScope.launch(Dispatchers.IO) {
            // Resetting to 0 means MIN_LAUNCH_DAYS new launch days must pass before the dialog is
            // posted again.
            localStorage.putInt(LAUNCH_TIMES_DAYS, 0)
        }
    }

    override fun openWebView(url: String) = router.openWebView(url)

    override fun openVideo(url: String) = router.openVideo(url)

    // Counts launches on distinct days and asks for a rating once enough have passed
    private fun checkRating() = viewModelScope.launch(Dispatchers.IO) {
        // LocalDate needs API 26, so older devices never count launches or see the prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // UTC midnight of today's local date in milliseconds; every launch on the same date
            // yields the same value, so only the first one counts.
            val date = LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            if (localStorage.getLong(LAUNCH_LAST_DATE) < date) {
                localStorage.putLong(LAUNCH_LAST_DATE, date)
                // For example, a stored 2 becomes 3, which meets MIN_LAUNCH_DAYS. The dialog is
                // then posted on each later new day until rate() resets the counter.
                val launchTimes = localStorage.getInt(LAUNCH_TIMES_DAYS) + 1
                localStorage.putInt(LAUNCH_TIMES_DAYS, launchTimes)
                if (launchTimes >= MIN_LAUNCH_DAYS) {
                    rateDialog.postValue(Unit)
                }
            }
        }
    }

    override fun onCleared() {
        (appProvider().componentFactory.get(DistanceApi::class) as DistanceApiImpl).diComponent = null
        super.onCleared()
        // Releases the ad loader after the base class has been cleared.
        adsLoader.release()
    }

    companion object {
        private const val LAUNCH_TIMES_DAYS = "launch_times"
        private const val LAUNCH_LAST_DATE = "last_date"
        private const val MIN_LAUNCH_DAYS = 3
    }
}
