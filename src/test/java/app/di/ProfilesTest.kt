/*
 * Checks username changes through AppContainer, with Firebase auth and Firestore reset before each
 * test. Bob and then Ann sign up in turn. Ann's attempt to take Bob's name is refused with a
 * message and leaves her own name as it was. A successful change to a new name frees the old one
 * and reserves the new one.
 */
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

/** The profile rules: usernames held by someone else are refused. */
@RunWith(RobolectricTestRunner::class)
class ProfilesTest {

    /**
     * Both singletons are cleared so that accounts and username mappings from an earlier test
     * cannot clash with these emails or names.
     */
    @Before
    fun reset() {
        FirebaseFirestore.resetForTests()
        FirebaseAuth.resetForTests()
    }

    @Test
    fun usernameChangeRefusesTakenNamesAndFreesTheOldOne() = runBlocking {
        val c = AppContainer(RuntimeEnvironment.getApplication())
        val bob = c.authRepository.signUpWithEmail("bob@example.com", "secret1", "Bob")
        c.firestore.getOrCreateUser(bob.uid, "Bob", "")
        // Bob is signed out before the second sign-up, so the signed-in user afterwards is Ann.
        c.authRepository.auth.signOut()
        val ann = c.authRepository.signUpWithEmail("ann@example.com", "secret1", "Ann")
        val me = c.firestore.getOrCreateUser(ann.uid, "Ann", "")

        // The refusal is caught rather than thrown so the test can check its message. It can also
        // check that Ann's stored name, derived from "Ann" as "ann", is unchanged.
        val refused = runCatching { c.profiles.updateUsername(me, "bob") }.exceptionOrNull()
        assertEquals("@bob is already taken.", refused?.message)
        assertEquals("ann", c.firestore.getUser(ann.uid)!!.username)

        c.profiles.updateUsername(me, "ann.k")
        assertEquals("ann.k", c.firestore.getUser(ann.uid)!!.username)
        // The old name is released by the change, and the new one is now held.
        assertTrue(c.firestore.isUsernameAvailable("ann"))
        assertFalse(c.firestore.isUsernameAvailable("ann.k"))
        // Keeping one's own name is no change, not a clash.
        c.profiles.updateUsername(c.firestore.getUser(ann.uid), "ann.k")
    }
}
