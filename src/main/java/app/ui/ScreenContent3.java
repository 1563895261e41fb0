package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.delivery.DeliveryLocation;
import app.delivery.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * All thirteen fields go unchanged to RideScreenContent. selected and selectedState are separate
 * holders and both are forwarded.
 */
public final class ScreenContent3 implements Function2 {
    public final R.c0_2 sizeState;

    public final R.c0_2 priceState;

    public final R.c0_2 dateState;

    public final R.c0_2 statusState;

    public final R.c0_2 typeState;

    public final MapView[] photos;

    public final R.c0_2 selectedState;

    public final Function0 onBack;

    public final Function1 onSave;

    public final String title;

    public final GeoPoint config;

    public final R.c0_2 selected;

    public final DeliveryLocation store;

    public ScreenContent3(String title, R.c0_2 selected,GeoPoint config, R.c0_2 sizeState, R.c0_2 priceState, R.c0_2 dateState, R.c0_2 statusState, R.c0_2 typeState, MapView[] photos, R.c0_2 selectedState, Function0 onBack, Function1 onSave, DeliveryLocation store) {
        this.title = title;
        this.selected = selected;
        this.config = config;
        this.sizeState = sizeState;
        this.priceState = priceState;
        this.dateState = dateState;
        this.statusState = statusState;
        this.typeState = typeState;
        this.photos = photos;
        this.selectedState = selectedState;
        this.onBack = onBack;
        this.onSave = onSave;
        this.store = store;
    }

    public Object invoke(Object arg1, Object ext) {
        R.p composer = (R.p) arg1;
        // When ext's low two bits equal 2 and composer.B() is true, only composer.P() runs and no
        // content is built.
        if ((((Number) ext).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else O.F0_2.c(null,F.f_2.b(20),O.F0_2.i(k0.u_2.c,0L,composer,6,14),null,null,Z.f_2.c(1328503719, new RideScreenContent(title, selected, config, sizeState, priceState, dateState, statusState, typeState, photos, selectedState, onBack, onSave, store), composer),composer,196608,25);
        return Unit.INSTANCE; 
    }


}
