package app.feed

import android.content.Context
import android.graphics.Rect
import android.view.autofill.AutofillManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.common.TappableLabel
import app.ui.components.roundedCard
import app.ui.icons.usedIcon
import app.ui.sheets.shareIcon
import app.ui.theme.Accent
import app.ui.theme.TextPrimary
import app.ui.theme.TextSecondary
import com.vallazo.app.data.model.InviteCode

// kind selects which of the merged lambda bodies runs
public class InviteCodeListLambda(
    @JvmField val kind: Int,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
  /**
   * Only the branch matching kind runs. Branches 0 and 1 read only the second argument, as a list
   * index. The else branch reads all four arguments as rectangle edges.
   */
  public override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?) {
    when (kind) {
      0 -> {
        val index: Int = (second as Number).toInt()
        // The index must be inside firstCapture's bounds, or this throws
        // IndexOutOfBoundsException. The element must be a String, or the cast fails.
        val name: String = (firstCapture as ArrayList<*>)[index] as String
        TappableLabel(name, secondCapture as (String) -> Unit)
      }
      1 -> {
        val index: Int = (second as Number).toInt()
        val context: Context = secondCapture as Context
        val inviteCode: InviteCode = (firstCapture as List<*>)[index] as InviteCode
        Row(
          modifier = Modifier.fillMaxWidth().roundedCard(18).padding(14.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Text(
            text = inviteCode.code,
            modifier = Modifier.weight(1.0f),
            color = TextPrimary.copy(alpha = if (inviteCode.isRedeemed) 0.5f else 1.0f),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.Monospace,
          )
          // A redeemed code gets a label with no click handler, so this row never offers sharing
          // for a used code.
          if (inviteCode.isRedeemed) {
            Row(verticalAlignment = Alignment.CenterVertically) {
              Icon(
                imageVector = usedIcon(),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = TextSecondary,
              )
              Text(
                text = " Used",
                color = TextSecondary,
                style = MaterialTheme.typography.labelMedium,
              )
            }
          } else {
            Row(
              modifier = Modifier.clip(CircleShape)
                .background(Accent.copy(alpha = 0.55f), RectangleShape)
                .clickable(onClick = {
                  shareInviteCode(context, inviteCode)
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
      else -> {
        val left: Int = (first as Number).toInt()
        val top: Int = (second as Number).toInt()
        val right: Int = (third as Number).toInt()
        val bottom: Int = (fourth as Number).toInt()
        val autofill: W0.b_2 = firstCapture as W0.b_2
        // The rect is updated in place before it is passed on. For example, edges 0, 0, 100, 40
        // give a 100 by 40 rect.
        autofill.f.set(left, top, right, bottom)
        val holder: A.p_2 = autofill.a
        val view: v1.v_2 = autofill.c
        val semanticsId: Int = (secondCapture as u1.G_2).b
        // This is the same object as autofill.f, so it already holds the bounds just set.
        val rect: Rect = autofill.f
        (holder.b as AutofillManager).requestAutofill(view, semanticsId, rect)
      }
    }
  }
}
