/*
 * Stores a toggle row's title, subtitle, checked state and two callbacks, and on invoke passes
 * them with the composer and the fixed R.d_2.E(24631) to AppActions.toggleRow.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToggleAction implements Function2 {
   public final String title;
   public final String subtitle;
   public final boolean checked;
   public final Function1 onToggle;
   public final Function2 valueChange;

   public ToggleAction(String title, String subtitle, boolean checked, Function1 onToggle, Function2 valueChange, int flags) {
      this.title = title;
      this.subtitle = subtitle;
      this.checked = checked;
      this.onToggle = onToggle;
      this.valueChange = valueChange;
   }

   /**
    * The second invoke argument is ignored, so the forwarded change value is the same on every
    * call.
    */
   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      R.p composer = (R.p)composerArg;
      int changed = R.d_2.E(24631);
      String title = this.title;
      String subtitle = this.subtitle;
      Function1 onToggle = this.onToggle;
      Function2 valueChange = this.valueChange;
      AppActions.toggleRow(title, subtitle, this.checked, onToggle, valueChange, composer, changed);
      return Unit.INSTANCE;
   }
}
