/*
 * Builds a click handler for a HistoryClearScope and passes it, together with a value from O.s_2.a
 * and AppIcons.confirmButtonContent, to O.F0_2.b. The handler is a SideEffectAction with classId
 * 0: when clicked, it sets the onHome holder to null and then runs back, checkUpdates or onDismiss
 * depending on the scope's ordinal.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
   public final HistoryClearScope action;
   public final Function0 back;
   public final Function0 checkUpdates;
   public final Function0 onDismiss;
   public final R.c0_2 onHome;

   public ScreenContent(HistoryClearScope action, Function0 back, Function0 checkUpdates, Function0 onDismiss, R.c0_2 onHome) {
      this.action = action;
      this.back = back;
      this.checkUpdates = checkUpdates;
      this.onDismiss = onDismiss;
      this.onHome = onHome;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      R.p composer = (R.p)composerArg;
      if ((((Number)changedArg).intValue() & 3) == 2 && composer.B()) {
         composer.P();
      } else {
         composer.U(-1886494333);
         HistoryClearScope action = this.action;
         // The four results of composer.f are combined with the non-short-circuit |, so f runs for
         // all four inputs even once one reports true. The onHome holder is not among the checked
         // inputs.
         boolean changed = composer.f(action) | composer.f(this.back) | composer.f(this.checkUpdates) | composer.f(this.onDismiss);
         Object remembered = composer.K();
         // the click handler is rebuilt only when one of its inputs changed
         if (changed || remembered == R.l_2.a) {
            // Argument order matters: the scope's ordinal 0 runs back, 1 runs checkUpdates and 2
            // runs onDismiss, while onHome becomes the holder that SideEffectAction clears first.
            remembered = new SideEffectAction(action, this.back, this.checkUpdates, this.onDismiss, this.onHome, 0);
            composer.e0(remembered);
         }

         Function0 onClick = (Function0)remembered;
         composer.p(false);
         O.F0_2.b(onClick, null, false, null, O.s_2.a(((O.M)composer.k(O.O_2.a)).w_3, 0L, 0L, 0L, composer, 14), null, null, null, AppIcons.confirmButtonContent, composer, 805306368, 494);
      }

      return Unit.INSTANCE;
   }
}
