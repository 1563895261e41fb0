/*
 * Turns the selection of one delivery into a no-argument action. invoke hands the six stored state
 * holders and the delivery to AppActions.selectDelivery and returns Unit.
 */
package app.ui;

import app.delivery.ActiveDelivery;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RouteStateAction implements Function0 {
    public final ActiveDelivery delivery;
    public final R.c0_2 selectionState;
    public final R.c0_2 detailsState;
    public final R.c0_2 editState;
    public final R.c0_2 deleteState;
    public final R.c0_2 menuState;
    public final R.c0_2 pendingState;

    /**
     * The delivery comes last here but first in the selectDelivery call; the six state holders
     * keep the same order in both.
     */
    public RouteStateAction(R.c0_2 selectionState, R.c0_2 detailsState, R.c0_2 editState, R.c0_2 deleteState, R.c0_2 menuState, R.c0_2 pendingState, ActiveDelivery route) {
        this.delivery = route;
        this.selectionState = selectionState;
        this.detailsState = detailsState;
        this.editState = editState;
        this.deleteState = deleteState;
        this.menuState = menuState;
        this.pendingState = pendingState;
    }

    @Override
    public final Object invoke() {
        AppActions.selectDelivery(this.selectionState, this.detailsState, this.editState, this.deleteState, this.menuState, this.pendingState, this.delivery);
        return Unit.INSTANCE;
    }
}
