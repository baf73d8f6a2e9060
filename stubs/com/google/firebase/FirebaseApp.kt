// Stand-in for com.google.firebase.FirebaseApp (Firebase is not served to this build). It only holds
// the application Context, which the Storage stand-in keeps its files under. Unlike the real one,
// initializeApp binds the given Context again on every call (each Robolectric test has a new one).
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        @Volatile
        private var default: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? =
            FirebaseApp(context.applicationContext ?: context).also { default = it }

        @JvmStatic
        fun getInstance(): FirebaseApp = default ?: throw IllegalStateException(
            "Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.")
    }
}
