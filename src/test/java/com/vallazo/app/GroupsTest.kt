/*
 * Covers the group screens under Robolectric: listing, creating and sharing a group, joining by
 * code, the detail page's games and photo grid, members, leaving, and the activity screen's
 * requests and invites. Each test signs up through the UI, then seeds people, groups, posts and
 * sessions directly through the container's firestore. It checks both what MainActivity shows and
 * what the store holds afterwards. Other people exist only as user documents written by person(),
 * so their side of every exchange happens through store calls rather than the UI.
 */
package com.vallazo.app

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.FriendRequest
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.PartyGroup
import com.vallazo.app.data.model.Post
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The groups screens, from the Groups tab and the activity screen. */
@RunWith(RobolectricTestRunner::class)
class GroupsTest {
    /**
     * This rule only takes effect through the chain below.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * ResetStandInsRule is the outer rule, so it wraps the whole life of the activity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(ResetStandInsRule()).around(compose)

    private val fr get() = TniteApp.container.firestore
    /**
     * The !! throws unless someone is signed in.
     */
    private val uid get() = TniteApp.container.session.currentUid()!!

    /** Another person with a user doc (no account). */
    private fun person(id: String, name: String): AppUser = runBlocking {
        fr.usersCollection.document(id).set(AppUser(displayName = name)).result
        // The user is read back from the store, so the returned AppUser carries the id that
        // callers unwrap.
        fr.getUser(id)!!
    }

    /**
     * The creator can be any uid, not just the signed-in user, and the emoji is always the same
     * one.
     */
    private fun groupOf(creator: String, name: String = "Crew"): PartyGroup = runBlocking { fr.createGroup(name, "\ud83c\udf7b", creator) }

    private fun group(id: String) = runBlocking { fr.getGroupById(id)!! }

    private fun openGroups() = compose.onNodeWithText("Groups").performClick()

    private fun openGroup(name: String = "Crew") {
        openGroups()
        // The list loads asynchronously, so the test waits for the row first.
        compose.waitForText(name)
        compose.onNodeWithText(name).performClick()
        // The header shows the emoji, two spaces and the name only once the detail screen is open.
        compose.waitForText("\ud83c\udf7b  $name")
    }

    private fun groupMenu(item: String) {
        compose.onNodeWithContentDescription("Group options").performClick()
        compose.onNodeWithText(item).performClick()
    }

    @Test
    fun myGroupsAreListed() {
        compose.signUpAndUnlock("Ann", "ann@example.com")
        groupOf(uid, "Crew")
        groupOf(uid, "Book club")
        openGroups()
        compose.waitForText("Book club")
        compose.onNodeWithText("Crew").assertExists()
        // Each group was made by Ann alone, so both rows read "1 member".
        compose.onAllNodes(hasText("1 member")).assertCountEquals(2)
    }

