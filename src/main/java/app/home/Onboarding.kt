/*
 * Builds two onboarding sheets: a swipeable intro carousel driven by FEATURES, and a closed-beta
 * invite explainer. WelcomeFlowSheet creates the pager state and a coroutine scope and hands both
 * to WelcomeFlowContent inside ModalSheetContent. The content reads the pager's current page to
 * pick the highlighted dot and the main button's label. "Next" animates to the following page
 * through that scope, while "Let's go" on the last page and "Skip" on any page call onFinish.
 * InviteSheet is static apart from its single "Not now" button, which also calls onFinish.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Link
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.ColumnScope
import app.components.PrimaryButton
import app.theme.AppColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * List order is page order. Its size sets both the pager's page count and the number of dots, and
 * its last index marks the final page, so adding an entry adds a page and a dot with no other
 * change.
 */
@JvmField
val FEATURES = listOf(
	Feature("🍸", listOf(
		"Private groups for your nights out — invite-only, no strangers.",
		"Everything your crew posts lives in the group, not on a public feed.",
	), "Welcome to frends"),
	Feature("📸", listOf(
		"Photos and 15s videos go straight to the group's feed and shared camera roll.",
		"Drop notes, check-ins, and view-once photos too — tap + anywhere.",
	), "Capture the night"),
	Feature("🪩", listOf(
		"One link, three lives: the invite before, the live feed during, the memories after.",
		"Share the invite card to your story — friends RSVP with one tap.",
	), "Host events"),
	Feature("✨", listOf(
		"You start with 100 Aura — stake it on challenges and \"who's most likely to…\" polls.",
		"Prove challenges with photo or video. The group votes. Winners take the pot.",
	), "Stake your Aura"),
	Feature("🎬", listOf(
		"Turn any night into a Moment — an auto-edited recap video.",
		"Or make a grid collage of the best shots. Both share straight to Instagram.",
	), "Relive the morning after"),
)

/** Swipeable intro carousel, one page per feature. */
@Composable
fun WelcomeFlowSheet(onFinish: () -> Unit) {
	// The lambda reads FEATURES.size, so with five entries the pager has pages 0 to 4.
	val pagerState = rememberPagerState(pageCount = { FEATURES.size })
	// animateScrollToPage is a suspend function and onClick is not, so the Next button launches it
	// in this composition-bound scope.
	val scope = rememberCoroutineScope()
	// WelcomeFlowContent is a ColumnScope extension, so it can only be called here because this
	// lambda runs with a ColumnScope receiver.
	ModalSheetContent(null) {
		WelcomeFlowContent(pagerState, onFinish, scope)
	}
}

@Composable
private fun ColumnScope.WelcomeFlowContent(
	pagerState: PagerState,
	onFinish: () -> Unit,
	scope: CoroutineScope,
) {
	// Reading currentPage here recomposes the content whenever the page changes, which flips the
	// button between "Next" and "Let's go". With five features this is true only on page 4.
	val lastPage = pagerState.currentPage == FEATURES.lastIndex
	Column(Modifier.fillMaxWidth()) {
		// The pager only passes indices below its page count, which comes from FEATURES.size, so
		// this lookup stays in bounds.
		HorizontalPager(pagerState, Modifier.fillMaxWidth()) { page ->
			val feature = FEATURES[page]
			Column(
				Modifier.fillMaxWidth().padding(horizontal = 28.dp, vertical = 8.dp),
				horizontalAlignment = Alignment.CenterHorizontally,
			) {
				Text(feature.icon, fontSize = 64.sp)
				Spacer(Modifier.height(18.dp))
				Text(
					feature.title,
					fontSize = 24.sp,
					fontWeight = FontWeight.ExtraBold,
					textAlign = TextAlign.Center,
				)
				Spacer(Modifier.height(16.dp))
				Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
					// Each bullet gets one row with a small accent dot; a feature with an empty
					// list shows only its icon and title.
					for (bullet in feature.bullets) {
						Row(verticalAlignment = Alignment.CenterVertically) {
							Box(
								Modifier.size(7.dp)
									.clip(CircleShape)
									.background(AppColors.accent),
							)
							Spacer(Modifier.width(10.dp))
							Text(bullet, color = AppColors.textMuted)
						}
					}
				}
			}
		}
		Row(
			Modifier.fillMaxWidth().padding(top = 18.dp),
			horizontalArrangement = Arrangement.Center,
			verticalAlignment = Alignment.CenterVertically,
		) {
			// There is one dot per feature, and the dot matching the current page is
			// accent-coloured while the rest use the border colour.
			repeat(FEATURES.size) { i ->
				Box(
					Modifier.padding(3.dp)
						.size(8.dp)
						.clip(CircleShape)
						.background(if (i == pagerState.currentPage) AppColors.accent else AppColors.border),
				)
			}
		}
		// On page 2 of 0–4, "Next" scrolls to page 3. On page 4, lastPage is true and onFinish
		// runs instead, so currentPage + 1 never goes past the last index.
		PrimaryButton(
			onClick = { if (lastPage) onFinish() else scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) } },
			text = if (lastPage) "Let's go" else "Next",
			modifier = Modifier.fillMaxWidth().padding(top = 18.dp),
		)
		// "Skip" ends the flow from any page, and its label is drawn by
		// TextButtonContent.SkipButton using the TextButton's RowScope as receiver.
		TextButton(
			modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
			onClick = onFinish,
			content = { TextButtonContent.SkipButton(this) },
		)
		Spacer(Modifier.height(18.dp))
	}
}

