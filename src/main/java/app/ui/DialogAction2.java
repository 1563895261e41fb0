/*
 * Re-invokes DialogScreens.DialogActionButton with the title, confirm callback and two flags
 * captured at construction, together with the stored change values.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogAction2 implements Function2 {
   public final String $title;
   public final Function0 $onConfirm;
   public final boolean $visible;
   public final boolean $isDanger;
   public final int $changed;
   public final int $changed1;

   public DialogAction2(String title, Function0 onConfirm, boolean visible, boolean isDanger, int changed, int changed1) {
      this.$title = title;
      this.$onConfirm = onConfirm;
      this.$visible = visible;
      this.$isDanger = isDanger;
      this.$changed = changed;
      this.$changed1 = changed1;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      R.p composerInstance = (R.p) composer;
      // The lowest bit of the stored $changed is set before R.d_2.E, so a stored 6 goes in as 7.
      // $changed1 passes through untouched.
      int updatedChanged = R.d_2.E(this.$changed | 1);
      DialogScreens.DialogActionButton(this.$title, this.$onConfirm, this.$visible, this.$isDanger, composerInstance, updatedChanged, this.$changed1);
      return Unit.INSTANCE;
   }
}
