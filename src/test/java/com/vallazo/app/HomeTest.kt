/*
 * Exercises MainActivity's home shell through the Firebase singletons rather than the app
 * container. start() creates an auth user and a users document, then launches the activity through
 * ActivityScenario, optionally with a caller's intent. Because the compose rule is empty, the
 * activity belongs to the scenario, and close() shuts it after each test. The tests then write
 * notifications, groups and events into the store, or set a pending invite code, and wait for the
 * screen or the user document to change.
 */
package com.vallazo.app

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.prefs.TutorialPrefs
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home shell: onboarding, the notification prompt, notifications and pending links. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    /**
     * The empty rule launches nothing; it attaches to whatever activity the scenario starts.
     */
    private val compose = createEmptyComposeRule()

    /**
     * ResetStandInsRule runs outermost, around the compose rule.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ResetStandInsRule()).around(compose)

    private lateinit var scenario: ActivityScenario<MainActivity>
    private val db get() = FirebaseFirestore.getInstance()
    private val auth get() = FirebaseAuth.getInstance()

    /** A signed-in, unlocked user made outside the app (with [extra] fields), then MainActivity started with [intent]. */
    private fun start(extra: Map<String, Any?> = mapOf("seenTutorial" to true), intent: Intent? = null): String {
        val uid = auth.createUserWithEmailAndPassword("kim@x.io", "secret1").result.user!!.uid
        // The map + extra means entries in extra override the base fields. The default
        // seenTutorial = true keeps the tour away, so tests pass emptyMap() to see it.
        db.collection("users").document(uid).set(mapOf("displayName" to "Kim", "username" to "kim", "hasUnlocked" to true) + extra)
        val launch = intent ?: Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        // setClass always targets MainActivity but keeps the caller's action, data and extras.
        scenario = ActivityScenario.launch(launch.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java))
        // Waiting for "Feed" means the shell has loaded before the test goes on.
        compose.waitForText("Feed")
        return uid
    }

    @After
    fun close() {
        // This guard covers a test that failed before start() launched anything.
        if (::scenario.isInitialized) scenario.close()
    }

    /**
     * The !! throws if the user document is missing.
     */
    private fun user(uid: String) = db.collection("users").document(uid).get().result.data!!

    @Test
    fun theWelcomeTourRunsToTheEndAndIsMarkedSeen() {
        val uid = start(extra = emptyMap())
        compose.waitForText("Welcome to frends")
        // Four Next clicks reach the last page of the tour.
        repeat(4) { compose.onNodeWithText("Next").performClick() }
        compose.waitForText("Relive the morning after")
        compose.onNodeWithText("Let's go").performClick()
        // Finishing the tour writes seenTutorial = true to the user document.
        compose.waitUntil(10_000) { user(uid)["seenTutorial"] == true }
    }

    @Test
    fun aDeclinedTourIsNotOfferedAgainAndTheInviteHintShowsOnce() {
        // The decline is stored before launch, so the tour stays hidden and the invite hint shows
        // instead.
        runBlocking { TutorialPrefs(ApplicationProvider.getApplicationContext()).declineTutorial() }
        start(extra = emptyMap())
        compose.waitForText("The tree grows by word of mouth.")
        assertTrue(compose.onAllNodesWithText("Welcome to frends").fetchSemanticsNodes().isEmpty())
        compose.onNodeWithText("Not now").performClick()
        // "Not now" records that the hint has been shown.
        compose.waitUntil(10_000) {
            runBlocking { TutorialPrefs(ApplicationProvider.getApplicationContext()).hasShownTutorialHint() }
        }
    }

    @Test
    fun notificationsAreAskedForAndATokenIsKeptOnlyWhenGranted() {
        val uid = start()
        var requested: List<String> = emptyList()
        // If no permission was requested, orEmpty() turns that into an empty list, and the
        // assertion below then fails.
        scenario.onActivity { requested = shadowOf(it).lastRequestedPermission?.requestedPermissions?.toList().orEmpty() }
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in requested)
        // The permission was requested but never granted, so no token field is written.
        assertEquals(null, user(uid)["fcmTokens"])
    }

    @Test
    fun notificationsAreListedWithABadgeAndMarkedRead() {
        val uid = start(mapOf("seenTutorial" to true))
        val notes = db.collection("users").document(uid).collection("notifications")
        notes.document("n1").set(mapOf("type" to "groupJoin", "actorName" to "Lu", "groupName" to "Crew", "read" to false, "createdAt" to Timestamp.now()))
        notes.document("n2").set(mapOf("type" to "mention", "actorName" to "Mo", "read" to true, "createdAt" to Timestamp.now()))
        // Only n1 is unread, so the badge reads 1.
        compose.waitForText("1")
        compose.onNodeWithContentDescription("Notifications").performClick()
        compose.waitForText("Lu joined Crew")
        compose.waitForText("Mo mentioned you")
        // Opening the list marks the unread notification as read.
        compose.waitUntil(10_000) { notes.document("n1").get().result.data!!["read"] == true }
    }

    @Test
    fun aGroupInviteLinkJoinsTheGroup() {
        // The group's code is stored in upper case while the link carries it in lower case, so the
        // join must match without regard to case.
        db.collection("groups").document("g1").set(mapOf("name" to "Crew", "emoji" to "🍻", "inviteCode" to "ABC234", "memberIds" to listOf("x")))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://party-invites.example/join/abc234"))
        val uid = start(intent = link)
        compose.waitForText("You're in!")
        compose.onNodeWithText("Done").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("You're in!").fetchSemanticsNodes().isEmpty() }
        assertEquals(listOf("g1"), user(uid)["groupIds"])
        assertTrue((db.collection("groups").document("g1").get().result.data!!["memberIds"] as List<*>).contains(uid))
    }

    @Test
    fun anEventInviteJoinsOrAsksTheHostToApprove() {
        db.collection("groups").document("g1").set(mapOf("name" to "Crew", "memberIds" to listOf("host")))
        db.collection("events").document("e1").set(mapOf("groupId" to "g1", "name" to "Rooftop", "emoji" to "🪩", "eventCode" to "PARTY1", "requiresApproval" to true))
        // The code arrives as an intent extra rather than as a link.
        val uid = start(intent = Intent().putExtra("inviteCode", "PARTY1"))
        compose.waitForText("Request sent", substring = true)
        // Because this event requires approval, a request document keyed by the user's uid is
        // written instead of a join.
        assertTrue(db.collection("events").document("e1").collection("requests").document(uid).get().result.exists())
        // An event that needs no approval joins its group straight away.
        db.collection("events").document("e2").set(mapOf("groupId" to "g1", "name" to "Brunch", "eventCode" to "OPEN22"))
        // Setting the pending code while the activity runs makes the app handle it without a
        // relaunch.
        TniteApp.container.pendingLinks.pendingInviteCode.value = "OPEN22"
        compose.waitUntil(10_000) { (user(uid)["groupIds"] as List<*>?)?.contains("g1") == true }
    }

}
