/*
 * Draws a post's overlay inside an enclosing Box: a black vertical gradient over the whole area,
 * then a padded column with the author row on top, the content, an optional caption and an
 * optional drink chip centered below it, and the brand title at the bottom. As a BoxScope
 * extension it must be called inside a Box, and both layers fill that Box. Only the content
 * receives the tap callback.
 */
package app.post.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallazo.app.data.model.Drink
import com.vallazo.app.data.model.Post

@Composable
fun BoxScope.PostCard(
    post: Post,
    onTap: () -> Unit,
) {
    // Darkening overlay so the text stays readable on top of the photo.
    Box(
        modifier = Modifier.fillMaxSize().background(
            Brush.verticalGradient(
                0.0f to Color.Black.copy(alpha = 0.45f),
                0.45f to Color.Black.copy(alpha = 0.18f),
                1.0f to Color.Black.copy(alpha = 0.72f),
            )
        )
    )
    // Declared after the gradient Box, so it is drawn above the overlay.
    Column(
        modifier = Modifier.fillMaxSize().padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        PostAuthorRow(post)
        // Weight 1 gives this column all height left after the author row and brand title, which
        // pushes those two to the edges and centers the content between them.
        Column(
            modifier = Modifier.weight(1.0f).fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            PostContent(post, onTap)
            val caption = post.caption
            // Text posts never show a caption, and a null or blank caption such as "  " also skips
            // its 12dp spacer. The caption is read into a local so the null check can smart-cast
            // it.
            if (!post.isText && caption != null && !caption.isBlank()) {
                Spacer(Modifier.height(12.dp))
                Text(
                    text = caption,
                    color = Color.White.copy(alpha = 0.92f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }
            // Drink.NONE hides both the chip and its spacer.
            val drink = Drink.from(post.drink)
            if (drink != Drink.NONE) {
                Spacer(Modifier.height(12.dp))
                // The 999dp radius is larger than the chip's height, so the clip rounds the ends
                // into a pill.
                Text(
                    text = "${drink.emoji} ${drink.label}",
                    modifier = Modifier
                        .clip(RoundedCornerShape(999.dp))
                        .background(Color.White.copy(alpha = 0.14f))
                        .padding(horizontal = 12.dp, vertical = 5.dp),
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
        BrandTitle()
    }
}
