/*
 * Carries out one of six UI events chosen by classId, reusing four Object fields for different
 * roles in each. classId 0 centres an osmdroid map on a GeoPoint or calls a fallback when there is
 * none. classId 1 empties a list and removes zones of the selected type, and 2 submits a selected
 * Long with two texts. classId 3 turns two flags off and hands a ToggleHandler to a callback, and
 * 4 clears a holder and reports a DeliveryState. Any other value launches a provisioning Intent
 * through an ActivityResultLauncher.
 */
package app.ui;

import android.content.Intent;
import androidx.activity.result.ActivityResultLauncher;

import app.delivery.DeliveryState;
import app.delivery.GeoPoint;
import app.delivery.GeoZone;
import app.delivery.ZoneType;
import app.settings.SpaceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import org.osmdroid.api.IMapController;
import org.osmdroid.views.MapView;

public final class UiEventAction implements Function0 {
   public final int classId;
   public final Object events;
   public final Object currentRide;
   public final Object onHistory;
   public final Object onFocused;

   /**
    * The only constructor for classId 0: onHistory is a one-element MapView array whose slot may
    * still be null when the action runs.
    */
   public UiEventAction(GeoPoint events, Function0 currentRide, MapView[] onHistory, Function0 onFocused) {
      this.classId = 0;
      this.events = events;
      this.currentRide = currentRide;
      this.onHistory = onHistory;
      this.onFocused = onFocused;
   }

   /**
    * Used for classId 1 and above; the argument order places onFocused before onHistory, unlike
    * the field order.
    */
   public UiEventAction(Object events, Object currentRide, Object onFocused, R.c0_2 onHistory, int classId) {
      this.classId = classId;
      this.events = events;
      this.currentRide = currentRide;
      this.onFocused = onFocused;
      this.onHistory = onHistory;
   }

   @Override
   public final Object invoke() {
      Object events = this.events;
      Object currentRide = this.currentRide;
      Object onHistory = this.onHistory;
      Object onFocused = this.onFocused;
      switch(classId) {
        case 0:
            GeoPoint target = (GeoPoint)events;
            // With no target, only currentRide runs. With a target, onFocused runs even when the
            // map or its controller is missing, so the focus callback does not wait for the map.
            if (target == null) {
               ((Function0)currentRide).invoke();
            } else {
               MapView mapView = ((MapView[])onHistory)[0];
               if (mapView != null) {
                  IMapController controllerApi = mapView.getController();
                  if (controllerApi != null) {
                     // The app GeoPoint is converted to an osmdroid GeoPoint with the same
                     // latitude and longitude, and the zoom is then set to 16.5 whatever the
                     // current level.
                     org.osmdroid.util.GeoPoint center = new org.osmdroid.util.GeoPoint(target.latitude, target.longitude);
                     controllerApi.animateTo(center);
                     mapView.setZoomLevel(16.5);
                  }
               }

               ((Function0)onFocused).invoke();
            }
            break;
        case 1:
            ((R.c0_2)events).setValue(EmptyList.INSTANCE);
            // events is emptied before filtering, and onHistory is set to null only after the
            // filtered list is stored. The selected type is read from onFocused for each zone, so
            // with FAVORITE selected, [BLOCKED a, FAVORITE b] becomes [a].
            R.c0_2 zonesState = (R.c0_2)currentRide;
            Iterable zones = (Iterable)(List)zonesState.getValue();
            ArrayList kept = new ArrayList();
            Iterator iterator = zones.iterator();

            // drop every zone of the currently selected type
            while(iterator.hasNext()) {
               Object zone = iterator.next();
               if (((GeoZone)zone).type != (ZoneType)((R.c0_2)onFocused).getValue()) {
                  kept.add(zone);
               }
            }

            zonesState.setValue(kept);
            ((R.c0_2)onHistory).setValue(null);
            break;
        case 2:
            // Nothing happens while events holds null. Otherwise the Long, the label and the
            // result of C5.p.N on onHistory's text are passed to the Function3 in currentRide.
            Long selectedValue = (Long)((R.c0_2)events).getValue();
            if (selectedValue != null) {
               String label = (String)((R.c0_2)onFocused).getValue();
               String note = C5.p.N((String)((R.c0_2)onHistory).getValue()).toString();
               ((Function3)currentRide).invoke(selectedValue, label, note);
            }
            break;
        case 3:
            // Both flags are set to false before events receives the handler, so code run by
            // events already sees them off. The ToggleHandler is built from onHistory and 12.
            R.c0_2 firstFlag = (R.c0_2)currentRide;
            Boolean off = Boolean.FALSE;
            firstFlag.setValue(off);
            ((R.c0_2)onFocused).setValue(off);
            ToggleHandler handler = new ToggleHandler((R.c0_2)onHistory, 12);
            ((Function1)events).invoke(handler);
            break;
        // onHistory is cleared before events is called with the String in currentRide and the
        // DeliveryState in onFocused.
        case 4:
            ((R.c0_2)onHistory).setValue(null);
            ((Function2)events).invoke((String)currentRide, (DeliveryState)onFocused);
            break;
        // The flag and the progress message are set before the launch, so they are already visible
        // when the launcher runs; currentRide supplies the Intent via
        // SpaceManager.buildProvisioningIntent.
        default:
            ((R.c0_2)onFocused).setValue(Boolean.FALSE);
            ((R.c0_2)onHistory).setValue("Abriendo la autorización segura de Android…");
            Intent intent = ((SpaceManager)currentRide).buildProvisioningIntent();
            ((ActivityResultLauncher<Intent>)events).launch(intent);
      }

      return Unit.INSTANCE;
   }
}
