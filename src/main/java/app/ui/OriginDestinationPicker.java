/*
 * Click handler that starts a route point pick. Invoking it calls
 * AppActions.launchRoutePointPicker with the result callback, the activity result launcher and
 * three state holders, tagging the request as ORIGIN or DESTINATION.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class OriginDestinationPicker implements Function0 {
   public final int $action;
   public final Function3 $onResult;
   public final androidx.activity.compose.ManagedActivityResultLauncher $picker;
   public final R.c0_2 $plateState;
   public final R.c0_2 $cityState;
   public final R.c0_2 $roadState;

   public OriginDestinationPicker(Function3 onResult, androidx.activity.compose.ManagedActivityResultLauncher picker, R.c0_2 plateState, R.c0_2 cityState, R.c0_2 roadState, int action) {
      this.$action = action;
      this.$onResult = onResult;
      this.$picker = picker;
      this.$plateState = plateState;
      this.$cityState = cityState;
      this.$roadState = roadState;
   }

   @Override
   public final Object invoke() {
      // Only action 0 maps to ORIGIN; any other int takes the default branch and yields
      // DESTINATION.
      switch (this.$action) {
         case 0:
            // Both branches use the same launcher and states; only the RoutePointType argument
            // differs.
            AppActions.launchRoutePointPicker(this.$onResult, this.$picker, this.$plateState, this.$cityState, this.$roadState, RoutePointType.ORIGIN);
            return Unit.INSTANCE;
         default:
            AppActions.launchRoutePointPicker(this.$onResult, this.$picker, this.$plateState, this.$cityState, this.$roadState, RoutePointType.DESTINATION);
            return Unit.INSTANCE;
      }
   }
}
