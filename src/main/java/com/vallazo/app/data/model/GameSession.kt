/*
 * Maps one game-session Firestore document, keeping game type, status and spice level as raw
 * strings; the @Exclude getters derive typed and sorted views from them on each read and are left
 * out of writes.
 */
package com.vallazo.app.data.model

import androidx.annotation.Keep
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentId
import com.google.firebase.firestore.Exclude

@Keep
data class GameSession(
    @DocumentId var id: String? = null,
    var groupId: String = "",
    var groupName: String = "",
    var gameType: String = GameType.MOST_LIKELY.raw,
    var hostId: String = "",
    var hostName: String = "",
    var status: String = "lobby",
    var spiceLevel: String = "chill",

    var playerIds: List<String> = emptyList(),
    var playerNames: Map<String, String> = emptyMap(),

    var deckSeed: Int = 0,
    var roundIndex: Int = 0,
    var roundPrompt: String? = null,
    var roundRevealed: Boolean = false,
    var roundPlayerIds: List<String> = emptyList(),

    var scores: Map<String, Int> = emptyMap(),

    var createdAt: Timestamp = Timestamp.now(),
    var endedAt: Timestamp? = null,
) {
    @get:Exclude val phase: GamePhase get() = GamePhase.from(status)
    @get:Exclude val type: GameType get() = GameType.from(gameType)
    @get:Exclude val isSpicy: Boolean get() = spiceLevel == "spicy"
    /**
     * Ids missing from playerNames fall back to "Player", then the list is sorted
     * case-insensitively by name, so ids [a, b] with names {b: "Zed"} give [(a, Player), (b,
     * Zed)].
     */
    @get:Exclude val orderedPlayers: List<Pair<String, String>>
        get() = playerIds.map { it to (playerNames[it] ?: "Player") }.sortedBy { it.second.lowercase() }
}
