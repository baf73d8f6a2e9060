/*
 * Holds the shared look of the app's controls: buttons, text fields, avatars, a card modifier and
 * the sign-in screen's extras. Each piece wraps a Material 3 component and fixes its shape, size
 * and AppColors, so screens pass only content and callbacks. Nothing here keeps state; values come
 * in as parameters and events go out through the caller's lambdas. AuthWidgets groups the sign-in
 * pieces so they are reached through one object.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import coil3.compose.AsyncImage

/** The app's button: filled accent, or outlined when [secondary]; a spinner replaces the text while [isLoading]. */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    secondary: Boolean = false,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    // A 50 percent corner radius turns the 52 dp high button into a pill.
    val shape = RoundedCornerShape(50)
    val content: @Composable () -> Unit = {
        if (isLoading) {
            // 20 dp keeps the spinner inside the 52 dp height, so the button does not change size
            // while loading.
            CircularProgressIndicator(Modifier.size(20.dp), color = AppColors.textPrimary, strokeWidth = 2.dp)
        } else {
            Text(text, fontWeight = FontWeight.Bold, fontSize = 16.sp)
        }
    }
    // Both branches share the shape, height and content, so only the button type and colours
    // differ.
    if (secondary) {
        // Loading also disables the button, so taps during a request are ignored; enabled false
        // with isLoading false just greys it.
        OutlinedButton(
            onClick = onClick, modifier = modifier.fillMaxWidth().height(52.dp), enabled = enabled && !isLoading, shape = shape,
            colors = ButtonDefaults.outlinedButtonColors(contentColor = AppColors.textPrimary)
        ) { content() }
    } else {
        // Disabled colours are set explicitly, so a disabled filled button uses surfaceVariant and
        // the muted text colour.
        Button(
            onClick = onClick, modifier = modifier.fillMaxWidth().height(52.dp), enabled = enabled && !isLoading, shape = shape,
            colors = ButtonDefaults.buttonColors(
                containerColor = AppColors.accent, contentColor = Color.White,
                disabledContainerColor = AppColors.surfaceVariant, disabledContentColor = AppColors.textMuted
            )
        ) { content() }
    }
}

/** The app's text field; [placeholder] shows while it is empty. */
@Composable
fun AppTextField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    isPassword: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    textStyle: TextStyle? = null,
    singleLine: Boolean = true,
) {
    // Transparent indicator colours hide the underline, and the 16 dp clip rounds the filled
    // surface.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)),
        textStyle = textStyle ?: TextStyle(fontSize = 16.sp),
        placeholder = { Text(placeholder, color = AppColors.textMuted) },
        leadingIcon = leadingIcon?.let { icon -> { Icon(icon, contentDescription = null, tint = AppColors.textMuted) } },
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = AppColors.surface,
            unfocusedContainerColor = AppColors.surface,
            focusedTextColor = AppColors.textPrimary,
            unfocusedTextColor = AppColors.textPrimary,
            cursorColor = AppColors.accent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        )
    )
}

/** A round profile photo, or the first letter of [name] when there is no photo. */
@Composable
fun Avatar(photoUrl: String?, name: String?, size: Dp, modifier: Modifier = Modifier) {
    // Clipping to the circle before the background makes the placeholder a round disc in
    // surfaceVariant.
    Box(
        modifier = modifier.size(size).clip(CircleShape).background(AppColors.surfaceVariant),
        contentAlignment = Alignment.Center
    ) {
        // Both a null and an empty url fall back to the letter.
        if (photoUrl.isNullOrEmpty()) {
            // For "  ana" the letter is "A"; a null or blank name gives "?". The font is 42
            // percent of the size, about 18.5 sp for a 44 dp avatar.
            Text(
                name?.trim()?.firstOrNull()?.uppercase() ?: "?",
                color = AppColors.textPrimary,
                fontWeight = FontWeight.Bold,
                fontSize = (size.value * 0.42f).sp
            )
        } else {
            // With a photo, the name becomes the content description and Crop fills the circle
            // without stretching.
            AsyncImage(photoUrl, contentDescription = name, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
    }
}

/** The card look: a rounded surface with a thin border. */
fun Modifier.surfaceCard(radius: Dp): Modifier =
    clip(RoundedCornerShape(radius)).background(AppColors.surface).border(1.dp, AppColors.border, RoundedCornerShape(radius))

/** The pieces of the sign-in screen that no other screen uses. */
object AuthWidgets {
    @Composable
    fun authDivider(modifier: Modifier = Modifier) {
        // Two dividers with equal weight share the width left around "or", so the word stays
        // centred.
        Row(modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            HorizontalDivider(Modifier.weight(1f), color = AppColors.border)
            Text("or", Modifier.padding(horizontal = 12.dp), color = AppColors.textMuted)
            HorizontalDivider(Modifier.weight(1f), color = AppColors.border)
        }
    }

    @Composable
    fun googleSignInButton(modifier: Modifier = Modifier, enabled: Boolean, onClick: () -> Unit) {
        // A white container with dark text sets this button apart from the app's accent buttons.
        OutlinedButton(
            onClick = onClick, modifier = modifier.fillMaxWidth().height(52.dp), enabled = enabled, shape = RoundedCornerShape(50),
            colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.White, contentColor = Color(0xFF1F1F1F))
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("G", color = Color(0xFF4285F4), fontWeight = FontWeight.Bold, fontSize = 18.sp)
                Text("Continue with Google", fontWeight = FontWeight.SemiBold)
            }
        }
    }

    /** Covers the screen with a dimmed spinner that swallows taps while [visible]. */
    @Composable
    fun loadingOverlay(visible: Boolean) {
        // When not visible nothing is composed, so no layer blocks input.
        if (visible) {
            Box(
                Modifier.fillMaxSize().background(AppColors.backdrop).clickable(enabled = true) {},
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = AppColors.accent)
            }
        }
    }
}
