package app.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/** The app's one palette. */
object AppColors {
    val background = Color(0xFF120C1C)
    val surface = Color(0xFF221A30)
    val surfaceVariant = Color(0xFF322840)
    val accent = Color(0xFFFF4F8B)
    val secondary = Color(0xFF8E6CFF)
    val textPrimary = Color(0xFFFFFFFF)
    val textSecondary = Color(0xFFC9BFD8)
    val textMuted = Color(0xFF9A90AB)
    val error = Color(0xFFFF5A5F)
    val success = Color(0xFF3DD68C)
    val gold = Color(0xFFFFC53D)
    val border = Color(0xFF40364F)
    val backdrop = Color(0x99000000)
    val gradientStart = Color(0xFF2B0F4C)
    val gradientMid = Color(0xFF5A1650)
}

object AppFonts {
    /** Titles and the brand name. */
    val display: FontFamily = FontFamily.Serif
}

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = darkColorScheme(
            primary = AppColors.accent,
            secondary = AppColors.secondary,
            background = AppColors.background,
            surface = AppColors.surface,
            surfaceVariant = AppColors.surfaceVariant,
            onBackground = AppColors.textPrimary,
            onSurface = AppColors.textPrimary,
            onSurfaceVariant = AppColors.textSecondary,
            error = AppColors.error,
        ),
    ) {
        // The screens are drawn on ScreenFrame, not a Surface, so text that sets no colour of its
        // own takes the theme's primary text colour from here.
        CompositionLocalProvider(LocalContentColor provides AppColors.textPrimary, content = content)
    }
}

/** The full-screen mesh background that the app's screens are drawn on. */
@Composable
fun ScreenFrame(modifier: Modifier? = null, content: @Composable BoxScope.() -> Unit) {
    Box(
        modifier = (modifier ?: Modifier).fillMaxSize().background(
            Brush.verticalGradient(listOf(AppColors.gradientStart, AppColors.gradientMid, AppColors.background))
        ),
        content = content
    )
}
