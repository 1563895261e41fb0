package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The dismiss actions of the report export's prompts (PlacesSettingsContent cases 13, 14 and the
 * default): each sets the prompt's flag to false. The index names the button.
 */
public final class ExportActionLambda implements Function0 {
    public final int index;
    public final R.c0_2 state;

    public ExportActionLambda(R.c0_2 state, int index) {
        this.index = index;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        RuleTextFields.setDialogFlag(this.state, false);
        return Unit.INSTANCE;
    }
}
