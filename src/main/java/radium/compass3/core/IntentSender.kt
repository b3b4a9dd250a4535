/*
 * Exposes a shared flow of Action values for collectors to observe.
 */
package radium.compass3.core

import kotlinx.coroutines.flow.SharedFlow

interface IntentSender {

    val action: SharedFlow<Action>

}
