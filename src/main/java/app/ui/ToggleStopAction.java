/*
 * Updates a stop selection held in $stopsState. Action 0 sets the held value to the stop string
 * itself. Any other action reads the held value as an AnchorDelivery, rebuilds its stop list with
 * this stop toggled in or out, and stores a copy of the delivery carrying the new text.
 */
package app.ui;

import app.delivery.AnchorDelivery;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;

public final class ToggleStopAction implements Function0 {
   public final int $action;
   public final String stop;
   public final R.c0_2 $stopsState;

   public ToggleStopAction(String stop, R.c0_2 stopsState, int action) {
      this.$action = action;
      this.stop = stop;
      this.$stopsState = stopsState;
   }

   @Override
   public final Object invoke() {
      String stop = this.stop;
      int index = 0;
      R.c0_2 stopsState = this.$stopsState;
      switch (this.$action) {
         case 0: {
            stopsState.setValue(stop);
            return Unit.INSTANCE;
         }
         default: {
            Regex regex = RuleTextFields.pattern;
            AnchorDelivery delivery = (AnchorDelivery) stopsState.getValue();
            // Notes hold a comma-separated list; the stop is removed if present, otherwise appended.
            Iterable parts = (Iterable) C5.p.F(((AnchorDelivery) stopsState.getValue()).notes, new char[]{','}, 6);
            // Each part is passed through C5.p.N and toString. Parts for which C5.p.x returns true
            // are then dropped before the search.
            ArrayList trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (String part : (Iterable<String>) parts) {
               trimmed.add(C5.p.N(part).toString());
            }
            ArrayList nonBlank = new ArrayList<>();
            for (Object item : trimmed) {
               if (!C5.p.x((String) item)) {
                  nonBlank.add(item);
               }
            }
            ArrayList stops = l5.f_2.a0(nonBlank);
            Iterator iterator = stops.iterator();
            // Walks the list with index as the position. A case-insensitive match stops the loop,
            // and reaching the end sets index to -1.
            while (true) {
               if (!iterator.hasNext()) {
                  index = -1;
                  break;
               }
               if (StringsKt.equals((String) iterator.next(), stop, true)) {
                  break;
               }
               index++;
            }
            // For stops Home and Shop, the stop "shop" matches at index 1 and is removed. The stop
            // "Park" matches nothing, so index is -1 and Park is appended. Only the first match is
            // ever removed.
            if (index >= 0) {
               stops.remove(index);
            } else {
               stops.add(stop);
            }
            // The stop list goes to l5.f_2.H with the separator ", " and then to C5.q_2.Q with
            // 500. Every other copy argument is read back from delivery, so only that one value
            // changes.
            stopsState.setValue(delivery.copy(delivery.origin, delivery.destination, delivery.getPayment(), delivery.getPaymentStatus(),
                  delivery.getPaymentPayer(), delivery.getPaymentCollectionPoint(), delivery.getPaymentConfirmedAtMillis(), delivery.getPromisedTime(),
                  C5.q_2.Q(500, l5.f_2.H(stops, ", ", null, null, null, 62)), delivery.getStatus(), delivery.getOriginVisitedAtMillis(),
                  delivery.getDestinationVisitedAtMillis()));
            return Unit.INSTANCE;
         }
      }
   }
}
