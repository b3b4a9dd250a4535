/*
 * Decides once, at construction, whether the consent row shows, using stored purchase and region
 * flags, and records whether the chosen consent is personalized.
 */
package radium.compass3.distance.presentation.settings

import com.google.ads.consent.ConsentStatus

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow

import radium.compass3.core.BaseViewModel
import radium.compass3.core.LocalStorage

class SettingsViewModelImpl @Inject constructor(
    private val localStorage: LocalStorage
) : BaseViewModel(), SettingsViewModel {

    /**
     * Replay of one holds the init value for later collectors, so tryEmit succeeds even with no
     * subscriber yet.
     */
    override val showEEA: MutableSharedFlow<Boolean> = MutableSharedFlow(replay = 1)

    init {
        if (!localStorage.getBoolean("ads_is_purshased")) {
            val isEEA = localStorage.getBoolean("is_eea")
            showEEA.tryEmit(isEEA)
        } else {
            showEEA.tryEmit(false)
        }
    }

    override fun setConsentStatus(consentStatus: ConsentStatus?) {
        localStorage.putBoolean(
            "personalized_ads", consentStatus == ConsentStatus.PERSONALIZED
        )
    }
}
