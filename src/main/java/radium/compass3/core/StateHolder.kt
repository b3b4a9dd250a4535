/*
 * A contract for an object that exposes its current State as a StateFlow and takes an IntentSender
 * through subscribe.
 */
package radium.compass3.core

import kotlinx.coroutines.flow.StateFlow

interface StateHolder {

    val state: StateFlow<State>

    fun subscribe(intentSender: IntentSender)
}
