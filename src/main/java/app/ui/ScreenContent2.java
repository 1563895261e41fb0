/*
 * Produces one of fifteen small pieces of screen content, buttons or title bars, chosen by the int
 * $action and all wired to the same $onClick callback. Plain button cases make a single call to
 * O.F0_2.f or O.F0_2.h with a StyleTokens text. Title bar cases pass a title to O.q_2.b along with
 * a nested ScreenContent2 for another action, so a bar and its button share one click handler.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContent2 implements Function2 {
   public final int $action;
   public final Function0 $onClick;

   /**
    * $action picks the branch in invoke. Values 0 through 13 each have their own case, and every
    * other value, negative or above 13, draws the undo button.
    */
   public ScreenContent2(int action, Function0 onClick) {
      this.$action = action;
      this.$onClick = onClick;
   }

   // Each branch skips when the composer reports nothing changed, otherwise emits its content.
   @Override
   public final Object invoke(Object composer, Object changed) {
      R.p composerInstance = (R.p) composer;
      // Only the low two bits of changed count. With changed 2, 2 & 3 is 2, so emission is skipped
      // when composerInstance.B() also returns true. With changed 3, 3 & 3 is 3, so content is
      // emitted and B is not even called.
      boolean skip = (((Number) changed).intValue() & 3) == 2 && composerInstance.B();
      switch (this.$action) {
         case 0:
            if (skip) {
               // On the skip path, P is called in place of any content, and the branch still
               // returns Unit.
               composerInstance.P();
            } else {
               O.F0_2.f(this.$onClick, null, false, null, StyleTokens.closeButtonText, composerInstance, 196608, 30);
            }
            return Unit.INSTANCE;
         case 1:
            if (skip) {
               composerInstance.P();
            } else {
               // Builds a ScreenContent2 for action 0 with the same $onClick, so the info bar
               // carries the close text button; Z.f_2.c receives it with a fixed integer and the
               // composer.
               O.q_2.b(StyleTokens.infoBarTitle, null, Z.f_2.c(1718065129, new ScreenContent2(0, this.$onClick), composerInstance), null, 0.0F, null, null, composerInstance, 390, 250);
            }
            return Unit.INSTANCE;
         case 2:
            if (skip) {
               composerInstance.P();
            } else {
               // Cases 2 and 11 use O.F0_2.h with a longer argument list, unlike the O.F0_2.f
               // buttons elsewhere.
               O.F0_2.h(this.$onClick, null, false, null, null, null, StyleTokens.saveButtonText, composerInstance, 805306368, 510);
            }
            return Unit.INSTANCE;
         case 3:
            if (skip) {
               composerInstance.P();
            } else {
               O.F0_2.f(this.$onClick, null, false, null, StyleTokens.cancelButtonText, composerInstance, 196608, 30);
            }
            return Unit.INSTANCE;
         case 4:
            if (skip) {
               composerInstance.P();
            } else {
               O.F0_2.f(this.$onClick, null, false, null, StyleTokens.dismissButtonText, composerInstance, 196608, 30);
            }
            return Unit.INSTANCE;
         case 5:
            if (skip) {
               composerInstance.P();
            } else {
               O.F0_2.f(this.$onClick, null, false, null, StyleTokens.okButtonText, composerInstance, 196608, 30);
            }
            return Unit.INSTANCE;
         case 6:
            if (skip) {
               composerInstance.P();
            } else {
               O.F0_2.f(this.$onClick, null, false, null, StyleTokens.retryButtonText, composerInstance, 196608, 30);
            }
            return Unit.INSTANCE;
         case 7:
            if (skip) {
               composerInstance.P();
            } else {
               O.F0_2.f(this.$onClick, null, false, null, StyleTokens.backButtonText, composerInstance, 196608, 30);
            }
            return Unit.INSTANCE;
         case 8:
            if (skip) {
               composerInstance.P();
            } else {
               // The details bar nests action 7, the back text button, and the settings bar at
               // action 10 nests action 9, the done text button; each reuses this $onClick.
               O.q_2.b(StyleTokens.detailsBarTitle, null, Z.f_2.c(-222080128, new ScreenContent2(7, this.$onClick), composerInstance), null, 0.0F, null, null, composerInstance, 390, 250);
            }
            return Unit.INSTANCE;
         case 9:
            if (skip) {
               composerInstance.P();
            } else {
               O.F0_2.f(this.$onClick, null, false, null, StyleTokens.doneButtonText, composerInstance, 196608, 30);
            }
            return Unit.INSTANCE;
         case 10:
            if (skip) {
               composerInstance.P();
            } else {
               O.q_2.b(StyleTokens.settingsBarTitle, null, Z.f_2.c(-80197661, new ScreenContent2(9, this.$onClick), composerInstance), null, 0.0F, null, null, composerInstance, 390, 250);
            }
            return Unit.INSTANCE;
         case 11:
            if (skip) {
               composerInstance.P();
            } else {
               O.F0_2.h(this.$onClick, null, false, null, null, null, StyleTokens.confirmButtonText, composerInstance, 805306368, 510);
            }
            return Unit.INSTANCE;
         case 12:
            if (skip) {
               composerInstance.P();
            } else {
               O.F0_2.f(this.$onClick, null, false, null, StyleTokens.deleteButtonText, composerInstance, 196608, 30);
            }
            return Unit.INSTANCE;
         case 13:
            if (skip) {
               composerInstance.P();
            } else {
               O.F0_2.f(this.$onClick, null, false, null, StyleTokens.clearButtonText, composerInstance, 196608, 30);
            }
            return Unit.INSTANCE;
         default:
            if (skip) {
               composerInstance.P();
            } else {
               O.F0_2.f(this.$onClick, null, false, null, StyleTokens.undoButtonText, composerInstance, 196608, 30);
            }
            return Unit.INSTANCE;
      }
   }
}
