package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zoom-button handler: classId 0 zooms in one level and any other value zooms out one level. The
 * map view is read from the one-element array when clicked, so it may be set after this object is
 * built.
 */
public final class ZoomAction implements Function0 {
   public final int classId;
   public final Z5.k_2[] mapViews;

   public ZoomAction(Z5.k_2[] mapViews, int classId) {
      this.classId = classId;
      this.mapViews = mapViews;
   }

   @Override
   public final Object invoke() {
      Z5.k_2 mapView;
      R5.b_2 controllerApi;
      Z5.f_2 controller;
      double zoom;
      switch(classId) {
        case 0:
            mapView = mapViews[0];
            // Nothing happens while the slot is still null or the view has no controller.
            if (mapView != null) {
               controllerApi = mapView.getController();
               if (controllerApi != null) {
                  controller = (Z5.f_2)controllerApi;
                  mapView = controller.a;
                  // one level in, around the centre of the view
                  zoom = mapView.getZoomLevelDouble() + 1.0;
                  controller.d(zoom, mapView.getWidth() / 2, mapView.getHeight() / 2);
               }
            }
            break;
        default:
            mapView = mapViews[0];
            if (mapView != null) {
               controllerApi = mapView.getController();
               if (controllerApi != null) {
                  controller = (Z5.f_2)controllerApi;
                  mapView = controller.a;
                  // one level out, around the centre of the view
                  zoom = mapView.getZoomLevelDouble() - 1.0;
                  controller.d(zoom, mapView.getWidth() / 2, mapView.getHeight() / 2);
               }
            }
      }

      return Unit.INSTANCE;
   }
}
