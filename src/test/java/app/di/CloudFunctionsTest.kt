package app.di

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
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
        FirebaseFirestore.resetForTests()
        FirebaseAuth.resetForTests()
    }

    private suspend fun error(block: suspend () -> Unit) = runCatching { block() }.exceptionOrNull()?.message

    @Test
    fun inviteCodesRedeemAndJoin() = runBlocking {
        val c = AppContainer(RuntimeEnvironment.getApplication())
        assertEquals("You're not signed in.", error { c.functions.generateInviteCodes(1) })
        val owner = c.authRepository.signUpWithEmail("olivia@example.com", "secret1", "Olivia")
        c.firestore.getOrCreateUser(owner.uid, owner.displayName!!, "")

        val first = c.functions.generateInviteCodes(2)
        assertEquals(listOf(2, 1), listOf(first.codes.size, first.remaining))
        val rest = c.functions.generateInviteCodes(5)
        assertEquals(listOf(1, 0), listOf(rest.codes.size, rest.remaining))
        assertEquals("No invites left today.", error { c.functions.generateInviteCodes(1) })
        val codes = c.firestore.getAccessCodes(owner.uid)
        assertEquals((first.codes + rest.codes).toSet(), codes.map { it.code }.toSet())
        assertTrue(codes.all { it.code.matches(Regex("[A-HJ-NP-Z2-9]{8}")) && !it.isRedeemed })

        c.authRepository.auth.signOut()
        val guest = c.authRepository.signUpWithEmail("gus@example.com", "secret2", "Gus")
        c.firestore.getOrCreateUser(guest.uid, "Gus", "")
        assertFalse(c.firestore.getUser(guest.uid)!!.isUnlocked)
        c.functions.redeemAccessCode(first.codes[0])
        c.firestore.getUser(guest.uid)!!.let {
            assertTrue(it.isUnlocked)
            assertEquals(listOf(owner.uid, "Olivia", "olivia", 1), listOf(it.invitedBy, it.inviterName, it.inviterUsername, it.level))
        }
        assertEquals(listOf(guest.uid), c.firestore.getUsersInvitedBy(owner.uid).map { it.id })
        assertTrue(c.firestore.getAccessCodes(owner.uid).single { it.code == first.codes[0] }.isRedeemed)
        assertEquals("That code has already been used.", error { c.functions.redeemAccessCode(first.codes[0]) })
        assertEquals("That code isn't valid.", error { c.functions.redeemAccessCode("NOPE2345") })

        val group = c.firestore.createGroup("Crew", "🍻", owner.uid)
        assertEquals(group.id, c.functions.joinByCode(group.inviteCode))
        assertEquals(listOf(owner.uid, guest.uid), c.firestore.getGroupById(group.id!!)!!.memberIds)
        assertEquals(listOf(group.id), c.firestore.getUser(guest.uid)!!.groupIds)
    }
}
