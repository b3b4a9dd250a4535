/*
 * Mirrors each boolean emitted by the billing API's feature result into the adsIsPurchased
 * LiveData for observers. The subscription starts on construction and is disposed when the view
 * model is cleared.
 */
package radium.compass3.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject
import radium.compass3.billing.api.BillingApi

class PrefViewModel @Inject constructor(
    billingApi: BillingApi
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()
    val adsIsPurchased = MutableLiveData<Boolean>()

    init {
        compositeDisposable.add(billingApi.getFeatureResult()
                .subscribe(Consumer { t ->
                    this.adsIsPurchased.postValue(t)
                })
        )
    }


    override fun onCleared() {
        // Disposing stops further emissions from writing to this cleared view model.
        compositeDisposable.dispose()
        super.onCleared()
    }


}
