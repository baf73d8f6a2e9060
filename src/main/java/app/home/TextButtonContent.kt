/*
 * Holds button labels as enum entries whose composable lambdas need a RowScope receiver, which
 * matches a TextButton's content slot. Calling an entry with that scope, as Onboarding does with
 * SkipButton(this), draws its text there. SignOutAltButton and SignOutButton currently draw
 * identical labels.
 */
package app.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppColors

/**
 * Each entry draws a button label inside a RowScope, such as a TextButton's content, as Onboarding
 * does with SkipButton.
 */
enum class TextButtonContent(private vararg val actions: @Composable RowScope.() -> Unit) {
	SkipButton(
		{ Text("Skip", color = AppColors.textMuted, fontWeight = FontWeight.Bold) }),
	NotNowButton(
		{ Text("Not now") }),
	LetsGoButton(
		{ Text("Let's go", color = AppColors.accent) }),
	BrowseGroupsButton(
		{ Text("Browse groups", color = AppColors.accent) }),
	SignOutAltButton(
		{ Text("Sign out", color = AppColors.textMuted) }),
	SignOutButton(
		{ Text("Sign out", color = AppColors.textMuted) }),
	SignOutFooterButton(
		{ Text("Sign out", color = AppColors.textMuted, style = MaterialTheme.typography.bodySmall) }),
	;

	@Composable
	operator fun invoke(scope: RowScope) {
		actions.forEach { action ->
			scope.action()
		}
	}
}
