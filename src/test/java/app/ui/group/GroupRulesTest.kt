/*
 * Checks the group rules by calling PartyApi and the container's Firestore wrapper directly, with
 * no screens involved. Before each test, reset clears the Firestore and Auth singletons and then
 * builds a fresh AppContainer and PartyApi over them. signUp and signIn sign out first and then
 * make one account the current user. The tests depend on this because createGroup and joinGroup
 * act as whoever signed in last. Assertions read back group and user documents to check membership
 * order, admin ids, friend requests and invites.
 */
package app.ui.group

import androidx.compose.runtime.mutableStateOf
import app.di.AppContainer
import app.di.PartyApi
import app.invite.getFriendRequestsTo
import app.ui.party.PartyScreens
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The group rules behind the groups screens, through the facades on the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class GroupRulesTest {
    private lateinit var c: AppContainer
    private lateinit var api: PartyApi

    @Before
    fun reset() {
        FirebaseFirestore.resetForTests()
        FirebaseAuth.resetForTests()
        c = AppContainer(RuntimeEnvironment.getApplication())
        api = PartyApi(c)
    }

    /** Signs [name] up and creates the user doc; returns the uid. */
    private suspend fun signUp(name: String): String {
        // Signing out first means the new account, not a user from an earlier call, is the one
        // signed in afterwards.
        c.authRepository.auth.signOut()
        // The email is the lowercased name plus a fixed domain, and the password is fixed, so
        // signIn can rebuild both from the name alone.
        val uid = c.authRepository.signUpWithEmail("${name.lowercase()}@example.com", "secret1", name).uid
        // Writes the user document that getUser, the member lists and groupIds read back later.
        c.firestore.getOrCreateUser(uid, name, "")
        return uid
    }

    private suspend fun signIn(name: String) {
        // Switches the acting user to an account signUp made earlier, using the same email rule.
        c.authRepository.auth.signOut()
        c.authRepository.signInWithEmail("${name.lowercase()}@example.com", "secret1")
    }

    /**
     * Fails the test with a NullPointerException if the user document is absent.
     */
    private suspend fun user(uid: String) = c.firestore.getUser(uid)!!

    @Test
    fun joinByCodeTrimsUppercasesAndNamesUnknownCodes() = runBlocking {
        signUp("Ann")
        // The padded name "  Crew " comes back as "Crew", so createGroup trims it.
        val group = api.createGroup("  Crew ", "\ud83c\udf7b")
        assertEquals("Crew", group.name)
        val bob = signUp("Bob")
        // joinWithCode reports through these holders, with joined taking the group id and error
        // taking the message.
        val joining = mutableStateOf(false)
        val error = mutableStateOf<String?>(null)
        val joined = mutableStateOf<String?>(null)
        // joinWithCode launches in the given scope; this one runs to the end before returning.
        suspend fun join(code: String) = coroutineScope {
            // Because coroutineScope waits for its children, the checks after each join see the
            // finished result.
            PartyScreens.joinWithCode(this, joining, c, error, joined, code)
        }

        // This code belongs to no group, so joinWithCode sets the error and leaves joined null.
        join("zzzzzz")
        assertEquals("That code doesn't match any group.", error.value)
        assertNull(joined.value)
        // The invite code padded with spaces and lowercased still joins, and the error from the
        // failed attempt is cleared.
        join(" ${group.inviteCode.lowercase()} ")
        assertNull(error.value)
        assertEquals(group.id, joined.value)
        // Joining again as a member changes nothing.
        assertEquals(group.id, api.joinGroup(group.inviteCode).id)
        // The creator comes first and Bob appears only once, even after the repeated join.
        assertEquals(listOf(group.createdBy, bob), c.firestore.getGroupById(group.id!!)!!.memberIds)
        assertEquals(listOf(group.id), user(bob).groupIds)
        // myGroups reads the session user, so it is set to Bob's freshly loaded document first.
        c.session.user.value = user(bob)
        assertEquals(listOf("Crew"), c.groups.myGroups().map { it.name })
    }

    @Test
    fun membersSortedFriendStatesInvitesAndLeaving() = runBlocking {
        val zoe = signUp("zoe")
        val amy = signUp("Amy")
        val dan = signUp("Dan")
        val bea = signUp("bea")
        // Bea signed up last and is still signed in, so she creates the group and becomes its only
        // admin.
        val group = api.createGroup("Crew", "\ud83c\udf89")
        signIn("Amy")
        api.joinGroup(group.inviteCode)
        signIn("zoe")
        api.joinGroup(group.inviteCode)
        val crew = c.firestore.getGroupById(group.id!!)!!

        // Members come back sorted by display name. Dan is not in the list because he never
        // joined.
        assertEquals(listOf("Amy", "bea", "zoe"), api.loadMembers(crew).map { it.displayName })
        assertEquals(setOf(bea), api.loadAdminIds(crew))
        // Add sends a request (Requested); once accepted the member is a friend (Friends).
        api.sendFriendRequest(user(zoe), amy)
        // A request with a null sender leaves Zoe's requested ids at Amy alone, as the next
        // assertion shows.
        api.sendFriendRequest(null, bea)
        assertEquals(setOf(amy), api.loadRequestIds(zoe))
        // Accepting Amy's single incoming request takes Amy out of Zoe's requested ids and puts
        // her in Zoe's friends.
        c.firestore.acceptFriendRequest(c.firestore.getFriendRequestsTo(amy).single())
        assertEquals(emptySet<String>(), api.loadRequestIds(zoe))
        assertEquals(listOf(amy), api.loadFriends(zoe).map { it.id })

        // Zoe invites Dan, who is not a member, so Dan becomes the group's only invited id.
        api.inviteToGroup(crew, dan, user(zoe))
        assertEquals(setOf(dan), api.loadInvitedIds(crew))
        api.leaveGroup(crew.id!!, zoe)
        // After Zoe leaves, the rest keep their join order, and Zoe's own groupIds list is
        // emptied.
        assertEquals(listOf(bea, amy), c.firestore.getGroupById(crew.id!!)!!.memberIds)
        assertEquals(emptyList<String>(), user(zoe).groupIds)
    }
}
