/*
 * Composes one lazy-list item for one of two item kinds, chosen by kind: a picker cell for a name,
 * or a card for an invite code. The scope argument is ignored, and items and secondCapture are
 * cast to whatever the branch for kind expects. For kind 0, secondCapture is the selection
 * callback given to PickerCell. For kind 1, it is the Android Context that a MultiActionRunnable
 * receives when the Share chip is clicked.
 */
package app.feed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.surfaceCard
import app.home.shareIcon
import app.theme.AppColors
import app.ui.party.PartyScreens.PickerCell
import com.vallazo.app.data.model.InviteCode

// kind selects which of the bodies below runs
public class InviteCodeListLambda(
    @JvmField val kind: Int,
    @JvmField val items: Any?,
    @JvmField val secondCapture: Any?,
) {
  /**
   * Only the branch matching kind runs. Branches 0 and 1 are item content: they read only the
   * second argument, as a list index.
   */
  @Composable
  public operator fun invoke(scope: Any?, second: Any?) {
    // There is no else branch, so any kind other than 0 or 1 composes nothing.
    when (kind) {
      0 -> {
        // The index is cast to Number and truncated with toInt, so a Long such as 2L reads as 2. A
        // non-number throws ClassCastException.
        val index: Int = (second as Number).toInt()
        // The index must be inside the bounds of items, or this throws
        // IndexOutOfBoundsException. The element must be a String, or the cast fails.
        val name: String = (items as ArrayList<*>)[index] as String
        // secondCapture must be a one-argument function, or this cast throws.
        PickerCell(name, secondCapture as (String) -> Unit)
      }
      // Here items is read as any List, not only an ArrayList as in branch 0.
      1 -> {
        val index: Int = (second as Number).toInt()
        val context: Context = secondCapture as Context
        // The index must lie within items and the element must be an InviteCode, or an exception
        // is thrown.
        val inviteCode: InviteCode = (items as List<*>)[index] as InviteCode
        Row(
          modifier = Modifier.fillMaxWidth().surfaceCard(18.dp).padding(14.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // A redeemed code is dimmed by drawing it at alpha 0.5, while an unredeemed code stays
          // at alpha 1.0.
          Text(
            text = inviteCode.code,
            modifier = Modifier.weight(1.0f),
            color = AppColors.textPrimary.copy(alpha = if (inviteCode.isRedeemed) 0.5f else 1.0f),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace,
          )
          // A redeemed code gets a static Used label with no click handler, so only unredeemed
          // codes offer the Share chip below.
          if (inviteCode.isRedeemed) {
            Row(verticalAlignment = Alignment.CenterVertically) {
              Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = AppColors.textSecondary,
              )
              Text(
                text = " Used",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.labelMedium,
              )
            }
          } else {
            // The clip comes before background and clickable, so both the tint and the press
            // ripple stay inside the circle. The padding comes after clickable, so the padded area
            // is tappable too. A click builds a MultiActionRunnable with kind -1, the code and the
            // context, and invokes it at once.
            Row(
              modifier = Modifier.clip(CircleShape)
                .background(AppColors.accent.copy(alpha = 0.55f), RectangleShape)
                .clickable(onClick = {
                  MultiActionRunnable(-1, inviteCode, context).invoke()
                })
                .padding(horizontal = 12.dp, vertical = 7.dp),
              verticalAlignment = Alignment.CenterVertically,
            ) {
              Icon(
                imageVector = shareIcon(),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = Color.White,
              )
              // The leading space in the label separates it from the icon, as no Spacer sits
              // between them.
              Text(
                text = " Share",
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelMedium,
              )
            }
          }
        }
      }
    }
  }
}
