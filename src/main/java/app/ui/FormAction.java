/*
 * Carries every input the route planner screen needs: the route plan, optimized route, shared
 * location, license state, regional and places settings, search text, an enabled flag and a large
 * set of callbacks. When invoked with a composer, it replays them into
 * AppActions.RoutePlannerScreen. Nothing is computed here. Values are captured once in the
 * constructor and read back unchanged on each call, so the screen sees the same objects every time
 * this instance runs.
 */
package app.ui;

import app.delivery.DeliveryRoutePlan;
import app.delivery.GooglePlacesSettings;
import app.delivery.LicenseState;
import app.delivery.OptimizedDeliveryRoute;
import app.delivery.RegionalSettings;
import app.delivery.SharedLocation;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Each field maps one to one onto a RoutePlannerScreen argument; the prefixed names and the plain
 * ride field are all read the same way in invoke.
 */
public final class FormAction implements Function2 {
   public final DeliveryRoutePlan ride;
   public final OptimizedDeliveryRoute $optimizedRoute;
   public final SharedLocation $location;
   public final LicenseState $licenseState;
   public final Function0 $onLocate;
   public final Function2 $onMap;
   public final Function3 $onSelect;
   public final Function4 $onToggle;
   public final Function0 $onView;
   public final Function0 $onCheck;
   public final Function3 $onDismiss;
   public final Function2 $onUpdate;
   public final Function3 $onRemove;
   public final Function1 $onCancel;
   public final Function2 $onClear;
   public final Function1 $onMessage;
   public final Function0 $onSubmit;
   public final Function1 $onPhone;
   public final boolean $enabled;
   public final RegionalSettings $regionalSettings;
   public final String $searchText;
   public final GooglePlacesSettings $placesSettings;
   public final Function1 $onSettingsChange;
   public final Function1 $onRegionChange;
   public final Function1 $onPlacesChange;
   public final Function0 $onOpenSettings;
   public final Function1 $onModeChange;
   public final Function0 $onClose;

   /**
    * The parameter order is exactly the order used in the call inside invoke. Many callbacks share
    * a type, as the Function0, Function1 and Function3 groups do, so swapping two of them compiles
    * without error and silently routes taps to the wrong handler.
    */
   public FormAction(DeliveryRoutePlan ride, OptimizedDeliveryRoute optimizedRoute, SharedLocation location, LicenseState licenseState, Function0 onLocate, Function2 onMap, Function3 onSelect, Function4 onToggle, Function0 onView, Function0 onCheck, Function3 onDismiss, Function2 onUpdate, Function3 onRemove, Function1 onCancel, Function2 onClear, Function1 onMessage, Function0 onSubmit, Function1 onPhone, boolean enabled, RegionalSettings regionalSettings, String searchText, GooglePlacesSettings placesSettings, Function1 onSettingsChange, Function1 onRegionChange, Function1 onPlacesChange, Function0 onOpenSettings, Function1 onModeChange, Function0 onClose, int changed) {
      this.ride = ride;
      this.$optimizedRoute = optimizedRoute;
      this.$location = location;
      this.$licenseState = licenseState;
      this.$onLocate = onLocate;
      this.$onMap = onMap;
      this.$onSelect = onSelect;
      this.$onToggle = onToggle;
      this.$onView = onView;
      this.$onCheck = onCheck;
      this.$onDismiss = onDismiss;
      this.$onUpdate = onUpdate;
      this.$onRemove = onRemove;
      this.$onCancel = onCancel;
      this.$onClear = onClear;
      this.$onMessage = onMessage;
      this.$onSubmit = onSubmit;
      this.$onPhone = onPhone;
      // $enabled is the only boolean captured, and it is passed on unchanged in the nineteenth
      // argument position.
      this.$enabled = enabled;
      this.$regionalSettings = regionalSettings;
      this.$searchText = searchText;
      this.$placesSettings = placesSettings;
      this.$onSettingsChange = onSettingsChange;
      this.$onRegionChange = onRegionChange;
      this.$onPlacesChange = onPlacesChange;
      this.$onOpenSettings = onOpenSettings;
      this.$onModeChange = onModeChange;
      this.$onClose = onClose;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // The composer argument has to be an R.p, or the cast fails with ClassCastException.
      R.p composerInstance = (R.p) composer;
      // The flag value comes from R.d_2.E applied to the fixed 73 on each call.
      int updatedChanged = R.d_2.E(73);
      // Adding a parameter to RoutePlannerScreen means adding a field, a constructor argument and
      // a slot here, all at the same position.
      AppActions.RoutePlannerScreen(this.ride, this.$optimizedRoute, this.$location, this.$licenseState, this.$onLocate, this.$onMap, this.$onSelect, this.$onToggle, this.$onView, this.$onCheck, this.$onDismiss, this.$onUpdate, this.$onRemove, this.$onCancel, this.$onClear, this.$onMessage, this.$onSubmit, this.$onPhone, this.$enabled, this.$regionalSettings, this.$searchText, this.$placesSettings, this.$onSettingsChange, this.$onRegionChange, this.$onPlacesChange, this.$onOpenSettings, this.$onModeChange, this.$onClose, composerInstance, updatedChanged);
      return Unit.INSTANCE;
   }
}
