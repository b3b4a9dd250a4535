/*
 * Builds the settings screen from an XML preference resource and keeps the summaries of the
 * measure system and focal factor entries in step with their values. Focal factor edits are
 * accepted only as whole numbers of at least 1. Tapping the calibration entry five times enables
 * the focal factor entry and shows the device name. A zoom entry is removed from the screen after
 * setup.
 */
package radium.compass3.ui

import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.widget.Toast
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import radium.compass3.App
import radium.compass3.R

class PrefFragmentNew : PreferenceFragmentCompat() {

    /**
     * Counts taps on the calibration entry; it starts at 0 for each new fragment instance.
     */
    private var numberOfClicks: Int = 0

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref, rootKey)
        val measureSystem = findPreference<ListPreference>("mera_system")
        val measureArray = resources.getStringArray(R.array.measure_system_name)

        // Stored values are 1-based, so a stored "2" shows the label at array index 1.
        measureSystem?.summary = "${measureArray[getSafeInt(measureSystem?.value)]}"

        val focalFactorPref = findPreference<EditTextPreference>("main_katet")
        focalFactorPref?.summary = "${focalFactorPref?.text}"
        // Restricts the edit box keyboard to digits.
        focalFactorPref?.setOnBindEditTextListener { it.inputType = InputType.TYPE_CLASS_NUMBER }

        val dev: Preference? = findPreference("calibr_on")

        if (numberOfClicks >= 5 && dev != null) {
            dev.summary = "${Build.DEVICE}"
        }

        measureSystem?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            measureSystem?.summary = "${measureArray[getSafeInt(newValue as? String)]}"
            true
        }

        focalFactorPref?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            var text = (newValue as? String) ?: ""
            // Non-numeric text parses to null and is treated as 0, so "", "0" and "abc" are all
            // rejected; returning false keeps the previously stored value.
            if (text.isEmpty() || (text.toIntOrNull() ?: 0) < 1) {
                false
            } else {
                preference.summary = newValue as? String
                true
            }
        }

        // Five taps on the calibration entry unlock editing of the focal factor
        dev?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            numberOfClicks++
            if (numberOfClicks == 5) {
                focalFactorPref?.isEnabled = true
                try {
                    dev?.summary = "${Build.DEVICE}"
                    val toast: Toast = Toast.makeText(App.instance, "You are developer", Toast.LENGTH_LONG)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                } catch (e: Exception) {
                }
            }
            true
        }

        val preference = preferenceManager.findPreference<Preference>("main_katetZoom")
        // Removal happens after the listeners are set, so the zoom entry never appears on the
        // screen.
        preference?.let { preferenceScreen.removePreference(it) }

    }

    /**
     * Both "0" and null map to index 0, as does "1"; "3" maps to index 2.
     */
    private fun getSafeInt(valueString: String?): Int = if (valueString == "0" || valueString == null) 0 else valueString.toInt() - 1
}
