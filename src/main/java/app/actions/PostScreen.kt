/*
 * Builds the screen for writing a new post in a party group. A row of type chips picks which
 * fields appear, and Post sends every collected value to createPost from a coroutine. The chip
 * pickers hold no state: each shows the value it is given and reports taps through a callback,
 * while postForm keeps all values in remembered state. Group members load once per group id and
 * supply the people a dare can challenge. The stake options are capped by the user's Aura balance.
 */
package app.actions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.vallazo.app.data.model.AppUser
import com.vallazo.app.data.model.Drink
import com.vallazo.app.data.model.PartyGroup
import app.components.AppTextField
import app.components.Avatar
import app.components.PrimaryButton
import app.components.surfaceCard
import com.vallazo.app.TniteApp
import app.theme.AppColors
import app.theme.AppFonts
import app.feed.extractMentions
import kotlinx.coroutines.launch

/**
 * A pill-shaped tappable label whose only visual change when selected is its colours. It keeps no
 * selection of its own, so the caller must change the selected flag from onClick or the chip will
 * not appear to change.
 */
@Composable
internal fun choiceChip(text: String, selected: Boolean, onClick: () -> Unit) {
        Box(
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(if (selected) AppColors.accent else AppColors.surfaceVariant)
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 9.dp),
    ) {
        Text(
            text = text,
            color = if (selected) Color.Black else AppColors.textSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
internal fun drinkPicker(
    drink: Drink,
    onSelect: (Drink) -> Unit,
) {
    Row(
        Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Drink is iterated through entries, so every constant gets a chip in declaration order,
        // Drink.NONE included. The highlighted chip is the one equal to the current drink.
        for (d in Drink.entries) {
            choiceChip("${d.emoji} ${d.label}", drink == d) { onSelect(d) }
        }
    }
}

/**
 * Stake amounts offered in Aura. postForm drops any amount above the user's balance, so a balance
 * of 30 leaves 5, 10 and 25.
 */
val auraOptions = listOf(5, 10, 25, 50, 100)

/**
 * Durations in hours. durationPicker shows values under 24 as hours and larger ones as whole days.
 */
val durationOptions = listOf(1, 3, 12, 24, 48)

@Composable
internal fun durationPicker(
    hours: Int,
    onSelect: (Int) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text("Ends in", color = AppColors.textSecondary, style = MaterialTheme.typography.bodySmall)
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            for (h in durationOptions) {
                // Whole days come from integer division. 12 gives "12h", 24 gives "1d" and 48
                // gives "2d".
                val label = if (h < 24) "${h}h" else "${h / 24}d"
                choiceChip(label, hours == h) { onSelect(h) }
            }
        }
    }
}

/**
 * Holds the form state and submits the post. onDone runs only after createPost returns normally,
 * and onCancel is wired to the back arrow.
 */
