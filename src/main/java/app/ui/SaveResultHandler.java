/*
 * Handles the outcome of a save. It first clears savingState, then publishes a ProfileSaveOutcome
 * into resultState. On success the outcome carries a fixed title, successMessage and
 * closeOnSuccess. On failure it carries a fixed failure title, the exception's message or a
 * fallback, and false.
 */
package app.ui;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SaveResultHandler implements Function1 {
    public final R.c0_2 savingState;
    public final String successMessage;
    public final boolean closeOnSuccess;
    public final R.c0_2 resultState;

    public SaveResultHandler(R.c0_2 mutableState, String str, boolean z, R.c0_2 mutableState2) {
        this.savingState = mutableState;
        this.successMessage = str;
        this.closeOnSuccess = z;
        this.resultState = mutableState2;
    }

    @Override
    public final Object invoke(Object obj) {
        ProfileSaveOutcome profileSaveOutcome;
        String str;
        Object obj2 = results.ResultBox.value(obj);
        // savingState is cleared before the outcome is built, so it is cleared on both success and
        // failure.
        this.savingState.setValue(null);
        Throwable a = results.ResultBox.exception(obj);
        if (a == null) {
            // A successful value that is not Unit makes this cast throw, and resultState is then
            // left unset.
            Unit unit = (Unit) obj2;
            profileSaveOutcome = new ProfileSaveOutcome(true, "Guardado correctamente", this.successMessage, this.closeOnSuccess);
        } else {
            String message = a.getMessage();
            if (message != null) {
                // The exception message is kept only when C5.p.x reports false for it; a null
                // message, or one for which x is true, gets the fixed fallback text.
                if (!C5.p.x(message)) {
                    str = message;
                } else {
                    str = null;
                }
                if (str != null) {
                    message = str;
                } else {
                    message = "Ocurrió un error al guardar la configuración en este dispositivo.";
                }
            } else {
                message = "Ocurrió un error al guardar la configuración en este dispositivo.";
            }
            // A failed save never requests closing, whatever closeOnSuccess holds.
            profileSaveOutcome = new ProfileSaveOutcome(false, "No se pudo guardar", message, false);
        }
        this.resultState.setValue(profileSaveOutcome);
        return Unit.INSTANCE;
    }
}
