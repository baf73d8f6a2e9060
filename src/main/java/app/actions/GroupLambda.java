/*
 * Renders either a duration picker (variant 0) or a section title (variant 1), chosen by which
 * constructor built the instance, with payload and value reused for different data per variant.
 */
package app.actions;

import app.ui.group.GroupScreenKt;

public final class GroupLambda implements W5.e_2 {
   // Selects which composable this instance renders.
   public final int variant;
   public final int value;
   public final Object payload;

   /**
    * The middle int is discarded; payload holds the change callback and value becomes
    * durationPicker's first argument.
    */
   public GroupLambda(int value, int ignored, W5.c_2 onChange) {
      this.variant = 0;
      this.value = value;
      this.payload = onChange;
   }

   public GroupLambda(String title, int flags) {
      this.variant = 1;
      this.payload = title;
      this.value = flags;
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      H5.o_2 unit;
      J0.o_2 composer = (J0.o_2) obj;
      switch (this.variant) {
         case 0:
            ((Integer) obj2).getClass();
            int changedFlags = J0.b_2.A(49);
            PostScreenKt.durationPicker(this.value, (W5.c_2) this.payload, composer, changedFlags);
            unit = H5.o_2.a;
            break;
         default:
            ((Integer) obj2).getClass();
            // The stored flags are ORed with 1 before J0.b_2.A, so flags 6 become 7 and flags that
            // are already odd stay unchanged.
            GroupScreenKt.SectionTitle((String) this.payload, composer, J0.b_2.A(this.value | 1));
            unit = H5.o_2.a;
            break;
      }
      return unit;
   }
}
