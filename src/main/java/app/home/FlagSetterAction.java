/*
 * A no-argument callback that writes one value into a shared MutableState and returns Unit. The
 * value is chosen by an integer kind fixed at construction.
 */
package app.home;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagSetterAction implements Function0 {
   public final int actionKind;
   public final MutableState flagState;

   public FlagSetterAction(final MutableState flagState, int actionKind) {
      this.actionKind = actionKind;
      this.flagState = flagState;
   }

   @Override
   public final Object invoke() {
      int  kind = actionKind;
    Unit unit = Unit.INSTANCE;
    MutableState flag = this.flagState;
    // Kind 0 stores TRUE, 1 stores FALSE and 2 stores null rather than FALSE. Every other kind,
    // for example 7, falls through to default and stores TRUE, just as kind 0 does.
    switch (kind) {
      case 0: {
        flag.setValue(Boolean.TRUE);
        return unit;
      }
      case 1: {
        flag.setValue(Boolean.FALSE);
        return unit;
      }
      case 2: {
        flag.setValue(null);
        return unit;
      }
      default: {
        flag.setValue(Boolean.TRUE);
        return unit;
      }
    }
   }
}
