/*
 * Click handler that picks a route point. Invoking it calls AppActions.selectRoutePoint with the
 * result callback, the context and the three captured state holders, choosing the point type from
 * $action.
 */
package app.ui;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class OriginDestinationAction implements Function0 {
   public final int $action;
   public final Function2 $onResult;
   public final R.c0_2 $placeState;
   public final Context $context;
   public final R.c0_2 $nameState;
   public final R.c0_2 $roadState;

   /**
    * $action is the last constructor argument but is stored first; it alone decides the branch.
    */
   public OriginDestinationAction(Function2 onResult, R.c0_2 placeState, Context context, R.c0_2 nameState, R.c0_2 roadState, int action) {
      this.$action = action;
      this.$onResult = onResult;
      this.$placeState = placeState;
      this.$context = context;
      this.$nameState = nameState;
      this.$roadState = roadState;
   }

   @Override
   public final Object invoke() {
      // Action 0 selects ORIGIN and every other value, negatives included, selects DESTINATION, so
      // only two outcomes exist.
      switch (this.$action) {
         case 0:
            AppActions.selectRoutePoint(this.$onResult, this.$placeState, this.$context, this.$nameState, this.$roadState, RoutePointType.ORIGIN);
            return Unit.INSTANCE;
         default:
            AppActions.selectRoutePoint(this.$onResult, this.$placeState, this.$context, this.$nameState, this.$roadState, RoutePointType.DESTINATION);
            return Unit.INSTANCE;
      }
   }
}
