// Stand-in for Firebase Analytics: records the events the app logs and sends nothing.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics {
    val events = mutableListOf<Pair<String, Bundle>>()

    fun logEvent(name: String, params: Bundle) {
        events.add(name to params)
    }
}
