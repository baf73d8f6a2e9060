package app.feed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import app.theme.AppColors

/** Compose calls for this package's Java code, which cannot spell value classes such as Offset. */
@Composable
fun labelText(text: String, danger: Boolean) {
    if (danger) Text(text, color = AppColors.error) else Text(text)
}

/** The x of a boxed Offset (a pan step). */
fun offsetX(offset: Any): Float = (offset as Offset).x

/** The y of a boxed Offset (a pan step). */
fun offsetY(offset: Any): Float = (offset as Offset).y
