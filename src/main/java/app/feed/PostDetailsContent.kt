/*
 * Draws one section of a post's details as Compose text, chosen by the section index. Section 0 is
 * the block label, 1 the caption, and 2 the location under an icon. Any other index shows an icon,
 * the caption and, for some posts, a stake line. The post is only read; missing text fields get
 * fallbacks.
 */
package app.feed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import com.vallazo.app.data.model.Post

class PostDetailsContent(private val section: Int, private val post: Post) {

    @Composable
    operator fun invoke() {
        // Only 0, 1 and 2 have their own branches, so a section such as 5 or -1 falls to the else
        // branch.
        when (section) {
            // Section 0 is the block label, drawn in the error colour. PostMenuContent2 also uses
            // it as a menu item's text.
            0 ->
                Text("Block ${post.authorName}", color = AppColors.error)
            // The caption is cut to seven lines with an ellipsis. A null caption shows as empty
            // text.
            1 ->
                Text(
                    post.caption ?: "",
                    color = Color.White,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 7,
                )
            2 -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text("\uD83D\uDCCD", fontSize = 40.sp)
                Spacer(Modifier.height(8.dp))
                // A null location shows a fixed fallback phrase instead, cut to three lines.
                Text(
                    post.locationName ?: "Somewhere out there",
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }
            else -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // The icon depends on isPoll, so poll posts get a different glyph from other
                // posts.
                Text(if (post.isPoll) "\uD83D\uDCCA" else "\uD83C\uDFAF", fontSize = 34.sp)
                Spacer(Modifier.height(8.dp))
                // This is the same caption as in section 1, but at 19 sp and cut to four lines.
                Text(
                    post.caption ?: "",
                    color = Color.White,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 4,
                )
                // The stake line and its spacer appear only for a positive stake. A stake of 0
                // hides both, while a stake of 5 reads "5 Aura on the line".
                if (post.stake > 0) {
                    Spacer(Modifier.height(6.dp))
                    Text(
                        "✨ ${post.stake} Aura on the line",
                        fontSize = 13.sp, fontWeight = FontWeight.Medium,
                        color = Color.White.copy(alpha = 0.85f),
                    )
                }
            }
        }
    }
}
