/*
 * A no-argument callback that acts on the shared AppContainer, chosen by an integer kind fixed at
 * construction. Kind 0 and every unlisted kind sign out through authRepository.auth. Kind 1 adds
 * one to refreshSignals.counter.
 */
package app.home;

import app.di.AppContainer;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SessionAction implements Function0 {
   public final int actionKind;
   public final AppContainer container;

   public SessionAction(final AppContainer container, int actionKind) {
      this.actionKind = actionKind;
      this.container = container;
   }

   @Override
   public final Object invoke() {
      switch (actionKind) {
        case 0:
          {
            this.container.authRepository.auth.signOut();
            return Unit.INSTANCE;
          }
        case 1:
          {
            // bump the counter by one
            MutableStateFlow counterFlow = this.container.refreshSignals.counter;
            // The new value is computed from the current one, for example 4 becomes 5. The value
            // must be a Number, or the cast throws.
            counterFlow.setValue(((Number) counterFlow.getValue()).intValue() + 1);
            return Unit.INSTANCE;
          }
        default:
          {
            this.container.authRepository.auth.signOut();
            return Unit.INSTANCE;
          }
      }
    }
}
