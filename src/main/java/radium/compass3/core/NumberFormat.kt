package radium.compass3.core

/** Two decimals, as money is written in the user's locale. */
fun Double.formatFinance(): String = String.format("%.2f", this)

/** The number the user typed, or 0 when the text is empty or not a number. */
fun getDoubleFromString(value: String): Double = value.toDoubleOrNull() ?: 0.0
