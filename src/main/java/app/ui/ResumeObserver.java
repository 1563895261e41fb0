package app.ui;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ResumeObserver implements LifecycleEventObserver {
    public final int caseIndex;

    public final Context context;

    public final R.c0_2 isResumed;

    public ResumeObserver(Context context, R.c0_2 isResumed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = context;
        this.isResumed = isResumed;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (this.caseIndex) {
            case 0:
                if (event == Lifecycle.Event.ON_RESUME) {
                    Boolean enabled = RuleTextFields.isAccessibilityEnabled(context);
                    isResumed.setValue(enabled);
                }
                return;
            default:
                if (event == Lifecycle.Event.ON_RESUME) {
                    Boolean enabled = RuleTextFields.isAccessibilityEnabled(context);
                    isResumed.setValue(enabled);
                }
                return;
        }
    }
}
