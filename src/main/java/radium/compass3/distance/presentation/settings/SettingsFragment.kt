/*
 * Builds the distance settings screen from an XML resource, backed by a private shared-preferences
 * file, and keeps row summaries in step with stored and newly entered values. onAttach injects the
 * view model, and onCreatePreferences wires every row's listener. onViewCreated then collects the
 * view model's flag to show or hide the ads row, which was already found during
 * onCreatePreferences. Tapping the ads row loads a consent form, and its result goes back to the
 * view model. The tap counter and the form are instance state shared across these callbacks.
 */
package radium.compass3.distance.presentation.settings

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentStatus

import java.net.URL

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import radium.compass3.core.getComponentFactory
import radium.compass3.distance.DistanceApiImpl
import radium.compass3.distance.R
import radium.compass3.distance.api.DistanceApi
import radium.compass3.distance.di.DaggerSettingsComponent

class SettingsFragment : PreferenceFragmentCompat() {

    companion object {
        private const val PREFERENCE_NAME = "radium_compass_3_local_storage"
        private const val MEASURE_SYSTEM = "mera_system"
        private const val CALIBRATION_ENABLE = "calibr_on"
        private const val RESET_SETTINGS = "reset_settings"
        private const val ADS_SETTINGS = "ads_settings"
        /**
         * Tap count on the calibration row that enables editing of main_katet and shows the device
         * name.
         */
        private const val CLICKS_FOR_DEV_MODE = 5

        fun newInstance() = SettingsFragment()
    }

    @Inject
    lateinit var viewModel: SettingsViewModel

    /**
     * Lives on the fragment instance, so if preferences are rebuilt after the threshold was
     * reached, the device name summary is restored at once.
     */
    private var clicksToEnableDevMode = 0

    private var ads: Preference? = null

    private var consentForm: ConsentForm? = null