@Composable
fun InviteSheet(onFinish: () -> Unit) {
	// This list is not remembered, so it is rebuilt on every recomposition of the sheet.
	val inviteSteps = listOf(
		InviteStep(Icons.Filled.Link, "Invite up to 3 friends a day", "Generate invite links from your profile — each one unlocks the app for one person."),
		InviteStep(shareIcon(), "Share it anywhere", "Send the link over WhatsApp, Instagram, SMS — wherever your people are."),
		InviteStep(treeIcon(), "Build your tree", "See everyone who joined because of you, and your level in the frends chain."),
	)
	ModalSheetContent(null) {
		Column(Modifier.fillMaxWidth().padding(horizontal = 28.dp)) {
			Text(
				"BETA",
				fontSize = 11.sp,
				fontWeight = FontWeight.ExtraBold,
				color = AppColors.accent,
				modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp),
				textAlign = TextAlign.Center,
			)
			Text(
				"The tree grows by word of mouth.",
				fontSize = 24.sp,
				fontWeight = FontWeight.ExtraBold,
				lineHeight = 30.sp,
			)
			Spacer(Modifier.height(10.dp))
			Text("frends is in closed beta. You'll need a friend's invite to get in.", color = AppColors.textMuted)
			Spacer(Modifier.height(18.dp))
			Card {
				Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
					for (step in inviteSteps) {
						Row(verticalAlignment = Alignment.CenterVertically) {
							// With Color.Unspecified as the tint, no tint is applied, so each icon
							// keeps its own colours instead of taking the content colour.
							Icon(
								step.icon,
								contentDescription = null,
								tint = Color.Unspecified,
								modifier = Modifier.size(20.dp),
							)
							Spacer(Modifier.width(12.dp))
							Column {
								Text(step.title, fontWeight = FontWeight.Bold)
								Text(step.detail, color = AppColors.textMuted)
							}
						}
					}
				}
			}
			Spacer(Modifier.height(16.dp))
			// The border is applied before the padding, so the 16dp padding sits inside the
			// rounded outline.
			Row(
				Modifier.fillMaxWidth().border(1.dp, AppColors.border, RoundedCornerShape(14.dp)).padding(16.dp),
				verticalAlignment = Alignment.CenterVertically,
			) {
				// weight(1f) gives the text column all the width the button does not need, keeping
				// "Not now" at its natural size at the row's end.
				Column(Modifier.weight(1f)) {
					Text("Stay informed", fontWeight = FontWeight.Bold)
					Text("We'll email you updates about frends.", color = AppColors.textMuted)
				}
				Spacer(Modifier.width(12.dp))
				// "Not now" only calls onFinish; nothing in this sheet records an email opt-in.
				TextButton(onClick = onFinish) { Text("Not now") }
			}
			Spacer(Modifier.height(18.dp))
		}
	}
}
