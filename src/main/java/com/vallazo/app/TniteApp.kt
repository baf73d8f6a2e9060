/*
 * Builds the app-wide container and API once at process start; reading either before onCreate
 * throws, because both are lateinit.
 */
package com.vallazo.app

import android.app.Application
import app.di.AppContainer
import app.di.PartyApi

class TniteApp : Application() {
    override fun onCreate() {
        super.onCreate()
        container = AppContainer(this)
        api = PartyApi(container)
    }

    companion object {
        lateinit var container: AppContainer
        lateinit var api: PartyApi
    }
}
