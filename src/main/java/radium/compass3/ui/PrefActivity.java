/*
 * Shows the settings screen: it hosts a preference fragment, prints a version label and decides
 * whether two ad-related buttons are visible. The stored purchase flag hides both buttons at
 * start. Otherwise the EEA flag decides whether the consent button stays. A later emission from
 * the view model hides both. Both button clicks go to the injected billing API.
 */
package radium.compass3.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import radium.compass3.R;
import radium.compass3.billing.api.BillingApi;
import radium.compass3.domain.ValuesRepo;
import radium.compass3.ui.vm.PrefViewModel;
import radium.compass3.ui.vm.VMFactory;

public class PrefActivity extends BaseActivity {

    @Inject
    VMFactory vmFactory;
    @Inject
    ValuesRepo valuesRepo;
    @Inject
    BillingApi billingApi;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefs);

        // The model comes through the injected factory, and ViewModelProvider keeps it across
        // configuration changes of this activity.
        PrefViewModel model = new ViewModelProvider(this,vmFactory).get(PrefViewModel.class);

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and replacing it again would discard that restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.prefs_frag_container, new PrefFragmentNew())
                    .commit();
        }

        TextView version_name_textview = findViewById(R.id.version_name_textview);
        String version_name = "2.32";
        version_name_textview.setText(String.format("v: %s", version_name));

        Button ads_disable_button = findViewById(R.id.ads_disable_button);
        Button ads_settings_button = findViewById(R.id.ads_settings_button);

        // With the default false, the buttons stay available when no purchase has been stored yet.
        boolean adsIsPurchased = valuesRepo.getBoolean("ads_is_purshased", false);

        if (adsIsPurchased){
            ads_disable_button.setVisibility(View.GONE);
            ads_settings_button.setVisibility(View.GONE);
        } else{
            ads_disable_button.setOnClickListener(view -> launchBillingFlow2());

            boolean isEEA = valuesRepo.getBoolean("is_eea", false);
            if (isEEA){
                ads_settings_button.setOnClickListener(view -> openConsentFormEEA());
            } else {
                ads_settings_button.setVisibility(View.GONE);
            }
        }

        // Registered after the initial check, so a purchase made while this screen is open also
        // hides both buttons.
        model.getAdsIsPurchased().observe(this, purchased -> {
            ads_disable_button.setVisibility(View.GONE);
            ads_settings_button.setVisibility(View.GONE);
        });
    }

    private void openConsentFormEEA() {
        billingApi.showConsentForm(this, false);
    }

    private void launchBillingFlow2() {
        billingApi.launchBillingFlow(this);
    }
}
