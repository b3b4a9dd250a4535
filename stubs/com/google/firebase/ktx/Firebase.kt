// Stand-in for Firebase KTX (firebase-analytics-ktx is not served here): the entry point of the extensions.
package com.google.firebase.ktx

object Firebase
