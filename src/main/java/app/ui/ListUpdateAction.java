/*
 * Captures the full argument list of ZoneComposables.zoneMap and repeats that call with the
 * composer supplied at invoke time. The arguments are two lists, a zone type, two GeoPoints, the
 * edit mode, four callbacks and a modifier.
 */
package app.ui;

import java.util.List;

import app.delivery.GeoPoint;
import app.delivery.ZoneType;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListUpdateAction implements Function2 {
   /**
    * drawTiles and id are forwarded positionally as the first and second lists, so swapping them
    * at construction swaps what zoneMap receives.
    */
   public final List drawTiles;
   public final List id;
   public final ZoneType zoneType;
   public final GeoPoint store;
   public final GeoPoint street;
   public final MapEditMode selection;
   public final Function0 onAdd;
   public final Function0 onBack;
   public final Function1 onCameraChange;
   public final Function0 onTapAt;
   public final d0.o_2 modifier;

   public ListUpdateAction(List drawTiles, List id, ZoneType zoneType, GeoPoint store, GeoPoint street, MapEditMode selection, Function0 onAdd, Function0 onBack, Function1 onCameraChange, Function0 onTapAt, d0.o_2 modifier, int flags) {
      this.drawTiles = drawTiles;
      this.id = id;
      this.zoneType = zoneType;
      this.store = store;
      this.street = street;
      this.selection = selection;
      this.onAdd = onAdd;
      this.onBack = onBack;
      this.onCameraChange = onCameraChange;
      this.onTapAt = onTapAt;
      this.modifier = modifier;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      R.p composer = (R.p)composerArg;
      // The change value is always R.d_2.E(1), whatever second argument invoke gets, so the stored
      // fields are the only inputs that differ from call to call.
      int changed = R.d_2.E(1);
      Function0 onTapAt = this.onTapAt;
      d0.o_2 modifier = this.modifier;
      ZoneComposables.zoneMap(this.drawTiles, this.id, this.zoneType, this.store, this.street, this.selection, this.onAdd, this.onBack, this.onCameraChange, onTapAt, modifier, composer, changed);
      return Unit.INSTANCE;
   }
}
