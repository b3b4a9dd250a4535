/*
 * Entry screen of the distance feature: it shows a background image, three menu buttons and a
 * start button that leads into measurement. Dagger injection happens in onAttach; onViewCreated
 * then builds the measure-system dialog, subscribes to the view model's flows and wires the
 * clicks. The start path goes through a camera permission check, an optional interstitial ad, and
 * finally viewModel.openMeasure. The click handler, the permission callback and the ad callback
 * all read the shared isCameraGranted, isAdsShowed and interstitialAdNew fields. onDestroy drops
 * the listeners, the dialog builder and the ad.
 */
package radium.compass3.distance.presentation.entry

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import radium.compass3.core.BaseFragment
import radium.compass3.core.FragmentAttacher
import radium.compass3.core.getComponentFactory
import radium.compass3.core.viewBindingFragment
import radium.compass3.distance.DistanceApiImpl
import radium.compass3.distance.R
import radium.compass3.distance.api.DistanceApi
import radium.compass3.distance.databinding.DistanceFragmentEntryBinding
import radium.compass3.distance.di.DaggerEntryComponent
import radium.compass3.uikit.textColor
import radium.compass3.uikit.R as UikitR

class DistanceEntryFragment : BaseFragment(R.layout.distance_fragment_entry) {

    /**
     * Set in onAttach before super.onAttach and first used in onViewCreated, so it must not be
     * touched earlier.
     */
    @Inject
    lateinit var viewModel: DistanceEntryViewModel

    private val binding: DistanceFragmentEntryBinding by viewBindingFragment(
        DistanceEntryViewBinder()
    )

    @Inject
    lateinit var fragmentAttacher: FragmentAttacher

    private var consentForm: ConsentForm? = null

