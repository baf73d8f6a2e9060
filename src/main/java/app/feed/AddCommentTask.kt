package app.feed

import androidx.compose.runtime.MutableState
import app.di.AppContainer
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
        val mentions = extractMentions(text)
        repo.firestore.addComment(
            postId,
            Comment(
                userId = userId,
                userName = user.displayName,
                userPhotoURL = user.photoURL,
                text = text,
                mentionedUsernames = mentions
            )
        )
    } finally {
        // Failures and cancellation go on to the caller once the sending flag is reset.
        sending.value = false
    }
}

// Returns the distinct @handles mentioned in the text, or null when there are none
internal fun extractMentions(text: String): List<String>? {
    // Handles are 2 to 30 letters, digits, dots or underscores, matched in any case, then
    // lowercased and de-duplicated. For example, "@Ann hi @ann @x" gives ["ann"], because "@x" is
    // too short. A handle longer than 30 characters yields only its first 30.
    val regex = Regex("@([a-z0-9._]{2,30})", RegexOption.IGNORE_CASE)
    val matches = regex.findAll(text)
        .map { it.groupValues[1] }
        .map { it.lowercase() }
        .distinct()
        .toList()
    // The empty list becomes null, so callers get null rather than an empty list when the text has
    // no mentions.
    return matches.ifEmpty { null }
}
