/*
 * Exposes whether the ad consent row shows, and records the consent choice.
 */
package radium.compass3.distance.presentation.settings

import com.google.ads.consent.ConsentStatus

import kotlinx.coroutines.flow.SharedFlow

interface SettingsViewModel {

    val showEEA: SharedFlow<Boolean>

    fun setConsentStatus(consentStatus: ConsentStatus?)

}
