/*
 * Replays DownloadScreens.DownloadStatusRow with a visibility flag, a label and a checked flag
 * captured at construction.
 */
package app.ui;

import download.ui.DownloadScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleAction2 implements Function2 {
   public final boolean visible;
   public final String $label;
   public final boolean checked;

   /**
    * After the int, the constructor takes label, visible, checked, but the call passes visible,
    * label, checked, so keep the two booleans apart.
    */
   public ToggleAction2(int changed, String label, boolean visible, boolean checked) {
      this.visible = visible;
      this.$label = label;
      this.checked = checked;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      R.p composerInstance = (R.p) composer;
      int updatedChanged = R.d_2.E(385);
      DownloadScreens.DownloadStatusRow(this.visible, this.$label, this.checked, composerInstance, updatedChanged);
      return Unit.INSTANCE;
   }
}