    /**
     * Kept as a builder so that each choiceMeasureSystem emission shows a new dialog; it stays
     * null if there was no context in onViewCreated, and then nothing is shown.
     */
    private var dialogMeasure: AlertDialog.Builder? = null
    /**
     * After the background loads, the buttons are recoloured dark so they stand out against it;
     * returning false lets Glide still place the drawable into the target. On a failed load the
     * default colours stay.
     */
    private var glideListener: RequestListener<Drawable>? = object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            paintButtons()
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            return false
        }
    }

    /**
     * Filled from interstitialAdFlow; while it is non-null and isAdsShowed is false, the next
     * start goes through the ad first.
     */
    private var interstitialAdNew: InterstitialAd? = null

    private var reviewManager: ReviewManager? = null

    /**
     * Becomes true on any wasAdsShowed emission and is never reset in this instance, so later
     * starts skip the ad.
     */
    private var isAdsShowed: Boolean = false

    /**
     * Seeded from hasPermission in onViewCreated and overwritten by the permission result; the ad
     * callbacks forward it to openMeasure.
     */
    private var isCameraGranted: Boolean = false

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Registered as a property initializer so it exists before the fragment reaches STARTED, as
     * the Activity Result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { result ->
            isCameraGranted = result
            // With an ad pending, openMeasure is deferred to adsShowCallback; otherwise it is
            // called directly, even with a denied (false) result.
            if (interstitialAdNew != null && !isAdsShowed) {
                activity?.let {
                    interstitialAdNew?.show(it)
                }
            } else {
                viewModel.openMeasure(result)
            }
        }

    /**
     * Both dismissal and a show failure continue to openMeasure with the stored permission, so an
     * ad never ends the flow. While the ad shows, the lock view is made visible.
     */
    private var adsShowCallback: FullScreenContentCallback? = object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            binding.lock.visibility = View.VISIBLE
        }

        override fun onAdDismissedFullScreenContent() {
            // adsShowed comes before openMeasure, so the view model is told about the ad before
            // navigation.
            viewModel.adsShowed()
            viewModel.openMeasure(isCameraGranted)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            viewModel.openMeasure(isCameraGranted)
        }
    }

    /**
     * Injection runs only when the DistanceApiImpl has a non-null diComponent; the lateinit fields
     * depend on it.
     */
    override fun onAttach(context: Context) {
        val api = getComponentFactory().get(DistanceApi::class)
        (api as DistanceApiImpl).diComponent?.let { diComponent ->
            DaggerEntryComponent.factory()
                .create(this@DistanceEntryFragment, diComponent)
                .inject(this@DistanceEntryFragment)
        }
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressedCallback {
            viewModel.back()
        }
        // Allows rotation; the landscape or portrait background is then picked by the
        // distance_orientation_land resource.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // Attached into entryContainer here and detached in onDestroy, which keeps the pair
        // balanced across the view lifetime.
        fragmentAttacher.attach(childFragmentManager, R.id.entryContainer)
        context?.let { ctx ->
            isCameraGranted = hasPermission(ctx)
            dialogMeasure = AlertDialog.Builder(ctx)
                .setTitle(getString(R.string.measure_system_choose_title))
                .setOnCancelListener { viewModel.setMeasureCancel() }
                .setItems(resources.getStringArray(R.array.measure_system_name)) { dialog, which ->
                    viewModel.setMeasure(which)
                    dialog.dismiss()
                }
        }
        observeViews()
        initViews()
        reviewManager = context?.let { ReviewManagerFactory.create(it) }
        firebaseAnalytics = Firebase.analytics
    }

    private fun observeViews() {
        // Each emission must hold at least two images; for example, with distance_orientation_land
        // true, images[1] is loaded, otherwise images[0].
        viewModel.backgroundImages.onEach { images ->
            context?.let {
                Glide.with(it)
                    .load(
                        if (resources.getBoolean(R.bool.distance_orientation_land)) images[IMAGE_LAND_INDEX]
                        else images[IMAGE_PORTRAIT_INDEX]
                    )
                    .apply(RequestOptions.centerCropTransform())
                    .listener(glideListener)
                    .into(binding.mainBackground)
            }
        }.launchIn(lifecycleScope)
        observe(viewModel.choiceMeasureSystem) {
            dialogMeasure?.show()
        }
        observe(viewModel.consentForm) {
            showConsentForm(it)
        }
        viewModel.wasAdsShowed.onEach {
            isAdsShowed = true
        }.launchIn(lifecycleScope)
        // Every new ad gets adsShowCallback, so closing it continues to measurement.
        viewModel.interstitialAdFlow
            .onEach {
                interstitialAdNew = it
                interstitialAdNew?.fullScreenContentCallback = adsShowCallback
            }.launchIn(lifecycleScope)
        observe(viewModel.rateDialog) {
            showRateDialog()
        }
    }

    private fun initViews() {
        with(binding) {
            menuSettings.setOnClickListener {
                viewModel.openSettings()
            }
            menuPolicy.setOnClickListener {
                openPrivacyPolicy()
            }
            menuVideo.setOnClickListener {
                openVideo()
            }
            // There are three outcomes. With the permission granted and an ad pending, the ad is
            // shown. With the permission granted and no ad, openMeasure(true) is called. Without
            // the permission, it is requested and the flow continues in permissionLauncher.
            startButton.setOnClickListener {
                if (isCameraGranted) {
                    if (interstitialAdNew != null && !isAdsShowed) {
                        activity?.let {
                            interstitialAdNew?.show(it)
                        }
                    } else {
                        viewModel.openMeasure(true)
                    }
                } else {
                    permissionLauncher.launch(REQUIRED_PERMISSIONS)
                }
            }
        }
    }

    private fun paintButtons() {
        binding.apply {
            menuSettings.setStrokeColorResource(UikitR.color.uikit_static_dark)
            menuSettings.textColor(UikitR.color.uikit_static_dark)
            menuPolicy.setStrokeColorResource(UikitR.color.uikit_static_dark)
            menuPolicy.textColor(UikitR.color.uikit_static_dark)
            menuVideo.setStrokeColorResource(UikitR.color.uikit_static_dark)
            menuVideo.textColor(UikitR.color.uikit_static_dark)
            startButton.setBackgroundColor(getColor(UikitR.color.uikit_static_dark))
            startButton.textColor(UikitR.color.uikit_static_white)
        }
    }

    /**
     * The form is shown only once onConsentFormLoaded fires; on close, the chosen status goes to
     * loadAds, with a null status mapped to UNKNOWN. The user is offered both personalized and
     * non-personalized ads.
     */
    private fun showConsentForm(url: URL) {
        context?.let {
            consentForm = ConsentForm.Builder(it, url)
                .withListener(object : ConsentFormListener() {
                    override fun onConsentFormLoaded() {
                        consentForm?.show()
                    }

                    override fun onConsentFormClosed(
                        consentStatus: ConsentStatus?,
                        userPrefersAdFree: Boolean?
                    ) {
                        viewModel.loadAds(consentStatus ?: ConsentStatus.UNKNOWN)
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build()
            consentForm?.load()
        }
    }

    /**
     * The policy link opens in an external app first; the in-app web view is used only when no
     * activity can handle the intent.
     */
    private fun openPrivacyPolicy() {
        Intent(Intent.ACTION_VIEW)
            .apply {
                data = Uri.parse(getString(R.string.distance_policy_link))
            }.run {
                try {
                    startActivity(this)
                } catch (e: ActivityNotFoundException) {
                    viewModel.openWebView(getString(R.string.distance_policy_link))
                }
            }
    }

    /**
     * Unlike the policy, any Exception triggers the fallback, and the fallback uses a different
     * link resource.
     */
    private fun openVideo() {
        Intent(Intent.ACTION_VIEW)
            .apply {
                data = Uri.parse(getString(R.string.video_tutorial_link))
            }.run {
                try {
                    startActivity(this)
                } catch (e: Exception) {
                    viewModel.openVideo(getString(R.string.video_tutorial_link_radium))
                }
            }
    }

    /**
     * The outcome of the review request is logged under the same event name with is_success.
     * viewModel.rate runs after the launched flow completes or right away when the request fails.
     * On success with no attached activity, rate is not called.
     */
    private fun showRateDialog() {
        reviewManager?.requestReviewFlow()?.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                firebaseAnalytics.logEvent("distance_review_flow") {
                    param("is_success", true.toString())
                }
                activity?.let { activity ->
                    reviewManager?.launchReviewFlow(activity, request.result)
                        ?.addOnCompleteListener { viewModel.rate() }
                }
            } else {
                firebaseAnalytics.logEvent("distance_review_flow") {
                    param("is_success", false.toString())
                }
                viewModel.rate()
            }
        }
    }

    override fun onDestroy() {
        // The callback is detached first, so a later ad event does not reach this destroyed
        // fragment or its binding.
        interstitialAdNew?.fullScreenContentCallback = null
        glideListener = null
        dialogMeasure = null
        consentForm = null
        adsShowCallback = null
        interstitialAdNew = null
        fragmentAttacher.detach()
        super.onDestroy()
    }

    companion object {
        /**
         * Positions inside each backgroundImages emission.
         */
        private const val IMAGE_PORTRAIT_INDEX = 0
        private const val IMAGE_LAND_INDEX = 1
        private const val REQUIRED_PERMISSIONS = Manifest.permission.CAMERA

        fun newInstance() = DistanceEntryFragment()

        /**
         * Lives in the companion object so it can be called without a fragment instance; it is
         * true only for PERMISSION_GRANTED, with denied or any other result giving false.
         */
        fun hasPermission(context: Context): Boolean {
            return ContextCompat.checkSelfPermission(
                context,
                REQUIRED_PERMISSIONS
            ) == PackageManager.PERMISSION_GRANTED
        }
    }
}
