/*
 * Builds the app's view models on request from a ViewModelProvider. The four injected dependencies
 * are kept in fields and passed on to each view model that needs them when create is called.
 */
package radium.compass3.ui.vm;

import android.preference.PreferenceManager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import radium.compass3.App;
import radium.compass3.billing.api.BillingApi;
import radium.compass3.domain.ValuesRepo;
import radium.compass3.mathlogic.DistanceCalculator;
import radium.compass3.mathlogic.TransformerUI;

public class VMFactory extends ViewModelProvider.NewInstanceFactory {
    private ValuesRepo valuesReposit;
    private DistanceCalculator distance;
    private TransformerUI transformerUI;
    private BillingApi billingApi;

    @Inject
    public VMFactory (ValuesRepo valuesRepo, DistanceCalculator distance,
                      TransformerUI transformerUI, BillingApi billingApi) {
        this.valuesReposit = valuesRepo;
        this.distance = distance;
        this.transformerUI = transformerUI;
        this.billingApi = billingApi;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Classes are matched by exact identity, so a subclass of a listed view model is not
        // matched. Any class not listed here gets null.
        if (modelClass == StartActivityVM.class)
            return (T) new StartActivityVM(valuesReposit, billingApi);
        else if (modelClass == CameraActivityVM.class)
            return (T) new CameraActivityVM(distance, PreferenceManager.getDefaultSharedPreferences(App.getInstance()),
                                            App.getInstance().getResources(), transformerUI);
        else if (modelClass == PrefViewModel.class)
            return (T) new PrefViewModel(billingApi);
        return null;
    }
}
