/*
 * Keeps every argument of AppActions.confirmDialog and repeats that call each time it is invoked
 * with a composer. This lets the same dialog call, with the stored labels, enabled flag, callbacks
 * and back-handling flag, be made again later.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ConfirmDialogContent implements Function2 {
   public final String dismissLabel;
   public final String confirmLabel;
   public final boolean confirmEnabled;
   public final Function1 onConfirm;
   public final Function2 onDismiss;
   public final boolean dismissOnBack;
   /**
    * Both integers are forwarded to confirmDialog; changed gets bit 0 set on the way, and defaults
    * passes through untouched.
    */
   public final int changed;
   public final int defaults;

   public ConfirmDialogContent(String dismissLabel, String confirmLabel, boolean confirmEnabled, Function1 onConfirm, Function2 onDismiss, boolean dismissOnBack, int changed, int defaults) {
      this.dismissLabel = dismissLabel;
      this.confirmLabel = confirmLabel;
      this.confirmEnabled = confirmEnabled;
      this.onConfirm = onConfirm;
      this.onDismiss = onDismiss;
      this.dismissOnBack = dismissOnBack;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      R.p composer = (R.p)composerArg;
      // The stored changed value is ORed with 1 before R.d_2.E, so a stored 6 goes in as 7. The
      // second invoke argument is never read.
      int updatedChanged = R.d_2.E(this.changed | 1);
      String dismissLabel = this.dismissLabel;
      String confirmLabel = this.confirmLabel;
      boolean dismissOnBack = this.dismissOnBack;
      int defaults = this.defaults;
      AppActions.confirmDialog(dismissLabel, confirmLabel, this.confirmEnabled, this.onConfirm, this.onDismiss, dismissOnBack, composer, updatedChanged, defaults);
      return Unit.INSTANCE;
   }
}
