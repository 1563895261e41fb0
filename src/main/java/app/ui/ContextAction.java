/*
 * Zero-argument action whose effect depends on variant. Variants 0 and 1 open the origin or
 * destination point of a DecisionRecord in maps using the stored Context. Any other value stores a
 * ServiceJourney into a state holder. Both Object fields are cast per variant, so a caller that
 * pairs a variant with the wrong argument types gets a ClassCastException from invoke.
 */
package app.ui;

import android.content.Context;

import app.delivery.DecisionRecord;
import app.delivery.GeoPoint;
import app.delivery.ServiceJourney;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class ContextAction implements Function0 {
    public final int variant;
    public final Object context;
    public final Object target;

    public ContextAction(int i, Object obj, Object obj2) {
        this.variant = i;
        this.context = obj;
        this.target = obj2;
    }

    @Override
    public final Object invoke() {
        Object obj = this.context;
        Object obj2 = this.target;
        switch (variant) {
            case 0:
                // Variant 0 reads originPoint and variant 1 reads destinationPoint; both go
                // through the same openLocationInMaps call.
                GeoPoint persisted = ((DecisionRecord) obj2).originPoint;
                RuleTextFields.openLocationInMaps((Context) obj, persisted);
                return Unit.INSTANCE;
            case 1:
                GeoPoint persisted2 = ((DecisionRecord) obj2).destinationPoint;
                RuleTextFields.openLocationInMaps((Context) obj, persisted2);
                return Unit.INSTANCE;
            // In this branch the roles swap: context holds the ServiceJourney, and target is the
            // state holder it is written into.
            default:
                Regex pattern = RuleTextFields.pattern;
                ((R.c0_2) obj2).setValue((ServiceJourney) obj);
                return Unit.INSTANCE;
        }
    }
}
