/*
 * Supplies the body of a suspending pointer-input modifier, chosen by kind. Kind 0 runs a
 * GestureTask for each gesture, using the layout's pointer configuration. Kind 1 runs an
 * InputEventTask, built from the node's event channel, a dispatcher and the caller's coroutine
 * context, inside awaitPointerEventScope. Kind 2 runs a SelectionGestureTask in its own coroutine
 * scope. first and second carry the objects each kind needs and are cast back in invoke.
 */
package app.pointer;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl;

import channels.EventChannel;

import coroutines.CoroutineBuilders;

import events.EventDispatcher;

import input.InputEventTask;
import input.InputGestures;
import input.InputHandlerNode;

import interaction.InteractionTracker;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import nodes.NodeUtils;

import platform.PointerConfiguration;

import selection.SelectionGestureState;
import selection.SelectionGestureTask;

public final class PointerEventHandler implements PointerInputEventHandler {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * For kind 0, obj must be an InteractionTracker and obj2 a SelectionGestureState. For kind 1,
     * obj must be an InputHandlerNode and obj2 an EventDispatcher.
     */
    public PointerEventHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Stores the arguments crosswise: first gets the input state and second the selection state,
     * matching the casts in the default branch.
     */
    public PointerEventHandler(SelectionGestureState selectionState, TextInputState inputState) {
        this.kind = 2;
        this.second = selectionState;
        this.first = inputState;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation<? super Unit> continuation) {
        switch (kind) {
            case 0: {
                // The scope must be the modifier node implementation, since the pointer
                // configuration is read from its layout node.
                SuspendingPointerInputModifierNodeImpl node = (SuspendingPointerInputModifierNodeImpl) scope;
                PointerConfiguration configuration = NodeUtils.requireLayoutNode(node).configuration;
                GestureConfig gestureConfig = new GestureConfig(configuration);
                InteractionTracker tracker = (InteractionTracker) first;
                SelectionGestureState selectionState = (SelectionGestureState) second;
                Object result = InputGestures.runEachGesture(
                        scope,
                        new GestureTask(
                                tracker,
                                gestureConfig,
                                selectionState,
                                null),
                        continuation);
                // Returning the suspension marker unchanged tells the caller that this call
                // suspended. Any finished result is replaced by Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 1: {
                EventChannel eventChannel = ((InputHandlerNode) first).eventChannel;
                EventDispatcher dispatcher = (EventDispatcher) second;
                CoroutineContext context = continuation.getContext();
                InputEventTask inputEventTask = new InputEventTask(context, dispatcher, eventChannel, null);
                Object result = ((SuspendingPointerInputModifierNodeImpl) scope).awaitPointerEventScope(inputEventTask, continuation);
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                Object unit = Unit.INSTANCE;
                if (result != suspended) {
                    result = unit;
                }
                // Gives the same suspend-or-Unit result as the other branches, reached in two
                // steps.
                return result == suspended ? result : unit;
            }
            default: {
                SelectionGestureState selectionState = (SelectionGestureState) second;
                TextInputState inputState = (TextInputState) first;
                Object result = CoroutineBuilders.coroutineScope(new SelectionGestureTask(scope, selectionState, inputState, null), continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
        }
    }
}
