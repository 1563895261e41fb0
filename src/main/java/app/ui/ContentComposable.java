package app.ui;

import androidx.compose.ui.Modifier;

import app.delivery.GeoPoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import org.osmdroid.views.MapView;

/**
 * Builds an embedded Android view. The factory and update blocks are cached in composer slots and
 * reused until their inputs change.
 */
public final class ContentComposable implements Function2 {
    public final R.c0_2 selectedSegment;

    public final R.c0_2 segmentA;

    public final R.c0_2 segmentB;

    public final R.c0_2 segmentC;

    public final R.c0_2 segmentD;

    public final R.c0_2 segmentE;

    public final MapView[] segments;

    public final R.c0_2 sheetState;

    public final GeoPoint viewModel;

    public final String title;

    public ContentComposable(GeoPoint viewModel, String title, R.c0_2 selectedSegment, R.c0_2 segmentA, R.c0_2 segmentB, R.c0_2 segmentC, R.c0_2 segmentD, R.c0_2 segmentE, MapView[] segments, R.c0_2 sheetState) {
        this.viewModel = viewModel;
        this.title = title;
        this.selectedSegment = selectedSegment;
        this.segmentA = segmentA;
        this.segmentB = segmentB;
        this.segmentC = segmentC;
        this.segmentD = segmentD;
        this.segmentE = segmentE;
        this.segments = segments;
        this.sheetState = sheetState;
    }

    public Object invoke(Object p1, Object p2) {
        R.p composer = (R.p) p1;
        // When p2's low two bits equal 2 and composer.B() is true, nothing is rebuilt and only
        // composer.P() runs.
        if (((((Number) p2).intValue() & 3) == 2) && composer.B()) {
            composer.P();
        } else {
            Modifier fill = androidx.compose.foundation.layout.c_2.b;
            // Each U(key) here is closed by p(false) before the next block opens, so the two
            // cached blocks stay in separate groups.
            composer.U(1800847691);
            // Every input is compared (non-short-circuit) so the composer records each slot.
            boolean changed = composer.f(viewModel) | composer.f(title) | composer.f(selectedSegment)
                    | composer.f(segmentA) | composer.f(segmentB) | composer.f(segmentC)
                    | composer.f(segmentD) | composer.f(segmentE) | composer.h(segments);
            Object factory = composer.K();
            R.d0_2 empty = R.l_2.a;
            // The factory is rebuilt when any compared input changed, or when the slot still holds
            // the empty marker, as on first composition. Otherwise the instance stored by e0 is
            // reused.
            if (changed || factory == empty) {
                factory = new AndroidViewFactory(viewModel, segments, title, selectedSegment, segmentA, segmentB, segmentC, segmentD, segmentE, 0);
                composer.e0(factory);
            }
            Function1 factoryBlock = (Function1) factory;
            composer.p(false);
            composer.U(1801023004);
            // The update block depends only on sheetState, so changes to the other inputs never
            // rebuild it.
            boolean sheetChanged = composer.f(sheetState);
            Object update = composer.K();
            if (sheetChanged || update == empty) {
                update = new AndroidViewUpdate(sheetState, 0);
                composer.e0(update);
            }
            Function1 updateBlock = (Function1) update;
            composer.p(false);
            androidx.compose.ui.viewinterop.a_2.a(factoryBlock, fill, updateBlock, composer, 48);
        }
        return Unit.INSTANCE; 
    }


}
