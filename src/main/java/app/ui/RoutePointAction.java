/*
 * A zero-argument callback that forwards to RuleTextFields.applyPointSelection for either the
 * route's origin or its destination, depending on caseIndex. invoke reads the chosen point's
 * current label from the route state and passes it, the point type and every captured dependency
 * to that method. The class itself only carries the arguments.
 */
package app.ui;

import android.content.Context;

import app.delivery.AnchorDelivery;
import app.delivery.GooglePlacesSettings;
import app.delivery.RegionalSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.text.Regex;

public final class RoutePointAction implements Function0 {
    /**
     * 0 picks ORIGIN, and any other value picks DESTINATION.
     */
    public final int caseIndex;
    public final R.c0_2 routeState;
    public final boolean isEnabled;
    public final Function3 onPointSelected;
    public final GooglePlacesSettings navigator;
    public final R.c0_2 originText;
    public final R.c0_2 destinationText;
    public final Context context;
    public final RegionalSettings locationSource;
    public final androidx.activity.compose.ManagedActivityResultLauncher placesRepository;
    public final R.c0_2 errorState;

    /**
     * Captures every argument unchanged; the first holder becomes routeState, whose value must be
     * an AnchorDelivery when invoke runs.
     */
    public RoutePointAction(R.c0_2 profileStateHolder, boolean z, Function3 function3, GooglePlacesSettings googlePlacesSettings, R.c0_2 profileStateHolder2, R.c0_2 profileStateHolder3, Context context, RegionalSettings regionalSettings, androidx.activity.compose.ManagedActivityResultLauncher pickerState, R.c0_2 profileStateHolder4, int i) {
        this.caseIndex = i;
        this.routeState = profileStateHolder;
        this.isEnabled = z;
        this.onPointSelected = function3;
        this.navigator = googlePlacesSettings;
        this.originText = profileStateHolder2;
        this.destinationText = profileStateHolder3;
        this.context = context;
        this.locationSource = regionalSettings;
        this.placesRepository = pickerState;
        this.errorState = profileStateHolder4;
    }

    @Override
    public final Object invoke() {
        R.W0_2 routeState = this.routeState;
        switch (this.caseIndex) {
            case 0:
                RoutePointType routePointType = RoutePointType.ORIGIN;
                Regex pattern = RuleTextFields.pattern;
                // The label is read on each call rather than at construction, so a later change to
                // the route state is still passed on.
                String text = ((AnchorDelivery) routeState.getValue()).origin.label;
                androidx.activity.compose.ManagedActivityResultLauncher placesRepository = this.placesRepository;
                R.c0_2 errorState = this.errorState;
                RuleTextFields.applyPointSelection(this.isEnabled, this.onPointSelected, this.navigator, this.originText, this.destinationText, this.context, this.locationSource, placesRepository, errorState, routePointType, text);
                return Unit.INSTANCE;
            default:
                // Mirrors case 0 with DESTINATION and destination.label; every other argument is
                // the same.
                RoutePointType routePointType2 = RoutePointType.DESTINATION;
                Regex pattern2 = RuleTextFields.pattern;
                String text2 = ((AnchorDelivery) routeState.getValue()).destination.label;
                androidx.activity.compose.ManagedActivityResultLauncher placesRepository2 = this.placesRepository;
                R.c0_2 errorState2 = this.errorState;
                RuleTextFields.applyPointSelection(this.isEnabled, this.onPointSelected, this.navigator, this.originText, this.destinationText, this.context, this.locationSource, placesRepository2, errorState2, routePointType2, text2);
                return Unit.INSTANCE;
        }
    }
}
