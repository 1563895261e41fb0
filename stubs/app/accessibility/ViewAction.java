// androidx.core's AccessibilityViewCommand under the name app/sidesheet uses: perform(view) runs the command, whatever
// the arguments.
package app.accessibility;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public interface ViewAction extends AccessibilityViewCommand {
    boolean perform(View view);

    @Override
    default boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return perform(view);
    }
}
