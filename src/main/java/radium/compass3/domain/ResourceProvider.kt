/*
 * Declares lookups for string resources by id, plus fixed configuration strings and a publisher id
 * list.
 */
package radium.compass3.domain

interface ResourceProvider {
    fun getStringArray(idResource: Int): Array<String>
    fun getString(idResource: Int): String
    fun getPolicyLink(): String
    fun getPublisherIds(): Array<String>
    fun getBase64Key(): String
}