    /**
     * Injection must run here because viewModel is read in onViewCreated and showConsentForm; if
     * the component is null, nothing is injected.
     */
    override fun onAttach(context: Context) {
        val component = (getComponentFactory().get(DistanceApi::class) as DistanceApiImpl).diComponent
        component?.let {
            DaggerSettingsComponent.factory().create(this, it).inject(this)
        }
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)!!
        context?.let {
            rootView.setBackgroundColor(ContextCompat.getColor(it, radium.compass3.uikit.R.color.uikit_background))
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With replay of one, the value emitted in the view model's init still reaches this
        // collector, and collection stops with the view's lifecycle.
        viewModel.showEEA.onEach {
            ads?.isVisible = it
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The file name and mode must be set before inflating so every row reads and writes this
        // file.
        preferenceManager.sharedPreferencesName = PREFERENCE_NAME
        preferenceManager.sharedPreferencesMode = Context.MODE_PRIVATE
        setPreferencesFromResource(R.xml.distance_fragment_prefs, rootKey)


//ЕДИНИЦЫ ИЗМЕРЕНИЯ ВО ФРАГМЕНТЕ НАСТРОЕК
        val meraSys: ListPreference? =
            findPreference(MEASURE_SYSTEM)
        val meraSysValue: String? = meraSys?.value
        val measSysName = resources.getStringArray(R.array.measure_system_name)
        // getSafeInt turns the stored value into an array index: "3" gives 2, while null or "0"
        // gives 0.
        meraSys?.summary = "" + measSysName[getSafeInt(meraSysValue)]

//ГЛАВНЫЙ КАТЕТ
        val mainKatett: EditTextPreference? =
            findPreference("main_katet")
        val mainKatetValue: String? = mainKatett?.text
        mainKatett?.summary = "" + mainKatetValue
        // Limits the edit dialog's keyboard to numeric input.
        mainKatett?.setOnBindEditTextListener {
            it.inputType =
                InputType.TYPE_CLASS_NUMBER
        }

//КНОПКА РЕЖИМА РАЗРАБОТЧИКА
        val calibrPref: Preference? =
            findPreference(CALIBRATION_ENABLE)
        if (clicksToEnableDevMode >= CLICKS_FOR_DEV_MODE) {
            calibrPref?.summary = "" + Build.DEVICE
        }

//Сброс главного катета до значения по умолчанию
        val resetSett: Preference? =
            findPreference(RESET_SETTINGS)
        // Opens a confirmation dialog; returning true marks the click as handled.
        resetSett?.setOnPreferenceClickListener {
            context?.let {
                val builder = AlertDialog.Builder(it)
                builder.setTitle(R.string.distance_reset_settings)
                    .setMessage(R.string.distance_reset_settings_dialog_message)
                    .setPositiveButton(R.string.distance_button_ok, { dialog, id ->
                        preferenceManager.sharedPreferences?.edit()?.putString("main_katet", "1000")?.apply()
                        // The row's text and summary are updated directly so the screen matches
                        // the written value without rebuilding.
                        mainKatett?.text = "1000"
                        mainKatett?.summary = "1000"
                        dialog.dismiss()
                    })
                    .setNegativeButton(R.string.distance_button_cancel, { dialog, _ ->
                        // Dismiss the dialog
                        dialog.dismiss()
                    })
                val dialog = builder.create()
                dialog.show()
            }
            true
        }

//Изменение описания единиц измерения при смене значения
        meraSys?.setOnPreferenceChangeListener { _, newValue ->
            meraSys?.summary = "" + measSysName[getSafeInt(newValue as? String?)]
            // The summary above uses newValue because the stored value is not yet changed when
            // this runs; true lets it be saved.
            true
        }

//Изменение настроечного главного катета при смене значений на количество большее 99
        mainKatett?.setOnPreferenceChangeListener { preference, newValue ->
            val katetValue: Int =
                if ((newValue as? String?).isNullOrEmpty()) 0 else (newValue as String).toIntOrNull() ?: 0
            // Empty or non-numeric input becomes 0 and is rejected; for example "99" returns false
            // and keeps the old value, while "150" sets the summary and is saved.
            var resultValue: Boolean = false
            if (katetValue >= 100) {

                preference.summary = newValue as? String
                resultValue = true

            }
            resultValue
        }

//НАСТРОЙКА КНОПКИ ДОПОЛНИТЕЛЬНОГО РЕЖИМА РАЗРАБОТЧИКА
        calibrPref?.setOnPreferenceClickListener {
            // Only the tap that makes the count exactly five acts; later taps just keep counting.
            clicksToEnableDevMode++
            if (clicksToEnableDevMode == CLICKS_FOR_DEV_MODE) {
                // Unlocks editing of main_katet once the tap threshold is reached.
                mainKatett?.isEnabled = true
                try {
                    calibrPref?.summary = "" + Build.DEVICE

                    val toast: Toast =
                        Toast.makeText(
                            context,
                            getString(R.string.pref_toast_you_are_developer),
                            Toast.LENGTH_LONG
                        )
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                } catch (e: Exception) {

                }


            }
            true

        }

        // Kept in a field so the collector in onViewCreated can toggle its visibility.
        ads = findPreference(ADS_SETTINGS)
        ads?.setOnPreferenceClickListener {
            showConsentForm(URL(getString(R.string.distance_policy_link)))
            true
        }
    }

    /**
     * Each call builds a new form that replaces the previous one. Loading is asynchronous, so the
     * form is shown from onConsentFormLoaded, and the choice reaches the view model when it
     * closes.
     */
    private fun showConsentForm(privacyUrl: URL) {
        context?.let {
            val listener = object : ConsentFormListener() {
                override fun onConsentFormLoaded() {
                    consentForm?.show()
                }

                override fun onConsentFormClosed(
                    consentStatus: ConsentStatus?,
                    userPrefersAdFree: Boolean?
                ) {
                    // Hands the chosen status to the view model, which stores only whether it is
                    // personalized.
                    viewModel.setConsentStatus(consentStatus)
                }
            }
            consentForm = ConsentForm.Builder(it, privacyUrl)
                .withListener(listener)
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build()
            consentForm?.load()
        }
    }

    /**
     * Stored values start at "1", so subtracting one yields a zero-based index; null and "0" both
     * map to the first entry.
     */
    private fun getSafeInt(valueString: String?): Int =
        if (valueString == null || valueString == "0") 0 else (valueString.toInt() - 1)
}
