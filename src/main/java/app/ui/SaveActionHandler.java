/*
 * Replays DownloadScreens.DownloadItemRow with the license state, title, visibility flag, options
 * and dismiss callback captured at construction, whenever it is invoked with a composer.
 */
package app.ui;

import download.ui.DownloadScreens;
import app.delivery.LicenseState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SaveActionHandler implements Function2 {
   public final LicenseState $source;
   public final String $title;
   public final boolean $visible;
   public final d0.o_2 $options;
   public final Function0 $onDismiss;
   public final int $changed;
   public final int $changed1;

   public SaveActionHandler(LicenseState source, String title, boolean visible, d0.o_2 options, Function0 onDismiss, int changed, int changed1) {
      this.$source = source;
      this.$title = title;
      this.$visible = visible;
      this.$options = options;
      this.$onDismiss = onDismiss;
      this.$changed = changed;
      this.$changed1 = changed1;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      // Casting to R.p throws ClassCastException if a different composer type is passed.
      R.p composerInstance = (R.p) composer;
      // The stored $changed gets its lowest bit set before R.d_2.E, so a stored 4 goes in as 5.
      // $changed1 passes through unchanged.
      int updatedChanged = R.d_2.E(this.$changed | 1);
      DownloadScreens.DownloadItemRow(this.$source, this.$title, this.$visible, this.$options, this.$onDismiss, composerInstance, updatedChanged, this.$changed1);
      return Unit.INSTANCE;
   }
}
