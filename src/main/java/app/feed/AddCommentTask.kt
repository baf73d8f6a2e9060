package app.feed

import androidx.compose.runtime.MutableState
import app.di.AppContainer
import app.ui.party.PartyScreens
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Comment

suspend fun addCommentTask(
    sending: MutableState<Boolean>,
    repo: AppContainer,
    postId: String,
    userId: String,
    user: AppUser,
    text: String
) {
    // ActionRunner kind 0 refuses to send while this is true, so a second send is blocked until
    // this call ends.
    sending.value = true
    try {
        val mentions = PartyScreens.extractMentions(text)
        repo.repository.addComment(
            postId,
            Comment(
                userId = userId,
                userName = user.displayName,
                userPhoto = user.photoURL,
                text = text,
                mentions = if (mentions.isEmpty()) null else mentions
            )
        )
    } catch (e: Throwable) {
        // Failures are ignored; the sending flag is reset below.
    }
    sending.value = false
}
