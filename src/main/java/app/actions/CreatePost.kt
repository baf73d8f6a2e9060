package app.actions

import app.di.AppContainer
import com.google.firebase.Timestamp
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Drink
import com.vallazo.app.data.model.PartyGroup
import com.vallazo.app.data.model.Post
import java.util.Date

/**
 * Builds the post [postForm] describes and saves it with FirestoreRepository.savePost. Only the
 * fields of [type] are stored: the card style for a note, the place for a location, the members as
 * the options of a "most likely" poll, the challenged members of a dare (none: an open challenge),
 * and the drink for notes and places. A stake above 0 on a poll or dare is stored with its end,
 * [durationHours] from now.
 */
suspend fun createPost(
    container: AppContainer,
    group: PartyGroup,
    author: AppUser,
    type: PostType,
    text: String,
    location: String,
    drink: Drink,
    asCard: Boolean,
    stake: Int,
    durationHours: Int,
    challengedIds: Set<String>,
    mentions: List<String>?,
    members: List<AppUser>,
) {
    val targets = when (type) {
        PostType.MOST_LIKELY -> members
        PostType.DARE -> members.filter { it.id in challengedIds }
        else -> emptyList()
    }
    val staked = stake > 0 && (type == PostType.MOST_LIKELY || type == PostType.DARE)
    val post = Post(
        id = container.firestore.postsCollection.document().id,
        groupId = group.id ?: "",
        groupName = group.name,
        authorId = author.id ?: "",
        authorName = author.displayName,
        authorPhotoURL = author.photoURL,
        drink = if (type == PostType.NOTE || type == PostType.LOCATION) drink.raw else Drink.NONE.raw,
        caption = text.take(280).ifEmpty { null },
        mentionedUsernames = mentions,
        kind = type.kind,
        noteStyle = if (type == PostType.NOTE && asCard) "card" else null,
        locationName = if (type == PostType.LOCATION) location else null,
        targetIds = targets.mapNotNull { it.id }.ifEmpty { null },
        targetNames = targets.map { it.displayName }.ifEmpty { null },
        points = if (staked) stake else null,
        endsAt = if (staked) Timestamp(Date(System.currentTimeMillis() + durationHours * 3_600_000L)) else null,
    )
    container.firestore.savePost(post)
}
