/*
 * Holds mi, yd, ft and inch as strings plus an integer part, defaulting to empty strings and zero.
 */
package radium.compass3.uikit.keyboard

data class ImperialValue(val mi: String = "", val yd: String = "", val ft: String = "", val inch: String = "", val part: Int = 0)