@Composable
fun postForm(
    group: PartyGroup,
    onDone: () -> Unit,
    onCancel: () -> Unit,
) {
    val container = TniteApp.container
    val scope = rememberCoroutineScope()
    // This can be null. The form still renders, but tapping Post then does nothing.
    val me = container.session.currentUser()
    var type by remember { mutableStateOf(PostType.NOTE) }
    var textValue by remember { mutableStateOf("") }
    var locationValue by remember { mutableStateOf("") }
    var noteCard by remember { mutableStateOf(true) }
    var drink by remember { mutableStateOf(Drink.NONE) }
    var stake by remember { mutableStateOf(0) }
    var durationHours by remember { mutableStateOf(24) }
    // The State object itself is kept, not only the delegated value, so it can be passed to
    // SetUpdateAction. membersState is kept the same way for LoadGroupMembersCoroutine.
    val challengedIdsState = remember { mutableStateOf(setOf<String>()) }
    var challengedIds by challengedIdsState
    val membersState = remember { mutableStateOf(emptyList<AppUser>()) }
    var members by membersState
    var posting by remember { mutableStateOf(false) }
    var error: String? by remember { mutableStateOf(null) }
    // Keyed on group.id, so the member load runs again if a different group is shown. It is
    // cancelled when the form leaves composition.
    LaunchedEffect(group.id) {
        LoadGroupMembersCoroutine(container, group, membersState)()
    }
    // With no signed-in user the balance falls back to 100. That value only affects which stakes
    // are listed and the number shown in the label.
    val auraBalance = me?.auraPoints ?: 100
    // The filter builds an ArrayList because stakePicker takes that type. A balance of 0 leaves
    // the list empty, so only the None chip appears.
    val stakeOptions = auraOptions.filterTo(ArrayList()) { it <= auraBalance }
    // For NOTE, DARE and MOST_LIKELY the main text must be non-blank. For LOCATION only the place
    // is required, and its text field is optional.
    val contentReady = when (type) {
        PostType.NOTE -> textValue.isNotBlank()
        PostType.DARE -> textValue.isNotBlank()
        PostType.MOST_LIKELY -> textValue.isNotBlank()
        PostType.LOCATION -> locationValue.isNotBlank()
    }
    Box(Modifier.fillMaxSize().background(AppColors.background)) {
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .systemBarsPadding()
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onCancel) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                }
                // A spacer sized to half the available width, which pushes the group name away
                // from the back arrow.
                headerSpacer()
                Text(
                    "${group.emoji} ${group.name}",
                    color = AppColors.textSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Text("New post", color = AppColors.textPrimary, fontSize = 38.sp, fontFamily = AppFonts.display)
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                for (t in PostType.entries) {
                    // Switching type changes which fields are shown, but it does not reset text,
                    // drink, stake or challenged ids.
                    choiceChip(t.label, type == t) { type = t }
                }
            }
            when (type) {
                PostType.NOTE -> {
                    AppTextField(
                        value = textValue,
                        onValueChange = { textValue = it },
                        placeholder = "What's the story?",
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = false,
                    )
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        choiceChip("Card", noteCard) { noteCard = true }
                        choiceChip("Plain", !noteCard) { noteCard = false }
                    }
                    drinkPicker(drink) { drink = it }
                }
                PostType.MOST_LIKELY -> {
                    AppTextField(
                        value = textValue,
                        onValueChange = { textValue = it },
                        placeholder = "Who's most likely to…",
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = false,
                    )
                    Text(
                        "Everyone in the group is an option.",
                        color = AppColors.textSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // MOST_LIKELY and DARE share the same stake and duration state, so a stake
                    // picked under one type is still selected under the other.
                    stakePicker(stake, stakeOptions, auraBalance) { stake = it }
                    // A duration only matters once Aura is at stake
                    if (stake > 0) {
                        durationPicker(durationHours) { durationHours = it }
                    }
                }
                PostType.LOCATION -> {
                    AppTextField(
                        value = locationValue,
                        onValueChange = { locationValue = it },
                        placeholder = "Where are you?",
                        modifier = Modifier.fillMaxWidth(),
                    )
                    AppTextField(
                        value = textValue,
                        onValueChange = { textValue = it },
                        placeholder = "Say something (optional)",
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = false,
                    )
                    drinkPicker(drink) { drink = it }
                }
                PostType.DARE -> {
                    AppTextField(
                        value = textValue,
                        onValueChange = { textValue = it },
                        placeholder = "Dare them to…",
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = false,
                    )
                    Text(
                        if (challengedIds.isEmpty()) "Open challenge — anyone in the group can do it."
                        else "${challengedIds.size} challenged",
                        color = AppColors.textSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // The current user is left out of the challenge list. If there is no user,
                    // me?.id is null and no member is excluded.
                    val others = members.filter { it.id != me?.id }
                    for (m in others) {
                        val picked = m.id in challengedIds
                        // A tap passes the member, whether they are already picked, and the
                        // challenged-ids state cast to MutableState<Any?> to a new
                        // SetUpdateAction. That action is invoked at once. picked is read during
                        // composition, so it reflects the set as of the last recomposition.
                        Row(
                            Modifier
                                .fillMaxWidth()
                                .surfaceCard(16.dp)
                                .clickable { SetUpdateAction(m, picked, challengedIdsState as MutableState<Any?>)() }
                                .padding(12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Avatar(m.photoURL, m.displayName, 34.dp)
                            Text(
                                m.displayName,
                                Modifier.padding(start = 12.dp).weight(1f),
                                color = AppColors.textPrimary,
                            )
                            if (picked == true) Text("✓", color = AppColors.accent, fontSize = 20.sp)
                        }
                    }
                    stakePicker(stake, stakeOptions, auraBalance) { stake = it }
                    if (stake > 0) {
                        durationPicker(durationHours) { durationHours = it }
                    }
                }
            }
            // The last submit failure is shown just above the button. It is cleared at the start
            // of each new attempt.
            error?.let { Text(it, color = AppColors.accent, style = MaterialTheme.typography.bodySmall) }
            // The button stays disabled until the current type's required field has content, and
            // while a post is in flight.
            PrimaryButton(
                text = if (posting) "Posting…" else "Post",
                enabled = contentReady && !posting,
                onClick = {
                    if (me != null) {
                        // Setting posting first disables the button and changes its label to
                        // "Posting…" for as long as the coroutine runs.
                        posting = true
                        error = null
                        // This scope belongs to the composition, so leaving the screen cancels a
                        // pending post.
                        scope.launch {
                            try {
                                // Every field is sent whatever the type is. Values picked under
                                // another type, such as a stake, a drink or challenged ids, still
                                // reach createPost. durationHours is sent even when no stake was
                                // chosen and its picker was hidden.
                                createPost(container,
                                    group = group,
                                    author = me,
                                    type = type,
                                    text = textValue.trim(),
                                    location = locationValue.trim(),
                                    drink = drink,
                                    asCard = noteCard,
                                    stake = stake,
                                    durationHours = durationHours,
                                    challengedIds = challengedIds,
                                    mentions = extractMentions(textValue),
                                    members = members,
                                )
                                // Runs only when createPost returns without throwing. A thrown
                                // exception skips it and shows the error instead.
                                onDone()
                            } catch (e: Exception) {
                                // An exception with no message still shows a generic line.
                                error = e.message ?: "Couldn't post."
                            } finally {
                                // Runs on both success and failure, so the button becomes usable
                                // again either way.
                                posting = false
                            }
                        }
                    }
                },
            )
            // A spinner is shown below the button for as long as the post is being sent.
            if (posting) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.size(28.dp), color = AppColors.accent)
                }
            }
        }
    }
}

/**
 * Takes half of the width offered to it.
 */
@Composable
private fun headerSpacer() { Spacer(Modifier.fillMaxWidth(0.5f)) }

/**
 * Always lists a None chip first with the value 0, then one chip per allowed amount. coinBalance
 * is only displayed, and the filtering is done by the caller. If the stake is not in options and
 * not 0, for example after the balance drops, no chip is highlighted.
 */
@Composable
internal fun stakePicker(
    stake: Int,
    options: ArrayList<Int>,
    coinBalance: Int,
    onSelect: (Int) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(
            "Stake Aura ✨ (you have $coinBalance)",
            color = AppColors.textSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
        Row(
            Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Picking None sets the stake to 0, which in postForm hides the duration picker.
            choiceChip("None", stake == 0) { onSelect(0) }
            for (n in options) {
                val label = "$n✨"
                choiceChip(label, stake == n) { onSelect(n) }
            }
        }
    }
}
