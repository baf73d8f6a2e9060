/*
 * Renders two kinds of feed entries from lists addressed by index. The person row looks up its
 * user in an observed map and shows an avatar, a name, an optional @username and the person's
 * emojis. A tap on the row hands the whole PersonRow to onClick. The post tile is a square cropped
 * image with a play badge for videos. It runs the DeletePostCoroutine block once per post id and
 * reports taps by index.
 */
package app.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.components.Avatar
import app.components.surfaceCard
import app.theme.AppColors
import app.ui.group.DeletePostCoroutine
import coil3.compose.AsyncImage
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Post
import kotlinx.coroutines.CoroutineScope

/**
 * index must lie within people. A user missing from the map still renders, using fallback text.
 */
@Composable
fun LazyItemScope.FeedItemContent(

    people: List<PersonRow>,

    index: Int,

    users: State<Map<String, AppUser>>,

    onClick: (PersonRow) -> Unit

) {
    val person = people[index]
    // Reading users.value during composition subscribes this row to the State, so it recomposes
    // when the map is replaced.
    val user = users.value[person.userId]

    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .surfaceCard(18.dp)
                .clickable { onClick(person) }
                .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(
            photoUrl = user?.photoURL,
            name = user?.displayName ?: "",
            size = 42.dp
        )

        Column(
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f)
        ) {
            // Unknown users show "Someone" here, but the Avatar above gets an empty name.
            Text(
                text = user?.displayName ?: "Someone",
                color = AppColors.textPrimary,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleSmall
            )

            // The handle line appears only when username is non-null and non-empty. For example, a
            // username of abc renders as @abc.
            user?.username
                ?.takeIf { it.isNotEmpty() }
                ?.let {

                    Text(
                        text = "@$it",
                        color = AppColors.textSecondary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
        }

        ReactionsBar(
            emojis = person.emojis
        )
    }
}
@Composable
fun FeedItemContent(

    posts: ArrayList<Post>,

    index: Int,

    viewModel: FeedViewModel,

    onClick: (Int) -> Unit

) {
    val post = posts[index]
    // Keyed on post.id: the block runs when the tile first appears and is cancelled when it leaves
    // composition. It restarts if the post at this index has a different id.
    LaunchedEffect(post.id) {
        (DeletePostCoroutine(viewModel, post, null) as suspend CoroutineScope.() -> Unit)(this)
    }
    // Clip comes before background, so the fill takes the 3dp rounded corners. onClick receives
    // the position, not the Post.
    Box(
        modifier =
            Modifier
                .aspectRatio(1f)
                .clip(RoundedCornerShape(3.dp))
                .background(AppColors.surface)
                .clickable { onClick(index) }
    ) {
        AsyncImage(
            post.imageURL,
            null,
            Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Videos get a 30dp translucent black circle with a white play icon centred over the
        // image.
        if (post.isVideo)
            Box(
                modifier =
                    Modifier
                        .align(Alignment.Center)
                        .size(30.dp)
                        .clip(CircleShape)
                        .background(Color.Black.copy(alpha = 0.45f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = playIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = Color.White
                )
            }
    }
}
