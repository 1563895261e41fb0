/*
 * Stores the inputs of a driver profile card, namely the profile, an item, visibility and show
 * flags, two ints and a dozen callbacks, and passes them to AppActions.DriverProfileCard when
 * invoked with a composer.
 */
package app.ui;

import app.delivery.DriverProfile;
import delivery.ProfileItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ListAction implements Function2 {
   public final DriverProfile ride;
   public final ProfileItem $item;
   /**
    * $trailingAction holds the third constructor argument, trailingActionHandler, while the
    * unprefixed trailingAction below holds the sixth. Both are forwarded in those same positions,
    * so they must not be swapped.
    */
   public final Function0 $trailingAction;
   public final boolean $visible;
   public final Function0 $onBack;
   public final Function0 trailingAction;
   public final int $actionCount;
   public final Function0 $onEdit;
   public final int $status;
   public final Function0 $onRemove;
   public final Function0 $onAdd;
   public final Function0 $onFilter;
   public final Function0 $onSort;
   public final Function0 $onRefresh;
   public final boolean $showLeading;
   public final boolean $showFilter;
   public final boolean $showSort;
   public final Function0 $onClear;

   /**
    * The order matches the DriverProfileCard call. $actionCount and $status are both plain ints,
    * and the show flags are all booleans, so a mix-up among them compiles unnoticed.
    */
   public ListAction(DriverProfile ride, ProfileItem item, Function0 trailingActionHandler, boolean visible, Function0 onBack, Function0 trailingAction, int actionCount, Function0 onEdit, int status, Function0 onRemove, Function0 onAdd, Function0 onFilter, Function0 onSort, Function0 onRefresh, boolean showLeading, boolean showFilter, boolean showSort, Function0 onClear, int changed) {
      this.ride = ride;
      this.$item = item;
      this.$trailingAction = trailingActionHandler;
      this.$visible = visible;
      this.$onBack = onBack;
      this.trailingAction = trailingAction;
      this.$actionCount = actionCount;
      this.$onEdit = onEdit;
      this.$status = status;
      this.$onRemove = onRemove;
      this.$onAdd = onAdd;
      this.$onFilter = onFilter;
      this.$onSort = onSort;
      this.$onRefresh = onRefresh;
      this.$showLeading = showLeading;
      this.$showFilter = showFilter;
      this.$showSort = showSort;
      this.$onClear = onClear;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      R.p composerInstance = (R.p) composer;
      // The flag value comes from R.d_2.E applied to the fixed 73 each time, and composer must be
      // an R.p or the cast throws.
      int updatedChanged = R.d_2.E(73);
      AppActions.DriverProfileCard(this.ride, this.$item, this.$trailingAction, this.$visible, this.$onBack, this.trailingAction, this.$actionCount, this.$onEdit, this.$status, this.$onRemove, this.$onAdd, this.$onFilter, this.$onSort, this.$onRefresh, this.$showLeading, this.$showFilter, this.$showSort, this.$onClear, composerInstance, updatedChanged);
      return Unit.INSTANCE;
   }
}
