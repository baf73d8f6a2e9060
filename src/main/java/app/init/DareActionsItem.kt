// A group-dare item from another version of the app (dare proofs with startDareProof /
// completeDare / passDare): nothing in this version calls it and its repository calls do not
// exist here, so this file stays out of the build (see README).
package app.init

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vallazo.app.data.model.GameDare
import components.PrimaryButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import repository.AppRepository

// Action buttons under an open dare.
fun dareActionsItem(
    onProve: () -> Unit,
    dare: GameDare,
    scope: CoroutineScope,
    groupId: String,
    repository: AppRepository,
): @Composable LazyItemScope.() -> Unit = {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The proof request is launched and not awaited, so onProve runs right away, before
        // startDareProof finishes.
        PrimaryButton(
            text = "Prove it 📸",
            onClick = {
                scope.launch { repository.startDareProof(groupId, dare) }
                onProve()
            },
        )
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Each launch here is not awaited and this item shows no result of the call.
            PrimaryButton(
                text = "Done ✅",
                modifier = Modifier.weight(1f),
                onClick = { scope.launch { repository.completeDare(groupId, dare) } },
            )
            PrimaryButton(
                text = "Pass 😅",
                modifier = Modifier.weight(1f),
                secondary = false,
                onClick = { scope.launch { repository.passDare(groupId, dare) } },
            )
        }
    }
}

