/*
 * Runs the invite flow end to end through one AppContainer under Robolectric. An unlocked owner
 * generates access codes, then a second account redeems one and becomes unlocked, with the owner
 * recorded as its inviter at level 1. That account then joins the owner's new group by its invite
 * code.
 */
package app.di

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** CloudFunctionsClient, through the app container, against the loopback functions stand-in. */
@RunWith(RobolectricTestRunner::class)
class CloudFunctionsTest {

    @Before
    fun reset() {
        // Both are reset before each test, so accounts and documents made in one test aren't seen
        // by the next.
        FirebaseFirestore.resetForTests()
        FirebaseAuth.resetForTests()
    }

    @Test
    fun inviteCodesRedeemAndJoin() = runBlocking {
        val c = AppContainer(RuntimeEnvironment.getApplication())
        val owner = c.authRepository.signUpWithEmail("olivia@example.com", "secret1", "Olivia")
        c.firestore.getOrCreateUser(owner.uid, owner.displayName!!, "")
        // Olivia is past the invite-only gate, so she may invite.
        c.firestore.usersCollection.document(owner.uid).update("hasUnlocked", true).await()

        // Generating two codes must leave exactly those codes stored under the owner; the lists
        // are compared as sets, so order does not matter.
        val made = c.functions.generateInviteCodes(2)
        assertEquals(made.codes.toSet(), c.firestore.getAccessCodes(owner.uid).map { it.code }.toSet())

        // Signing out first lets the second sign-up become the current user, so the function calls
        // that follow act as that account.
        c.authRepository.auth.signOut()
        val guest = c.authRepository.signUpWithEmail("gus@example.com", "secret2", "Gus")
        c.firestore.getOrCreateUser(guest.uid, "Gus", "")
        assertFalse(c.firestore.getUser(guest.uid)!!.isUnlocked)
        c.functions.redeemAccessCode(made.codes[0])
        c.firestore.getUser(guest.uid)!!.let {
            assertTrue(it.isUnlocked)
            assertEquals(listOf(owner.uid, "Olivia", "olivia", 1), listOf(it.invitedBy, it.inviterName, it.inviterUsername, it.level))
        }
        assertEquals(listOf(guest.uid), c.firestore.getUsersInvitedBy(owner.uid).map { it.id })
        assertTrue(c.firestore.getAccessCodes(owner.uid).single { it.code == made.codes[0] }.isRedeemed)

        val group = c.firestore.createGroup("Crew", "🍻", owner.uid)
        assertEquals(group.id, c.functions.joinByCode(group.inviteCode))
        // Members are expected in join order, with the owner first.
        assertEquals(listOf(owner.uid, guest.uid), c.firestore.getGroupById(group.id!!)!!.memberIds)
        assertEquals(listOf(group.id), c.firestore.getUser(guest.uid)!!.groupIds)
    }
}
