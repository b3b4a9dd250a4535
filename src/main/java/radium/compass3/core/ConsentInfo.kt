/*
 * Declares an async consent lookup that reports a Boolean and a ConsentStatus through a callback.
 */
package radium.compass3.core

import com.google.ads.consent.ConsentStatus

interface ConsentInfo {

    suspend fun request(
        callback: (Pair<Boolean, ConsentStatus>) -> Unit
    )
}
