package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalLauncher implements Function0 {
    public final int caseIndex;

    public final R.c0_2 isLoading;

    public final R.c0_2 isRunning;

    public final kotlinx.coroutines.CoroutineScope lifecycleScope;

    public final Function0 action;

    public ConditionalLauncher(kotlinx.coroutines.CoroutineScope lifecycleScope, R.c0_2 isLoading, R.c0_2 isRunning, Function0 action, int caseIndex) {
        this.caseIndex = caseIndex;
        this.isLoading = isLoading;
        this.isRunning = isRunning;
        this.lifecycleScope = lifecycleScope;
        this.action = action;
    }

    public Object invoke() {
        switch (this.caseIndex) {
              case 0:
                    // Either flag being set blocks both modes, so loading and running never start
                    // together. The flag is set before the launch, so a repeat call returns early.
                    if (RuleTextFields.isLoadingState(isLoading) || RuleTextFields.isRunningState(isRunning)) {
                        return Unit.INSTANCE;
                    }
                    isLoading.setValue(true);
                    // The launched task receives the same holder that was just set to true.
                    E5.I_2.i(lifecycleScope, null, DelayedFlagResetKt.DelayedFlagReset((Function0) action, isLoading), 3);
                    return Unit.INSTANCE;
                default:
                if (RuleTextFields.isLoadingState(isLoading) || RuleTextFields.isRunningState(isRunning)) {
                    return Unit.INSTANCE;
                }
                isRunning.setValue(true);
                E5.I_2.i(lifecycleScope, null, DelayedFlagResetKt.DelayedFlagReset((Function0) action, isRunning), 3);
                return Unit.INSTANCE;
        }
    }
}
