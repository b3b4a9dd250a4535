package radium.compass3.core

/**
 * Looks up string, formatted string, color, array and boolean resources by integer id.
 */
interface ResourceProvider {
    fun getString(id: Int): String
    fun getFormattedString(id: Int, vararg arguments: Any): String
    fun getColor(id: Int): Int
    fun getStringArray(id: Int): Array<String>
    fun getIntArray(id: Int): Array<Int>
    fun getBool(id: Int): Boolean
}
