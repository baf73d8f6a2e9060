package app.di

import android.content.Context
import app.firestore.listeners.AuthRepository
import app.firestore.listeners.CloudFunctionsClient
import app.firestore.listeners.FirestoreRepository
import app.firestore.listeners.MediaUploader
import app.functions.stub.FunctionsServer
import com.google.firebase.FirebaseApp
import app.links.PendingLinks
import app.prefs.TutorialPrefs
import com.vallazo.app.data.model.AppUser
import kotlinx.coroutines.flow.MutableStateFlow

/** The app's one container: each real object once, created by [com.vallazo.app.TniteApp]. */
class AppContainer(context: Context) {
    init {
        // Storage keeps its files under this context's files dir.
        FirebaseApp.initializeApp(context)
    }

    @JvmField val contextHolder = ContextHolder(context.applicationContext)
    @JvmField val authRepository = AuthRepository()
    @JvmField val firestore = FirestoreRepository()
    // The Cloud Functions stand-in on this machine's loopback address.
    @JvmField val functions = CloudFunctionsClient(FunctionsServer.baseUrl())
    @JvmField val uploader = MediaUploader()
    @JvmField val session = Session(authRepository)
    @JvmField val pushTokens = PushTokens(firestore)
    @JvmField val tutorialPrefs = TutorialPrefs(contextHolder.context)
    @JvmField val refreshSignals = RefreshSignals()
    @JvmField val pendingLinks = PendingLinks()
    @JvmField val groups = Groups(this)
    @JvmField val posts = Posts(this)
    @JvmField val profiles = Profiles(this)
    @JvmField val questionDeck = QuestionDeck()
}

class ContextHolder(@JvmField val context: Context)

/** Who is signed in: the auth user's id, and the user document the root loaded for it. */
class Session(private val authRepository: AuthRepository) {
    val user = MutableStateFlow<AppUser?>(null)

    fun currentUid(): String? = authRepository.auth.currentUser?.uid

    fun currentUser(): AppUser? = user.value?.takeIf { it.id == currentUid() }
}

/** Bumped to make the root load the signed-in user again ("Try again"). */
class RefreshSignals {
    @JvmField val counter = MutableStateFlow(0)
}
