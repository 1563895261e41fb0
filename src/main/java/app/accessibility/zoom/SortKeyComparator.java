/*
 * Raw Comparator whose kind, fixed at construction, picks one ordering over journeys, map entries,
 * delivery reports, active deliveries, pairs, strings or scored candidates. Each case casts both
 * arguments and delegates to Kotlin's compareValues, which orders null before non-null.
 */
package app.accessibility.zoom;

import java.util.Comparator;
import java.util.Map;

import app.delivery.ActiveDelivery;
import app.delivery.ExternalDeliveryReport;
import app.delivery.ServiceJourney;
import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparator implements Comparator {

    /**
     * Selects the ordering. Kinds 2 and 3 behave the same, as do kinds 4 and 6, and any value
     * outside 0 to 7 uses the descending-score default.
     */
    public final int kind;

    public SortKeyComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        // Elements must be of the type the kind expects. The raw interface accepts any object, and
        // a mismatched element fails with ClassCastException during the sort.
        switch (kind) {
            case 0:
                // Kinds 0–4 and 6 sort ascending by start, completion or creation time; kind 1 sorts map entries by String
                // key.
                return ComparisonsKt.compareValues(((ServiceJourney) first).startedAtMillis, ((ServiceJourney) second).startedAtMillis);
            case 1:
                return ComparisonsKt.compareValues((String) ((Map.Entry) first).getKey(), (String) ((Map.Entry) second).getKey());
            case 2:
                return ComparisonsKt.compareValues(((ExternalDeliveryReport) first).completedAtMillis, ((ExternalDeliveryReport) second).completedAtMillis);
            case 3:
                return ComparisonsKt.compareValues(((ExternalDeliveryReport) first).completedAtMillis, ((ExternalDeliveryReport) second).completedAtMillis);
            case 4:
                return ComparisonsKt.compareValues(((ActiveDelivery) first).createdAtMillis, ((ActiveDelivery) second).createdAtMillis);
            case 5:
                // Texto más largo primero.
                return ComparisonsKt.compareValues(((String) ((Pair) second).getFirst()).length(), ((String) ((Pair) first).getFirst()).length());
            case 6:
                return ComparisonsKt.compareValues(((ActiveDelivery) first).createdAtMillis, ((ActiveDelivery) second).createdAtMillis);
            case 7:
                // Texto más largo primero.
                return ComparisonsKt.compareValues(((String) second).length(), ((String) first).length());
            default:
                // Mayor puntuación primero.
                return ComparisonsKt.compareValues(((ScoredCandidate) second).score, ((ScoredCandidate) first).score);
        }
    }
}