    @Test
    fun createGroupShareLinkAndCopyCode() {
        compose.signUpAndUnlock("Ann", "ann@example.com")
        openGroups()
        compose.waitForText("No groups yet")
        // Several nodes can carry this text, so the first clickable one is taken.
        compose.onAllNodes(hasText("Create a group") and hasClickAction()).onFirst().performClick()
        compose.field("Group name (e.g. Sábado à noite)").performTextInput("Crew")
        compose.onNodeWithText("\ud83c\udf7b").performClick()
        compose.onNodeWithText("Create group").performClick()
        compose.waitForText("You're set!")
        // The new group is found through Ann's groupIds, which must hold exactly one id.
        val created = group(runBlocking { fr.getUser(uid)!! }.groupIds.single())
        assertEquals("\ud83c\udf7b" to "Crew", created.emoji to created.name)
        compose.onNodeWithText(created.inviteCode).assertExists()

        compose.onNodeWithText("Share invite link").performClick()
        // The share button starts a chooser, and the chooser's EXTRA_INTENT carries the real share
        // intent.
        val shared = shadowOf(compose.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared text ends with the group's invite URL.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(created.getInviteURL()))

        compose.onNodeWithText("Done").performClick()
        compose.onNodeWithText("Crew").performClick()
        groupMenu("Copy code")
        val clipboard = compose.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy code puts the bare invite code into the first clip item.
        assertEquals(created.inviteCode, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun joinGroupByTypedCode() {
        compose.signUpAndUnlock("Ann", "ann@example.com")
        val crew = groupOf(person("u9", "Zed").id!!)
        openGroups()
        compose.waitForText("Join with a code")
        compose.onAllNodes(hasText("Join with a code") and hasClickAction()).onFirst().performClick()
        // Three characters keep Join disabled.
        compose.field("CODE").performTextInput("abc")
        compose.onNodeWithText("Join").assertIsNotEnabled()
        // Adding a fourth character enables Join, but "abcd" matches no group.
        compose.onNode(hasSetTextAction()).performTextInput("d")
        compose.onNodeWithText("Join").performClick()
        compose.waitForText("That code doesn't match any group.")
        // Replacing the text, rather than appending to it, leaves only the real code in the field.
        compose.onNode(hasSetTextAction()).performTextReplacement(crew.inviteCode)
        compose.onNodeWithText("Join").performClick()
        compose.waitForText("You're in Crew! \ud83c\udf89")
        // The joiner is added after the creator in memberIds.
        assertEquals(listOf("u9", uid), group(crew.id!!).memberIds)
    }

    @Test
    fun groupDetailShowsGamesAndPhotos() {
        compose.signUpAndUnlock("Ann", "ann@example.com")
        val crew = groupOf(uid)
        runBlocking {
            fr.savePost(Post(id = "p1", groupId = crew.id!!, authorId = uid, authorName = "Ann",
                imageURL = "https://img.example/p1.jpg", caption = "Rooftop"))
        }
        openGroup()
        // Another member's new lobby, and who joins it, show while the group is open.
        val game = runBlocking { fr.createGameSession(GameSession(groupId = crew.id!!, hostId = "bo", playerIds = listOf("bo"))) }
        compose.waitForText("Lobby \u00b7 1 in \ud83c\udfae")
        runBlocking { fr.setPlayerInGame(game.id!!, uid, "Ann", true) }
        // The count rises as soon as Ann is added to the session.
        compose.waitForText("Lobby \u00b7 2 in \ud83c\udfae")
        compose.onNodeWithContentDescription("Photo grid").performClick()
        compose.onNodeWithContentDescription("Feed").assertExists()
        // Grid mode shows no captions.
        compose.onNodeWithText("Rooftop").assertDoesNotExist()
        // The grid's cell opens the media viewer.
        val cell = hasClickAction() and hasAnyAncestor(hasScrollToIndexAction())
        // The grid is composed asynchronously, so the test waits for at least one cell.
        compose.waitUntil { compose.onAllNodes(cell).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(cell).onFirst().performClick()
        compose.waitForText("Rooftop")
    }

    @Test
    fun membersFriendStatesAndInvites() {
        compose.signUpAndUnlock("Ann", "ann@example.com")
        val crew = groupOf(uid)
        person("zed", "Zed")
        person("bo", "Bo")
        person("amy", "Amy")
        runBlocking {
            // Zed and Bo become members, Bo and Amy become Ann's friends, and Amy is not a member.
            fr.addMemberToGroup(crew.id!!, "zed")
            fr.addMemberToGroup(crew.id!!, "bo")
            fr.acceptFriendRequest(FriendRequest(fromId = "bo", toId = uid))
            fr.acceptFriendRequest(FriendRequest(fromId = "amy", toId = uid))
        }
        openGroup()
        groupMenu("Members")
        compose.waitForText("Ann (you)")
        // Bo is both a member and a friend, so his row shows "Friends".
        compose.onNodeWithText("Friends").assertExists()
        // Zed is the only member who is not a friend, so the single Add sends the request to zed.
        compose.onNodeWithText("Add").performClick()
        compose.waitForText("Requested")
        // Amy is the only friend outside the group, so Invite goes to her.
        compose.onNodeWithText("Invite").performClick()
        compose.waitForText("Invited")
        runBlocking {
            assertEquals(setOf("zed"), fr.getSentFriendRequestIds(uid))
            assertEquals(setOf("amy"), fr.getGroupInviteRecipientIds(crew.id!!))
        }
    }

    @Test
    fun leaveGroupAfterConfirming() {
        compose.signUpAndUnlock("Ann", "ann@example.com")
        val crew = groupOf(uid)
        openGroup()
        groupMenu("Leave group")
        compose.onNodeWithText("Leave this group?").assertExists()
        compose.onNodeWithText("Leave").performClick()
        compose.waitForText("No groups yet")
        // Ann was the only member, so leaving empties memberIds.
        assertEquals(emptyList<String>(), group(crew.id!!).memberIds)
    }

    @Test
    fun activityAcceptsFriendRequestAndGroupInvite() {
        compose.signUpAndUnlock("Ann", "ann@example.com")
        val bob = person("bob", "Bob")
        val crew = groupOf("bob")
        runBlocking {
            fr.sendFriendRequest(bob, uid)
            fr.createGroupInvite(crew, bob, uid)
        }
        compose.onNodeWithContentDescription("Activity").performClick()
        compose.waitForText("wants to be friends")
        compose.onNodeWithText("Bob invited you").assertExists()
        // The first clickable Accept belongs to the group invite, which the wait below confirms.
        compose.onAllNodes(hasText("Accept") and hasClickAction()).onFirst().performClick()
        compose.waitUntil { compose.onAllNodes(hasText("Bob invited you")).fetchSemanticsNodes().isEmpty() }
        // Only the friend request's Accept is left, so the text alone now matches it.
        compose.onNodeWithText("Accept").performClick()
        compose.waitForText("All caught up")
        runBlocking {
            // Accepting the invite adds Ann after Bob, and accepting the request makes Bob her
            // only friend.
            assertEquals(listOf("bob", uid), fr.getGroupById(crew.id!!)!!.memberIds)
            assertEquals(listOf("bob"), fr.getFriendIds(uid))
        }
    }
}
