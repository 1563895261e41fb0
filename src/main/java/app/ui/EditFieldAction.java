/*
 * Replays a labeled text field. When invoked with a composer, it forwards the captured label,
 * value, change callback, keyboard settings, placeholder, padding and trailing content to
 * DialogScreens.LabeledTextField.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EditFieldAction implements Function2 {
   public final String $label;
   public final Function1 $onValueChange;
   public final String $value;
   public final d0.l_2 $keyboardOptions;
   public final String $placeholder;
   public final G.b0_2 paddingValues;
   public final G.a0_2 $keyboardActions;
   public final Z.a_2 $trailingContent;
   public final int $changed;
   public final int $changed1;

   /**
    * Field order follows the LabeledTextField parameter list, so a new parameter there needs a
    * matching field, constructor argument and slot in invoke.
    */
   public EditFieldAction(String label, Function1 onValueChange, String value, d0.l_2 keyboardOptions, String placeholder, G.b0_2 paddingValues, G.a0_2 keyboardActions, Z.a_2 trailingContent, int changed, int changed1) {
      this.$label = label;
      this.$onValueChange = onValueChange;
      this.$value = value;
      this.$keyboardOptions = keyboardOptions;
      this.$placeholder = placeholder;
      this.paddingValues = paddingValues;
      this.$keyboardActions = keyboardActions;
      this.$trailingContent = trailingContent;
      this.$changed = changed;
      this.$changed1 = changed1;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      R.p composerInstance = (R.p) composer;
      // The stored $changed has its lowest bit forced on before R.d_2.E, so 0 becomes 1 and 4
      // becomes 5. $changed1 is passed as stored.
      int updatedChanged = R.d_2.E(this.$changed | 1);
      DialogScreens.LabeledTextField(this.$label, this.$onValueChange, this.$value, this.$keyboardOptions, this.$placeholder, this.paddingValues, this.$keyboardActions, this.$trailingContent, composerInstance, updatedChanged, this.$changed1);
      return Unit.INSTANCE;
   }
}
