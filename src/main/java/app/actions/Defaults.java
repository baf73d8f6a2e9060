/*
 * Builds one shared R0.d_2 tag from the cancel-button content when the class loads.
 */
package app.actions;

public abstract class Defaults {
   public static final R0.d_2 defaultTag =
           new R0.d_2(2043679603, CancelButtonContentKt.getCancelButtonContent(), false);
}
