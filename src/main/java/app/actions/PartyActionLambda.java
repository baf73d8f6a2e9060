/*
 * Renders either a choice chip (variant 0) or a count button (variant 1); the constructor chosen
 * fixes the variant, and value changes role between the two.
 */
package app.actions;

import app.feed.PostCardKt;

public final class PartyActionLambda implements W5.e_2 {
   // Selects which composable this instance renders.
   public final int variant;
   public final boolean checked;
   public final int value;
   public final String label;
   public final W5.a onClick;

   /**
    * Count-button form: value is the number handed to renderCountButton and the trailing int is
    * dropped.
    */
   public PartyActionLambda(String label, int value, boolean checked, W5.a onClick, int ignored) {
      this.variant = 1;
      this.label = label;
      this.value = value;
      this.checked = checked;
      this.onClick = onClick;
   }

   /**
    * Chip form: value is not displayed but used as flags, ORed with 1 in invoke, so 4 becomes 5.
    */
   public PartyActionLambda(String label, boolean checked, W5.a onClick, int value) {
      this.variant = 0;
      this.label = label;
      this.checked = checked;
      this.onClick = onClick;
      this.value = value;
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      H5.o_2 unit;
      J0.o_2 composer = (J0.o_2) obj;
      switch (this.variant) {
         case 0:
            ((Integer) obj2).getClass();
            int changedFlags = J0.b_2.A(this.value | 1);
            PostScreenKt.choiceChip(this.label, this.checked, this.onClick, composer, changedFlags);
            unit = H5.o_2.a;
            break;
         default:
            ((Integer) obj2).getClass();
            // The count button always gets the fixed 55, independent of value.
            int countFlags = J0.b_2.A(55);
            PostCardKt.renderCountButton(this.label, this.value, this.checked, this.onClick, composer, countFlags);
            unit = H5.o_2.a;
            break;
      }
      return unit;
   }
}
