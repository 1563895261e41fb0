/*
 * Stores accept and reject labels, a preview string and a long value, and on invoke passes them
 * with the composer and the fixed R.d_2.E(3511) to AppActions.routeOfferCard, ignoring the second
 * invoke argument.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RouteOpenAction implements Function2 {
   public final String acceptLabel;
   public final String rejectLabel;
   public final String preview;
   public final long commercialValue;

   public RouteOpenAction(String acceptLabel, String rejectLabel, String preview, long commercialValue, int flags) {
      this.acceptLabel = acceptLabel;
      this.rejectLabel = rejectLabel;
      this.preview = preview;
      this.commercialValue = commercialValue;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      R.p composer = (R.p)composerArg;
      int changed = R.d_2.E(3511);
      AppActions.routeOfferCard(this.acceptLabel, this.rejectLabel, this.preview, this.commercialValue, composer, changed);
      return Unit.INSTANCE;
   }
}
