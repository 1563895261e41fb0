package app.ui;

import androidx.activity.result.ActivityResultLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class JsonTextLauncher implements Function0<Unit> {
    public final int caseIndex;

    public final ActivityResultLauncher<String[]> callback;

    public JsonTextLauncher(ActivityResultLauncher<String[]> callback, int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback=callback;
    }

    @Override
    public Unit invoke() {
        // Both cases pass the same two MIME types, JSON first and plain text second, in a new
        // array on each call.
        switch (this.caseIndex) {
              case 0:
                    String[] mimeTypes = {"application/json", "text/plain"};
                    callback.launch(mimeTypes);
                    return Unit.INSTANCE;
                default:
                    String[] types = {"application/json", "text/plain"};
                    callback.launch(types);
                    return Unit.INSTANCE;
        }
    }
}
