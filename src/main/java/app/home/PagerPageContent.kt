/*
 * Draws one pager page from FEATURES: a large icon, a centered display-font title, and each bullet
 * as a dimmed centered line. All content sits in a full-size column, centered both ways with
 * horizontal padding.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.theme.AppFonts

@Composable
private fun PagerPageContent(page: Int) {
    // page must be a valid index into FEATURES, or indexing throws.
    val feature = FEATURES[page]
    Column(
        Modifier.fillMaxSize().padding(horizontal = 36.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(feature.icon, fontSize = 80.sp)
        // Vertical padding of 18 dp separates the title from the icon above and the bullets below.
        Text(feature.title, fontFamily = AppFonts.display, color = AppColors.textPrimary,
            fontSize = 38.sp, textAlign = TextAlign.Center,
            modifier = Modifier.padding(vertical = 18.dp))
        // Bullets render in list order; an empty list leaves only the icon and title.
        feature.bullets.forEach {
            Text(it, style = MaterialTheme.typography.bodyLarge,
                color = AppColors.textPrimary.copy(alpha = 0.8f),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(vertical = 6.dp))
        }
    }
}
