/*
 * Reads required arguments from a possibly null Bundle, throwing IllegalArgumentException naming
 * the key when the bundle is null or the value is absent.
 */
package radium.compass3.core

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * A key stored with a null value is treated the same as a missing key and also throws.
 */
fun Bundle?.getStringOrThrow(key: String): String {
    return this?.getString(key)
        ?: throw IllegalArgumentException("String argument: $key should be provided.")
}

fun Bundle?.getIntOrThrow(key: String): Int {
    // containsKey is checked first because getInt returns 0 for a missing key, which could not be
    // told apart from a stored 0; getBoolean below does the same for false.
    return if (this?.containsKey(key) == true) getInt(key)
    else throw IllegalArgumentException("Int argument: $key should be provided.")
}

fun Bundle?.getBooleanOrThrow(key: String): Boolean {
    return if (this?.containsKey(key) == true) getBoolean(key)
    else throw IllegalArgumentException("Boolean argument: $key should be provided.")
}

fun Bundle?.getSerializableOrThrow(key: String): Serializable {
    return this?.getSerializable(key)
        ?: throw IllegalArgumentException("Serializable argument: $key should be provided.")
}

fun <T : Parcelable> Bundle?.getParcelableOrThrow(key: String): T {
    return (this?.getParcelable<T>(key)
        ?: throw IllegalArgumentException("Parcelable argument: $key should be provided."))
}

/**
 * An empty list passes; only a missing or null list throws.
 */
fun <T : Parcelable> Bundle?.getParcelableArrayListOrThrow(key: String): List<T> {
    return (this?.getParcelableArrayList<T>(key)
        ?: throw IllegalArgumentException("Parcelable argument: $key should be provided."))
}
