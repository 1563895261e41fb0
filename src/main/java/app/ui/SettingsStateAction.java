package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The close actions of the Places settings' dialogs and the report export's prompts
 * (PlacesSettingsContent cases 2 to 11, 13, 14 and the default): each button closes its dialog by
 * setting the dialog's flag to false. The index names the button.
 */
public final class SettingsStateAction implements Function0 {
    public final int index;
    public final R.c0_2 state;

    public SettingsStateAction(R.c0_2 state, int index) {
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        RuleTextFields.setDialogFlag(this.state, false);
        return Unit.INSTANCE;
    }
}
