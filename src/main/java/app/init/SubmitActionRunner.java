/*
 * Runs one of two coroutine tasks as a no-argument callback chosen by kind. Kind 0 starts an
 * AnswerListener for the signed-in user, and kind 1 clears a flag and starts a StateUpdateTask.
 * Both pass the container and the two extra states to their task and return Unit without waiting.
 */
package app.init;

import app.container.AppContainer;
import app.tasks.StateUpdateTask;

import androidx.compose.runtime.MutableState;

import coroutines.CoroutineBuilders;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class SubmitActionRunner implements Function0 {
    public final CoroutineScope scope;
    public final MutableState stateField;
    public final AppContainer viewModel;
    public final MutableState first;
    public final MutableState second;
    public final int kind;

    public SubmitActionRunner(CoroutineScope coroutineScope, MutableState mutableState, AppContainer appContainer, MutableState mutableState2, MutableState mutableState3) {
        this.kind = 1;
        this.scope = coroutineScope;
        this.stateField = mutableState;
        this.viewModel = appContainer;
        this.first = mutableState2;
        this.second = mutableState3;
    }

    public SubmitActionRunner(AppContainer appContainer, CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.kind = 0;
        this.viewModel = appContainer;
        this.scope = coroutineScope;
        this.stateField = mutableState;
        this.first = mutableState2;
        this.second = mutableState3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0 reads the user id when invoked, not when constructed, so it uses whoever is
            // signed in when the callback runs.
            case 0:
                AppContainer appContainer = this.viewModel;
                String userId = appContainer.session.getCurrentUserId();
                // With no signed-in user id nothing is launched, so the listener never starts for
                // a signed-out session.
                if (userId != null) {
                    AnswerListener answerListener = new AnswerListener(appContainer, userId, this.stateField, this.first, this.second, null);
                    CoroutineBuilders.launch(this.scope, null, answerListener, 3);
                }
                return Unit.INSTANCE;
            default:
                // The flag is cleared synchronously, before the task is launched.
                this.stateField.setValue(Boolean.FALSE);
                StateUpdateTask stateUpdateTask = new StateUpdateTask(this.viewModel, this.first, this.second, null);
                CoroutineBuilders.launch(this.scope, null, stateUpdateTask, 3);
                return Unit.INSTANCE;
        }
    }
}
