/*
 * Captures two ints, a list of options and a selection callback, and on invoke forwards them
 * unchanged to PostScreenKt.stakePicker with obj as the composer.
 */
package app.actions;

import java.util.ArrayList;

public final class ListLambda implements W5.e_2 {
   public final W5.c_2 onSelect;
   public final ArrayList options;
   public final int first,
           second;

   /**
    * The trailing int is not stored.
    */
   public ListLambda(int first, ArrayList options, int second, W5.c_2 onSelect, int ignored) {
      this.first = first;
      this.options = options;
      this.second = second;
      this.onSelect = onSelect;
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      J0.o_2 composer = (J0.o_2) obj;
      ((Integer) obj2).getClass();
      int changedFlags = J0.b_2.A(3073);
      PostScreenKt.stakePicker(this.first, this.options, this.second, this.onSelect, composer, changedFlags);
      return H5.o_2.a;
   }
}
