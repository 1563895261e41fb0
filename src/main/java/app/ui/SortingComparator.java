package app.ui;

import java.util.Comparator;

import app.delivery.ActiveDelivery;
import app.delivery.ApiUsage;
import app.delivery.DistanceRateBand;
import app.delivery.ExternalDeliveryReport;
import app.delivery.ServiceJourney;
import app.delivery.TechnicalEvent;
import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

/**
 * Kind selects the element type and the key. A wrong kind for the elements throws
 * ClassCastException.
 */
public final class SortingComparator implements Comparator {
    public final int kind;

    public SortingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        int kind = this.kind;
        // Sorts ascending unless noted. Kotlin's compareValues puts null keys first.
        if (kind == 0) {
            return ComparisonsKt.compareValues(((ActiveDelivery) a).createdAtMillis, ((ActiveDelivery) b).createdAtMillis);
        }
        if (kind == 1) {
            return ComparisonsKt.compareValues(((ExternalDeliveryReport) a).completedAtMillis, ((ExternalDeliveryReport) b).completedAtMillis);
        }
        // Swapping a and b reverses the order.
        if (kind == 2) {
            // Newest first
            return ComparisonsKt.compareValues(((ApiUsage) b).lastRequestAtMillis, ((ApiUsage) a).lastRequestAtMillis);
        }
        if (kind == 3) {
            return ComparisonsKt.compareValues(((ServiceJourney) a).startedAtMillis, ((ServiceJourney) b).startedAtMillis);
        }
        if (kind == 4) {
            return ComparisonsKt.compareValues(((ServiceJourney) a).startedAtMillis, ((ServiceJourney) b).startedAtMillis);
        }
        if (kind == 5) {
            return ComparisonsKt.compareValues(((TechnicalEvent) a).timestampMillis, ((TechnicalEvent) b).timestampMillis);
        }
        // Every kind other than 0 to 6 lands here. It compares the pair's k value descending.
        if (kind != 6) {
            // Largest count first
            return ComparisonsKt.compareValues((Integer) ((Pair) b).k, (Integer) ((Pair) a).k);
        }
        return ComparisonsKt.compareValues(((DistanceRateBand) a).fromKm, ((DistanceRateBand) b).fromKm);
    }
}
