/*
 * A coroutine body that takes at most one waiting link request from the container's PendingLinks
 * and acts on it. It checks three flows in a fixed order: the deep link, then the notification
 * link, then the invite code. A link is recorded in lastLinkState and handed to openLink. An
 * invite code starts acceptance in a new coroutine. The scope and the message, error and loading
 * states are the same objects captured at construction, so openLink and acceptance report through
 * whatever UI reads them.
 */
package app.home;

import androidx.compose.runtime.MutableState;
import app.actions.HomeActionsKt;
import app.di.AppContainer;
import app.links.PendingLinks;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PendingLinkConsumer extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AppContainer container;
   public final MutableState lastLinkState;
   public final CoroutineScope scope;
   public final MutableState messageState;
   public final MutableState errorState;
   public final MutableState loadingState;

   public PendingLinkConsumer(AppContainer container, MutableState lastLinkState, CoroutineScope scope, MutableState messageState, MutableState errorState, MutableState loadingState, Continuation completion) {
    // The arity of 2 matches Function2: a CoroutineScope plus the continuation.
    super(2, completion);
    this.container = container;
    this.lastLinkState = lastLinkState;
    this.scope = scope;
    this.messageState = messageState;
    this.errorState = errorState;
    this.loadingState = loadingState;
  }
   
   
   @Override
   public final Continuation create(Object value, Continuation completion) {
      // Each run gets a fresh instance with its own continuation. The scope passed as value is not
      // stored; the captured scope field is used instead.
      return new PendingLinkConsumer(this.container, this.lastLinkState, this.scope, this.messageState, this.errorState, this.loadingState, completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
    PendingLinkConsumer consumer = (PendingLinkConsumer) this.create((CoroutineScope) value, (Continuation) completion);
    Unit unit = Unit.INSTANCE;
    // invokeSuspend has no suspension point, so it completes before invoke returns. Its result is
    // dropped and Unit is returned.
    consumer.invokeSuspend(unit);
    return unit;
  }

   @Override
   public final Object invokeSuspend(Object result) {
    // If result carries a failure, it is rethrown here before any flow is touched.
    ResultKt.throwOnFailure(result);
    AppContainer container = this.container;
    PendingLinks links = container.pendingLinks;
    // each pending value is read once and cleared
    MutableStateFlow pending = links.pendingDeepLink;
    String deepLink = (String) pending.getValue();
    pending.setValue(null);
    MutableState lastLink = this.lastLinkState;
    Unit unit = Unit.INSTANCE;
    // Only the first non-null kind is handled, and the flows after it are neither read nor cleared
    // on this run. For example, if a deep link and an invite code are both waiting, the deep link
    // is opened and the invite code stays for a later run.
    if (deepLink != null) {
      lastLink.setValue(deepLink);
      HomeActionsKt.openLink(this.scope, this.messageState, container, this.errorState, this.loadingState, deepLink);
    } else {
      pending = links.pendingNotificationLink;
      String notificationLink = (String) pending.getValue();
      pending.setValue(null);
      // Links are stored in lastLinkState before openLink runs; the invite-code path below never
      // touches lastLinkState.
      if (notificationLink != null) {
        lastLink.setValue(notificationLink);
        HomeActionsKt.openLink(this.scope, this.messageState, container, this.errorState, this.loadingState, notificationLink);
      } else {
        pending = links.pendingInviteCode;
        String inviteCode = (String) pending.getValue();
        pending.setValue(null);
        if (inviteCode != null) {
          // Acceptance gets the same message, error and loading states that openLink uses.
          BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (launchScope, cont) -> AcceptInviteCoroutineKt.acceptInviteCoroutine(container, inviteCode, this.messageState, this.errorState, this.loadingState, cont));
        }
      }
    }

    return unit;
  }
   
}
