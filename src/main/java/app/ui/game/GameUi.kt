package app.ui.game

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.components.surfaceCard
import app.di.AppContainer
import app.theme.AppColors
import com.vallazo.app.data.model.GameAnswer
import com.vallazo.app.data.model.GameDare
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.GameType
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import app.feed.AuthorData
import app.feed.FeedViewModel
import app.groups.PostsDialog
import app.invite.PostGridContent
import app.theme.ScreenFrame
import com.vallazo.app.TniteApp
import com.vallazo.app.data.model.AppUser

/**
 * Adds the points of [results] (the round's answers, or the dealt dares) to the session's scores,
 * when [score], and writes them: with [end] the game ends, otherwise the round is revealed.
 * Most likely: the most voted player(s) win a point. Never have I ever: a point for each "have".
 * Dare pool: a point for each dare done.
 */
suspend fun saveRoundResults(
    score: Boolean,
    end: Boolean,
    container: AppContainer,
    gameId: String,
    session: GameSession,
    results: ArrayList<*>,
) {
    val scores = LinkedHashMap<String, Int>(session.scores)
    if (score) {
        val points = LinkedHashMap<String, Int>()
        when (session.type) {
            GameType.MOST_LIKELY -> {
                val votes = results.filterIsInstance<GameAnswer>().mapNotNull { it.targetId }
                    .groupingBy { it }.eachCount()
                val top = votes.values.maxOrNull() ?: 0
                votes.filter { it.value == top }.keys.forEach { points[it] = 1 }
            }
            GameType.NEVER_EVER -> results.filterIsInstance<GameAnswer>()
                .filter { it.choice == "have" }
                .forEach { points[it.uid] = (points[it.uid] ?: 0) + 1 }
            GameType.DARES -> results.filterIsInstance<GameDare>()
                .filter { it.outcome == "done" && it.assignedTo != null }
                .forEach { points[it.assignedTo!!] = (points[it.assignedTo!!] ?: 0) + 1 }
            GameType.DECK -> {}
        }
        points.forEach { (uid, p) -> scores[uid] = (scores[uid] ?: 0) + p }
    }
    if (end) {
        container.firestore.endGame(gameId, scores)
    } else {
        container.firestore.revealRoundScores(gameId, scores)
    }
}

/** "ROUND N" over the lead-in and the prompt read as one line. */
@Composable
fun RoundHeader(round: Int, leadIn: String, prompt: String) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            "ROUND $round",
            color = AppColors.accent,
            fontWeight = FontWeight.ExtraBold,
            style = MaterialTheme.typography.labelMedium,
        )
        Text(
            listOf(leadIn, prompt).filter { it.isNotEmpty() }.joinToString(" "),
            modifier = Modifier.padding(top = 8.dp),
            color = AppColors.textPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge,
        )
    }
}

/** A card to pick; the accent border marks the selected one. */
@Composable
fun SelectableCard(title: String, subtitle: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .surfaceCard(16.dp)
            .then(if (selected) Modifier.border(BorderStroke(2.dp, AppColors.accent), RoundedCornerShape(16.dp)) else Modifier)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(14.dp),
    ) {
        Text(title, color = AppColors.textPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
        Text(subtitle, color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
    }
}

/** The running scores, highest first. */
@Composable
fun ScoreBoard(session: GameSession) {
    val rows = session.orderedPlayers.map { (id, name) -> name to (session.scores[id] ?: 0) }
        .sortedByDescending { it.second }
    Column(
        modifier = Modifier.fillMaxWidth().surfaceCard(16.dp).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text("Scores", color = AppColors.textSecondary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
        rows.forEach { (name, score) ->
            Row(Modifier.fillMaxWidth()) {
                Text(name, modifier = Modifier.weight(1f), color = AppColors.textPrimary)
                Text("$score", color = AppColors.gold, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** A pill with an emoji and a label; filled with the accent colour when [selected]. */
@Composable
fun Chip(emoji: String, label: String, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(50))
            .background(if (selected) AppColors.accent else AppColors.surfaceVariant)
            .clickable(enabled = enabled, onClick = onClick)
            .alpha(if (enabled || selected) 1f else 0.6f)
            .padding(horizontal = 18.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(emoji)
        Text(label, color = AppColors.textPrimary, fontWeight = FontWeight.Bold)
    }
}

/**
 * Another user's profile over the screen: their header and the photos they shared in groups
 * [currentUser] is in. A photo opens the posts viewer, where a person can be opened in turn.
 */
@Composable
fun UserProfileSheet(userId: String, currentUser: AppUser?, onOpenUser: (String) -> Unit, onDismiss: () -> Unit) {
    val container = TniteApp.container
    val user = remember(userId) { mutableStateOf<AppUser?>(null) }
    LaunchedEffect(userId) { user.value = runCatching { container.firestore.getUser(userId) }.getOrNull() }
    val groupIds = currentUser?.groupIds.orEmpty()
    val viewModel: FeedViewModel = viewModel(key = "author-$userId-${groupIds.hashCode()}") {
        FeedViewModel(container.firestore, AuthorData(userId, groupIds))
    }
    LaunchedEffect(viewModel) { viewModel.refresh() }
    val selectedIndex = remember(userId) { mutableStateOf(-1) }
    val showPhoto = remember(userId) { mutableStateOf(false) }
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        ScreenFrame {
            PostGridContent(viewModel, selectedIndex, showPhoto, user, onDismiss, ArrayList(viewModel.posts.filter { !it.isMedialess }))
        }
    }
    if (selectedIndex.value >= 0) {
        PostsDialog(viewModel.posts, selectedIndex.value, null, { selectedIndex.value = -1 }, onOpenUser)
    }
}
