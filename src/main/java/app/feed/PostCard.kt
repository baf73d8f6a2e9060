package app.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.post.ui.PostContent
import app.theme.AppColors
import com.vallazo.app.TniteApp
import com.vallazo.app.data.model.Post
import com.vallazo.app.data.model.Vote
import kotlinx.coroutines.flow.flowOf
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A post without photo or video: its card (text, location, poll or challenge) and, unless the card
 * is drawn for [sharing], the votes of a poll or challenge; a settled challenge adds its note.
 */
@Composable
fun PostCard(post: Post, currentUserId: String, sharing: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PostContent(post, onClick)
        if (!sharing) {
            if (post.isPoll) renderPoll(post, currentUserId)
            if (post.isChallenge) renderChallenge(post, currentUserId)
        }
        if (post.settled == true) renderSettlement(post)
    }
}

/** The text of a text post. */
@Composable
fun renderText(post: Post) {
    PostDetailsContent(1, post)()
}

/** The place of a location post, with the caption that the post form stores beside it. */
@Composable
fun renderLocation(post: Post) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        PostDetailsContent(2, post)()
        post.caption?.takeIf { it.isNotBlank() }?.let {
            Text(it, color = AppColors.textPrimary, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** The question, icon and stake of a poll or challenge. */
@Composable
fun renderPollHeader(post: Post) {
    PostDetailsContent(3, post)()
}

/**
 * "Most likely" poll: one button per named member with the votes for them. A vote is stored as
 * type = the member's id and value = the voter's name; voting again replaces the earlier vote.
 */
@Composable
fun renderPoll(post: Post, currentUserId: String) {
    val ids = post.targetIds ?: emptyList()
    val names = post.targetNames ?: emptyList()
    val votes = postVotes(post)
    val vote = voteAction(post, currentUserId)
    val me = TniteApp.container.session.currentUser()?.displayName
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ids.forEachIndexed { i, id ->
            val mine = votes.any { it.type == id && it.value == me }
            renderCountButton(names.getOrElse(i) { "?" }, votes.count { it.type == id }, mine) { vote(id) }
        }
    }
}

/**
 * Challenge: who is challenged and until when, then "Done" and "Not done" with their votes.
 */
@Composable
fun renderChallenge(post: Post, currentUserId: String) {
    val votes = postVotes(post)
    val vote = voteAction(post, currentUserId)
    val me = TniteApp.container.session.currentUser()?.displayName
    val names = post.targetNames ?: emptyList()
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            if (names.isEmpty()) "Open challenge — anyone in the group can do it." else "Challenged: ${names.joinToString()}",
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.bodySmall
        )
        post.endsAt?.let { end ->
            Text(
                "Ends " + SimpleDateFormat("MMM d, h:mm a", Locale.getDefault()).format(end.toDate()),
                color = AppColors.textMuted,
                style = MaterialTheme.typography.bodySmall
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for ((type, label) in listOf("done" to "Done ✅", "not_done" to "Not done ❌")) {
                renderCountButton(label, votes.count { it.type == type }, votes.any { it.type == type && it.value == me }) { vote(type) }
            }
        }
    }
}

/** The note a settled challenge was closed with. */
@Composable
fun renderSettlement(post: Post) {
    Text(
        "Settled: " + (post.settlementNote ?: ""),
        color = AppColors.gold,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.bodyMedium
    )
}

/** A pill with a label and a count; the user's own choice is filled. */
@Composable
fun renderCountButton(label: String, count: Int, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.clip(RoundedCornerShape(50)).background(if (selected) AppColors.accent else AppColors.surfaceVariant)
            .clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(label, color = AppColors.textPrimary, fontWeight = FontWeight.Medium)
        Text(count.toString(), color = AppColors.textPrimary, fontWeight = FontWeight.Bold)
    }
}

/** The post's votes, live. */
@Composable
private fun postVotes(post: Post): List<Vote> {
    val firestore = TniteApp.container.firestore
    return remember(post.id) { post.id?.let { firestore.observeVotes(it) } ?: flowOf(emptyList()) }
        .collectAsState(emptyList()).value
}

/** Sends the signed-in user's vote for an option (ActionRunner kind 1). */
@Composable
private fun voteAction(post: Post, currentUserId: String): (String) -> Unit {
    val container = TniteApp.container
    val scope = rememberCoroutineScope()
    return { option ->
        val user = container.session.currentUser()
        val postId = post.id
        if (user != null && postId != null) ActionRunner(scope, container, postId, currentUserId.ifEmpty { null }, option, user)()
    }
}
