/*
 * Decides at startup whether ads are needed and whether a consent form must be shown, publishing
 * the answers through public LiveData. Construction starts the purchase check and listens to the
 * billing feature results. An unpurchased result leads on to the consent check. Every subscription
 * joins one CompositeDisposable, which onCleared disposes.
 */
package radium.compass3.ui.vm;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import radium.compass3.billing.api.BillingApi;
import radium.compass3.domain.ValuesRepo;

public class StartActivityVM extends ViewModel {

    private final ValuesRepo valuesReposit;
    private final BillingApi billingApi;
    public MutableLiveData<Boolean> needShowConsent = new MutableLiveData<>(),
            needLoadAds = new MutableLiveData<>(),
            adsIsPurchased = new MutableLiveData<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();


    StartActivityVM(ValuesRepo valuesReposit,
                    BillingApi billingApi){
        this.valuesReposit = valuesReposit;
        this.billingApi = billingApi;

        checkAdsPurchaseAndConsentStatus(Schedulers.newThread());
        // Each feature result is posted to adsIsPurchased; the cast expects the stream to carry
        // Booleans.
        compositeDisposable.add(
                ((Observable<Boolean>) billingApi.getFeatureResult())
                        .subscribe(result -> adsIsPurchased.postValue(result)));

    }

    /**
     * Results arrive on the given scheduler, so LiveData is set with postValue. The purchase
     * result is saved under "ads_is_purshased" and posted to needLoadAds, and only an unpurchased
     * result goes on to the consent check.
     */
    void checkAdsPurchaseAndConsentStatus(Scheduler newThread) {
        compositeDisposable.add(billingApi.checkPurchase()
                .observeOn(newThread)
                .subscribe(result -> {
                    valuesReposit.putBoolean("ads_is_purshased", result);
                    needLoadAds.postValue(result);
                    if (!result) {
                        subscribeToConsentInfo(newThread);
                    }
                }));
    }

    /**
     * An error from the consent request is posted as false, so no consent form is shown.
     */
    private void subscribeToConsentInfo(Scheduler newThread) {
        compositeDisposable.add(billingApi.needConsentForm()
                .observeOn(newThread)
                .subscribe(
                        result -> needShowConsent.postValue(result),
                        throwable -> needShowConsent.postValue(false)));
    }


    @Override
    protected void onCleared() {
        compositeDisposable.dispose();
        super.onCleared();
    }

}
