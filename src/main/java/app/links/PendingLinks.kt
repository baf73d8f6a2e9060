package app.links

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Links handed to the app from outside (MainActivity's intent) until the home screen consumes them:
 * a deep link, a link from a notification, an event invite code, and a group invite's code.
 */
class PendingLinks {
    @JvmField val pendingDeepLink = MutableStateFlow<String?>(null)
    @JvmField val pendingNotificationLink = MutableStateFlow<String?>(null)
    @JvmField val pendingInviteCode = MutableStateFlow<String?>(null)
    @JvmField val inviteCode = MutableStateFlow<String?>(null)
    @JvmField val inviteGroupId = MutableStateFlow<String?>(null)
    @JvmField val inviteToken = MutableStateFlow<String?>(null)
}
