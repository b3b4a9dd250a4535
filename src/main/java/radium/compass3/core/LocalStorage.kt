/*
 * Defines a key-value store for strings, booleans, numbers and whole objects, with set and get as
 * shorthand for the string methods.
 */
package radium.compass3.core

import kotlin.reflect.KClass

interface LocalStorage {

    fun contains(key: String): Boolean
    fun putObject(key: String, value: Any)
    /**
     * Stored objects are read back as the given class.
     */
    fun <T : Any> getObject(key: String, klass: KClass<in T>): T

    fun putString(key: String, value: String?)

    fun set(key: String, value: String) = putString(key, value)
    fun get(key: String): String? = getString(key)
    fun getString(key: String): String?

    fun putBoolean(key: String, value: Boolean)

    fun getBoolean(key: String): Boolean
    fun getBoolean(key: String, defValue: Boolean): Boolean

    fun getLong(key: String): Long
    fun putLong(key: String, value: Long)

    fun getInt(key: String): Int
    fun putInt(key: String, value: Int)

    fun remove(key: String)

    fun clear()

    fun all(): MutableMap<String, *>
}
