package app.ui;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.delivery.AnchorDelivery;
import app.delivery.LicenseState;

/**
 * Writes to two state holders picked by caseIndex. What each holder must contain depends on the
 * case: Boolean, LicenseState, AnchorDelivery, or a target for an AppSection, HistoryClearScope or
 * Pair value.
 */
public final class StateSetter implements Function0 {
    public final int caseIndex;

    public final R.c0_2 firstState;

    public final R.c0_2 secondState;

    public StateSetter(R.c0_2 first, R.c0_2 second,int caseIndex) {
        this.caseIndex =caseIndex;
        this.firstState = first;
        this.secondState = second;
    }

    @Override
    public Object invoke() {
        switch(this.caseIndex){
            // Cases 0, 1, 10 and default all do the same thing: first becomes false, second
            // becomes true. Cases 3 and 9 set both to false.
            case 0:
                this.firstState.setValue(Boolean.FALSE);
                secondState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 1:
                this.firstState.setValue(Boolean.FALSE);
                secondState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                // firstState must hold a LicenseState here. The section changes to DIAGNOSTICS
                // only when collection is allowed; otherwise nothing is written.
                boolean allowed = ((LicenseState) firstState.getValue()).diagnosticDataCollectionAllowed;
                if (allowed) {
                    secondState.setValue(AppSection.DIAGNOSTICS);
                }

                return Unit.INSTANCE;
            case 3:
                firstState.setValue(Boolean.FALSE);

                secondState.setValue(
                        Boolean.FALSE
                );
                return Unit.INSTANCE;
            case 4:
                // Cases 4 to 6 clear the flag through resetFlag first, then record which history
                // scope to clear.
                RuleTextFields.resetFlag(firstState, false);

                secondState.setValue(
                        HistoryClearScope.TECHNICAL
                );
                return Unit.INSTANCE;
            case 5:
                RuleTextFields.resetFlag(firstState, false);

                secondState.setValue(
                        HistoryClearScope.OPERATIONAL
                );
                return Unit.INSTANCE;
            case 6:
                RuleTextFields.resetFlag(firstState, false);

                secondState.setValue(
                        HistoryClearScope.ALL
                );
                return Unit.INSTANCE;
            case 7:
                // Cases 7 and 8 read the AnchorDelivery when invoked, not when constructed. The
                // Pair's first element tags which endpoint the point is.
                secondState.setValue(
                        new Pair(
                                RoutePointType.ORIGIN,
                                ((AnchorDelivery) firstState.getValue())
                                        .origin
                        )
                );

                return Unit.INSTANCE;
            case 8:
                secondState.setValue(
                        new Pair(
                                RoutePointType.DESTINATION,
                                ((AnchorDelivery) firstState.getValue())
                                        .destination
                        )
                );
                return Unit.INSTANCE;
            case 9:
                firstState.setValue(Boolean.FALSE);

                secondState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                firstState.setValue(Boolean.FALSE);

                secondState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                firstState.setValue(Boolean.FALSE);
                secondState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
