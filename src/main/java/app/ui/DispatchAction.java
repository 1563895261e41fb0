/*
 * Forwards a ServiceJourney and its status label to one of three AppActions calls chosen by
 * classId: 0 calls journeySummary, 1 calls journeyDetails, and any other value calls
 * journeyActions.
 */
package app.ui;

import app.delivery.ServiceJourney;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DispatchAction implements Function2 {
   public final int classId;
   public final ServiceJourney order;
   public final String statusLabel;

   public DispatchAction(ServiceJourney order, String statusLabel, int flags, int classId) {
      this.classId = classId;
      this.order = order;
      this.statusLabel = statusLabel;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int classId = this.classId;
      R.p composer = (R.p)composerArg;
      int changed;
      switch(classId) {
      case 0:
         // Every branch passes the fixed R.d_2.E(9), and the second invoke argument is ignored, so
         // only classId and the two stored values vary between calls.
         changed = R.d_2.E(9);
         AppActions.journeySummary(order, statusLabel, composer, changed);
         break;
      case 1:
         changed = R.d_2.E(9);
         AppActions.journeyDetails(order, statusLabel, composer, changed);
         break;
      default:
         changed = R.d_2.E(9);
         AppActions.journeyActions(order, statusLabel, composer, changed);
      }

      return Unit.INSTANCE;
   }
}
