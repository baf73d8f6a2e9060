package app.home

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.invite.DeactivatedScreenContent

/** Compose calls for this package's Java code, which cannot spell value classes such as Color. */
fun getTransparent(): Long = Color.Transparent.value.toLong()

@Composable
fun homeScaffold(bottomBar: DeactivatedScreenContent, containerColor: Long, content: UserScreenContent) {
    Scaffold(bottomBar = { bottomBar() }, containerColor = Color(containerColor.toULong())) { padding -> content(padding) }
}
