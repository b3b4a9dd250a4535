/*
 * Runs the launch screen. It asks once for a measure system, loads a background picture from a
 * remote item list, and puts an interstitial ad in front of the start button unless ads were
 * bought. View model LiveData drives ad setup: needLoadAds reveals the buttons and may load the
 * ad, needShowConsent opens the consent form, and adsIsPurchased drops the ad. CameraActivity is
 * started only from startCameraActivity, either directly or from the ad's close callback. In
 * onResume, the stored shot counter and review flag decide whether to ask for a review.
 */
package radium.compass3.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import radium.compass3.R;
import radium.compass3.billing.api.BillingApi;
import radium.compass3.camera.CameraPermission;
import radium.compass3.databinding.ActivityStartBinding;
import radium.compass3.domain.ValuesRepo;
import radium.compass3.retrofit.ApiService;
import radium.compass3.retrofit.InstructionItems;
import radium.compass3.retrofit.Item;
import radium.compass3.ui.vm.StartActivityVM;
import radium.compass3.ui.vm.VMFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartActivity extends BaseActivity {

    /**
     * Set to null by the adsIsPurchased observer; startAdsOrCameraActivity checks for null before
     * showing it.
     */
    private InterstitialAd interstitialAd;

    @Inject
    ValuesRepo valuesReposit;
    @Inject
    CameraPermission cameraPermission;
    @Inject
    VMFactory vmFactory;
    @Inject
    ApiService apiService;
    @Inject
    BillingApi billingApi;

    private ActivityStartBinding binding;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Becomes true once needLoadAds has emitted; onStop uses it so it restores the buttons only
     * after ad setup has revealed them.
     */
    private boolean adsIsTuned = false;
    private List<Item> items;
    /**
     * Mirrors the stored was_askReview flag and is reloaded in every onResume.
     */
    private boolean wasAskReviewApp;
    /**
     * Stops onResume from opening a second review dialog while one is up; either dialog button
     * clears it.
     */
    private boolean dialogIsShow;
    private StartActivityVM vm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.setNoTitleScreenActivity();

        binding = ActivityStartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The completion callback is empty, so the screen does not wait for initialization to
        // finish.
        MobileAds.initialize(this, initializationStatus -> {});

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));

        // Must come before updateAdsStatusAndShowButtons, which observes this model's LiveData.
        vm = new ViewModelProvider(this, vmFactory).get(StartActivityVM.class);

        String version_name = "2.32";
        binding.versionNameTextview.setText(String.format("v: %s", version_name));

        setClickListeners();

        updateAdsStatusAndShowButtons();

        cameraPermission.getIt();

        // get value IsFirstStart from preferences
        boolean isFirstStart = valuesReposit.getBoolean("isfirststart", true);
        // The flag is cleared only when the user picks an item, so closing the dialog any other
        // way brings it back on the next launch.
        if (isFirstStart) setupMeasureSystem();

        loadInstructionImages();


    }



    private void loadInstructionImages() {
        // Asynchronous: items is filled later on the callback, after this method has returned. A
        // failure is ignored, and the background keeps whatever the layout set.
        apiService.getItems("distance").enqueue(new Callback<InstructionItems>() {
            @Override
            public void onResponse(Call<InstructionItems> call, Response<InstructionItems> response) {
                if (response.body() != null) {
                    items = response.body().getItems();
                    if (items != null) {
                        // Portrait uses the first item's URL and any other orientation uses the
                        // second, so the list must hold at least two items.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                            Picasso.get()
                                    .load(items.get(0).getUrl())
                                    .fit()
                                    .centerCrop()
                                    .into(binding.mainBackground);
                        }else {
                            Picasso.get()
                                    .load(items.get(1).getUrl())
                                    .fit()
                                    .centerCrop()
                                    .into(binding.mainBackground);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InstructionItems> call, Throwable t) {

            }
        });
    }

    private void setClickListeners() {
        binding.startButton.setOnClickListener(v -> startAdsOrCameraActivity());

        binding.menuSettings.setOnClickListener(view -> {
            Intent intent = new Intent(this, PrefActivity.class);
            startActivity(intent);
        });

        binding.menuPolicy.setOnClickListener(view -> {
            String policy_link = getResources().getString(R.string.policy_link);
            openLink(policy_link);
        });

        binding.menuVideo.setOnClickListener(view -> {
            valuesReposit.putBoolean("need_video", false);
            String video_tutorial_link = getResources().getString(R.string.video_tutorial_link);
            openLink(video_tutorial_link);
        });

        binding.mainBackground.setOnClickListener(view -> {
            String str = getResources().getString(R.string.hint_main_background);
            Toast toast = Toast.makeText(StartActivity.this, str, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    /**
     * Without camera permission, only an error toast is shown. With permission: if ads were
     * bought, the camera starts at once. If the ad is loaded, it is shown and the camera starts
     * from onAdClosed. Otherwise, for example when the ad has not loaded yet, the camera starts
     * immediately.
     */
    private void startAdsOrCameraActivity() {
        if (ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {

            if (valuesReposit.getBoolean("ads_is_purshased", false)) {
                startCameraActivity();
            } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                // после закрытия рекламы камера стартует из onAdClosed
                interstitialAd.show();
            } else {
                startCameraActivity();
            }

        } else {
            Toast toast = Toast.makeText(StartActivity.this,
                    getResources().getString(R.string.error_camera), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    private void updateAdsStatusAndShowButtons() {
        // A true value opens the form with true as the second argument, whereas the settings
        // screen passes false.
        vm.needShowConsent.observe(this, needShowConsent -> {
            if (needShowConsent) billingApi.showConsentForm(this, true);
        });
        // Any emission ends the waiting state by showing the buttons and hiding the progress bar.
        // A true value then returns early without loading the interstitial; a false value loads
        // it.
        vm.needLoadAds.observe(this, needTuneAds -> {
            adsIsTuned = true;
            binding.buttonsContainer.setVisibility(View.VISIBLE);
            binding.startProgressBar.setVisibility(View.INVISIBLE);
            if (needTuneAds) return;
            loadAdsInterstitial();
        });

        // Any emission drops the ad object, so the start button goes straight to the camera, and
        // hides the ad tip.
        vm.adsIsPurchased.observe(this, purchased -> {
            interstitialAd = null;
            TextView ads_tip_textview = findViewById(R.id.ads_tip_textview);
            ads_tip_textview.setVisibility(View.GONE);
        });
    }


    /**
     * Writes mera_system straight to the default shared preferences rather than through
     * valuesReposit. The first item stores "1" and any other item stores "2".
     */
    private void setupMeasureSystem() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.measure_system_choose_title))
                .setItems(getResources().getStringArray(R.array.measure_system_name),
                        (dialog, which) -> {
                            SharedPreferences.Editor editor = PreferenceManager
                                    .getDefaultSharedPreferences(getApplicationContext()).edit();

                            if (which == 0) {
                                editor.putString("mera_system", "1");
                            } else editor.putString("mera_system", "2");
                            editor.apply();

                            valuesReposit.putBoolean("isfirststart", false);
                            dialog.dismiss();
                        });
        builder.show();

    }

    /**
     * Yes records the review as asked and opens the rating link. No keeps the flag false and
     * resets kol_shot to 0, so the dialog comes back only once the counter reaches 5 again.
     */
    private void showAskReviewAppDialog() {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            //Yes button clicked
            if (which == DialogInterface.BUTTON_POSITIVE) {
                wasAskReviewApp = true;
                valuesReposit.putBoolean("was_askReview", true);
                String appRatingLink = getResources().getString(R.string.app_rating_link);
                openLink(appRatingLink);
            }
            //No button clicked
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                wasAskReviewApp = false;
                valuesReposit.putBoolean("was_askReview", false);
                valuesReposit.putInt("kol_shot", 0);
            }
            dialogIsShow = false;
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.ask_review_dialog) + "")
                .setPositiveButton(getResources().getString(R.string.yes_text) + "", dialogClickListener)
                .setNegativeButton(getResources().getString(R.string.no_text) + "", dialogClickListener)
                .show();
    }

    // метод загрузки рекламы в объект interstitialAd
    void loadAdsInterstitial() {
        AdRequest adRequest;

        // Read on every load with default true, so the current setting applies to each new
        // request.
        boolean personalizedAds = valuesReposit.getBoolean("personalized_ads", true);
        if (personalizedAds) {
            adRequest = new AdRequest.Builder().build();
        } else {
            // запрос рекламы без персонализации
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }

        // The listener is attached before loadAd so that onAdLoaded is not missed. Each call
        // replaces the earlier listener.
        interstitialAd.setAdListener(new AdListener() {
            // Looked up once, when the listener is created; the view already exists because
            // setContentView ran in onCreate.
            final TextView adsTip = findViewById(R.id.ads_tip_textview);

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adsTip.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adsTip.setVisibility(View.INVISIBLE);
                // показали - закрыли - пошли в активити камеры:
                startCameraActivity();
            }
        });
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Shared by the policy, video and rating links. If no app can handle ACTION_VIEW, a toast is
     * shown instead of the exception escaping.
     */
    private void openLink(String url) {
        Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
        appStoreIntent.setData(Uri.parse(url));
        try {
            startActivity(appStoreIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this,
                    getResources().getString(R.string.not_available_link),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Hides the buttons and shows the progress bar, then starts CameraActivity 350 ms later
     * through a Handler on the current thread's looper. onStop puts the buttons back once this
     * screen is left.
     */
    private void startCameraActivity() {
        binding.buttonsContainer.setVisibility(View.INVISIBLE);
        binding.startProgressBar.setVisibility(View.VISIBLE);

        final Handler handler = new Handler();
        final Intent intent = new Intent(StartActivity.this, CameraActivity.class);

        handler.postDelayed(() -> startActivity(intent), 350);
    }


    @Override
    protected void onResume() {
        super.onResume();

        wasAskReviewApp = valuesReposit.getBoolean("was_askReview", false);
        int counter = valuesReposit.getInt("kol_shot", 0);
        // A review prompt needs at least 5 counted shots: kol_shot 4 skips it and kol_shot 5
        // allows it.
        boolean motionWasCounted = counter >= 5;

        if (!wasAskReviewApp && motionWasCounted && !dialogIsShow) {
            dialogIsShow = true;
            showAskReviewAppDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes the hiding done by startCameraActivity, so the buttons are back on return from
        // the camera. Before ad setup it is skipped, so the progress bar stays until needLoadAds
        // emits.
        if (adsIsTuned) {
            binding.buttonsContainer.setVisibility(View.VISIBLE);
            binding.startProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // request code 1 is the camera permission request
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                cameraPermission.showDialogPermission();
            }
        }
    }
}
