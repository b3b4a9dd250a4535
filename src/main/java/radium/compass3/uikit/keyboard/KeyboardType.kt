/*
 * Chooses which keypad layout Keyboard inflates and carries that mode's list items and OK
 * callback.
 */
package radium.compass3.uikit.keyboard

sealed interface KeyboardType {

    data class Metric(val items: List<String>, val valueListener: (Pair<String, Int>) -> Unit) :
        KeyboardType

    data class Imperial(
        val inchPartItems: List<String>,
        val valueListener: (ImperialValue) -> Unit
    ) : KeyboardType
}
