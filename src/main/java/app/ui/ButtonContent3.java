/*
 * Passes one text of a HistoryClearScope to O.b1_2.b along with the composer: the title when
 * classId is 0, the message for any other classId.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ButtonContent3 implements Function2 {
   public final int classId;
   public final HistoryClearScope activeStop;

   public ButtonContent3(HistoryClearScope activeStop, int classId) {
      this.classId = classId;
      this.activeStop = activeStop;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      R.p composer = (R.p)composerArg;
      switch(classId) {
      case 0:
         // When the low two bits of the second argument equal 2 and composer.B() returns true,
         // only composer.P() is called and no text is passed on. For example, a value of 6 (binary
         // 110) has low bits 2, while 5 (binary 101) has low bits 1 and always reaches the call.
         if ((((Number)changedArg).intValue() & 3) == 2 && composer.B()) {
            composer.P();
         } else {
            O.b1_2.b(this.activeStop.title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
         }
         break;
      default:
         if ((((Number)changedArg).intValue() & 3) == 2 && composer.B()) {
            composer.P();
         } else {
            O.b1_2.b(this.activeStop.message, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
         }
      }

      return Unit.INSTANCE;
   }
}
