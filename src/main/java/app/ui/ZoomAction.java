/*
 * Zooms the map in the first slot of a shared MapView array one level in for classId 0, or one
 * level out for any other classId. The slot is read on every call, so the action can be built
 * before the map exists and simply does nothing until the slot is filled.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.osmdroid.api.IMapController;
import org.osmdroid.views.MapView;

public final class ZoomAction implements Function0 {
   public final int classId;
   public final MapView[] mapViews;

   public ZoomAction(MapView[] mapViews, int classId) {
      this.classId = classId;
      this.mapViews = mapViews;
   }

   @Override
   public final Object invoke() {
      MapView mapView;
      IMapController controllerApi;
      double zoom;
      switch(classId) {
        case 0:
            // If the slot or its controller is null, the call is skipped without any error.
            mapView = mapViews[0];
            if (mapView != null) {
               controllerApi = mapView.getController();
               if (controllerApi != null) {
                  // one level in, around the centre of the view
                  zoom = mapView.getZoomLevelDouble() + 1.0;
                  // The pivot is found by integer division; for example, a 1080 by 1920 view at
                  // zoom 12.4 goes to 13.4 around pixel (540, 960).
                  controllerApi.zoomToFixing(zoom, mapView.getWidth() / 2, mapView.getHeight() / 2);
               }
            }
            break;
        default:
            mapView = mapViews[0];
            if (mapView != null) {
               controllerApi = mapView.getController();
               if (controllerApi != null) {
                  // one level out, around the centre of the view
                  zoom = mapView.getZoomLevelDouble() - 1.0;
                  controllerApi.zoomToFixing(zoom, mapView.getWidth() / 2, mapView.getHeight() / 2);
               }
            }
      }

      return Unit.INSTANCE;
   }
}
