/*
 * Copies any link carried by the launching intent, and by each later intent, into shared
 * pending-link state that the home screen reads, then shows the themed root UI.
 */
package com.vallazo.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.theme.AppTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContent, so a link from a cold start is already pending at the first
        // composition.
        handleLinks(intent)
        setContent {
            AppTheme {
                Root()
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleLinks(intent)
    }

    /** Hands a deep link, a notification's link or an event invite code to the home screen. */
    private fun handleLinks(intent: Intent?) {
        val links = TniteApp.container.pendingLinks
        // Each value is written only when the intent carries it, so a missing one leaves an
        // earlier pending value in place.
        intent?.dataString?.let { links.pendingDeepLink.value = it }
        intent?.getStringExtra("notificationLink")?.let { links.pendingNotificationLink.value = it }
        intent?.getStringExtra("inviteCode")?.let { links.pendingInviteCode.value = it }
    }
}
