/*
 * Declares typed get and put operations on string keys for ints, floats and booleans; each getter
 * takes a caller-supplied default.
 */
package radium.compass3.domain

interface ValuesRepo {
    fun getInt(key: String, defVal: Int): Int
    fun putInt(key: String, putVal: Int)
    fun getFloat(key: String, defVal: Float): Float
    fun putFloat(key: String, putVal: Float)
    fun putBoolean(key: String, putVal: Boolean)
    fun getBoolean(key: String, defVal: Boolean): Boolean
}
