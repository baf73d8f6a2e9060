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
import app.theme.AppFonts.display as CinzelDecorative
import app.theme.AppColors.textPrimary as TextPrimary

@Composable
private fun PagerPageContent(page: Int) {
    // page must be a valid index into FEATURES, or this throws IndexOutOfBoundsException.
    val f = FEATURES[page]
    Column(
        Modifier.fillMaxSize().padding(horizontal = 36.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The icon is a string drawn as 80sp text, not an image.
        Text(f.icon, fontSize = 80.sp)
        Text(f.title, fontFamily = CinzelDecorative, color = TextPrimary,
            fontSize = 38.sp, textAlign = TextAlign.Center,
            modifier = Modifier.padding(vertical = 18.dp))
        // Each bullet gets its own Text; an empty list shows only the icon and title.
        f.bullets.forEach {
            // Bullets use 80% alpha so they read as secondary to the title.
            Text(it, style = MaterialTheme.typography.bodyLarge,
                color = TextPrimary.copy(alpha = 0.8f),
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(vertical = 6.dp))
        }
    }
}
