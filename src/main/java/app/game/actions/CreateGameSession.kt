/*
 * Builds a new GameSession from the lobby's selections, with the current user as host and only
 * player. It writes the session through Firestore and reports the result through the given states
 * and callback.
 */
package app.game.actions

import app.di.AppContainer
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.GameSession
import com.vallazo.app.data.model.GameType
import com.vallazo.app.data.model.PartyGroup
import androidx.compose.runtime.MutableState

suspend fun CreateGameSession(
    groupId: String,
    group: PartyGroup,
    userId: String,
    user: AppUser,
    onCreated: (GameSession) -> Unit,
    isLoading: MutableState<Boolean>,
    error: MutableState<String?>,
    selectedGameType: MutableState<GameType>,
    spicy: MutableState<Boolean>,
    container: AppContainer
) {
    isLoading.value = true
    error.value = null
    // deckSeed is a random integer from 1 to 1,000,000, and AdvanceRound later passes it to
    // questionDeck.promptsFor.
    val game = GameSession(
        groupId = groupId,
        groupName = group.name,
        gameType = selectedGameType.value.raw,
        hostId = userId,
        hostName = user.displayName,
        spiceLevel = if (spicy.value) "spicy" else "chill",
        playerIds = listOf(userId),
        playerNames = mapOf(userId to user.displayName),
        deckSeed = (1..1000000).random(),
    )
    // Any thrown error becomes null, so it takes the failure path below.
    val created = try {
        container.firestore.createGameSession(game)
    } catch (e: Throwable) { null }
    // On success isLoading stays true and onCreated takes over from here.
    if (created != null) {
        onCreated(created)
    } else {
        error.value = "Couldn't start the game. Try again."
        isLoading.value = false
    }
}
