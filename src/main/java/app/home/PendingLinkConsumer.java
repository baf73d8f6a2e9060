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
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Consumes at most one pending item per run, in priority order: deep link, then notification link,
 * then invite code.
 */
public final class PendingLinkConsumer extends SuspendLambda implements Function2<Object, Object, Object> {
   public final AppContainer container;
   public final MutableState linkState;
   public final CoroutineScope scope;
   public final MutableState sessionState;
   public final MutableState groupState;
   public final MutableState eventState;

   public PendingLinkConsumer(AppContainer container, MutableState linkState, CoroutineScope scope, MutableState sessionState, MutableState groupState, MutableState eventState, Continuation completion) {
    super(2, completion);
    this.container = container;
    this.linkState = linkState;
    this.scope = scope;
    this.sessionState = sessionState;
    this.groupState = groupState;
    this.eventState = eventState;
  }
   
   
   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new PendingLinkConsumer(this.container, this.linkState, this.scope, this.sessionState, this.groupState, this.eventState, completion);
   }

   @Override
   public final Object invoke(Object value, Object completion) {
    // The body never returns the suspension marker, so it runs to completion here and Unit is
    // returned directly.
    PendingLinkConsumer consumer = (PendingLinkConsumer) this.create((CoroutineScope) value, (Continuation) completion);
    Unit unit = Unit.INSTANCE;
    consumer.invokeSuspend(unit);
    return unit;
  }

   @Override
   public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);
    AppContainer appContainer = this.container;
    PendingLinks links = appContainer.pendingLinks;
    // each pending value is read once and cleared
    MutableStateFlow pending = links.pendingDeepLink;
    String deepLink = (String) pending.getValue();
    pending.setValue(null);
    MutableState link = this.linkState;
    Unit unit = Unit.INSTANCE;
    // When a deep link is present, the notification and invite slots are neither read nor cleared;
    // they wait for a later run.
    if (deepLink != null) {
      link.setValue(deepLink);
      HomeActionsKt.openLink(this.scope, this.sessionState, appContainer, this.groupState, this.eventState, deepLink);
    } else {
      pending = links.pendingNotificationLink;
      String notificationLink = (String) pending.getValue();
      pending.setValue(null);
      // Links are stored in linkState before openLink runs; the invite-code path below never
      // touches linkState.
      if (notificationLink != null) {
        link.setValue(notificationLink);
        HomeActionsKt.openLink(this.scope, this.sessionState, appContainer, this.groupState, this.eventState, notificationLink);
      } else {
        pending = links.pendingInviteCode;
        String inviteCode = (String) pending.getValue();
        pending.setValue(null);
        if (inviteCode != null) {
          // Acceptance gets the same session, group and event states that openLink uses.
          BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> AcceptInviteCoroutineKt.acceptInviteCoroutine(appContainer, inviteCode, this.sessionState, this.groupState, this.eventState, c));
        }
      }
    }

    return unit;
  }
   
}
