/*
 * Holds an int and a W5.c_2 callback; invoke() takes no arguments, passes the int boxed as an
 * Integer to onSelect whatever the variant is, and returns H5.o_2.a.
 */
package app.actions;

public final class CallbackLambda implements W5.a {
   // Selects which variant this instance stands for; both forward the value.
   public final int variant;
   public final W5.c_2 onSelect;
   public final int value;

   /**
    * Arguments come as value, variant, callback, an order unlike the field order.
    */
   public CallbackLambda(int value, int variant, W5.c_2 onSelect) {
      this.variant = variant;
      this.onSelect = onSelect;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      switch (this.variant) {
         case 0:
            this.onSelect.invoke(Integer.valueOf(this.value));
            break;
         default:
            this.onSelect.invoke(Integer.valueOf(this.value));
            break;
      }
      return H5.o_2.a;
   }
}
