/*
 * Content lambda that renders a single button whose click action is a RideActionTask. The task is
 * built from the context, the repository and the four states, and is remembered across calls. The
 * button takes its colors from O.s_2.a and its content from StyleTokens.checklistButtonContent.
 */
package app.ui;

import android.content.Context;

import app.location.RideActionTask;
import app.settings.SpaceManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ChecklistContent implements Function2 {
    public final Context context;
    public final SpaceManager repository;
    public final R.c0_2 nameState;
    public final R.c0_2 phoneState;
    public final R.c0_2 addressState;
    public final R.c0_2 dateState;

    public ChecklistContent(Context context2, SpaceManager todoRepository, R.c0_2 mutableState, R.c0_2 mutableState2, R.c0_2 mutableState3, R.c0_2 mutableState4) {
        this.context = context2;
        this.repository = todoRepository;
        this.nameState = mutableState;
        this.phoneState = mutableState2;
        this.addressState = mutableState3;
        this.dateState = mutableState4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.p composer = (R.p) obj;
        // When the low two bits of the changed flags equal 2 and composer.B() is true, only P()
        // runs.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.P();
        } else {
            composer.U(-1048297774);
            // Uses h on both context and repository; the | operator makes both calls run every
            // time.
            boolean changedInstance = composer.h(this.context) | composer.h(this.repository);
            Object rememberedValue = composer.K();
            // Only a change to context or repository, or the R.l_2.a marker, creates a new task.
            // The four states are captured once and are not compared.
            if (changedInstance || rememberedValue == R.l_2.a) {
                Context context2 = this.context;
                R.c0_2 mutableState = this.dateState;
                R.c0_2 mutableState2 = this.addressState;
                R.c0_2 mutableState3 = this.phoneState;
                R.c0_2 mutableState4 = this.nameState;
                SpaceManager todoRepository = this.repository;
                // The arguments go in the order name, phone, address, context, repository, date,
                // followed by the fixed tag 3.
                rememberedValue = new RideActionTask(mutableState4, mutableState3, mutableState2, context2, todoRepository, mutableState, 3);
                composer.e0(rememberedValue);
            }
            composer.p(false);
            A.Q_2 buttonDefaults = O.s_2.a;
            R.X0_2 localColorKey = O.O_2.a;
            // The button colors come from two fields of the O.M that composer.k returns for
            // localColorKey.
            O.F0_2.b((Function0) rememberedValue, null, false, null, O.s_2.a(((O.M) composer.k(localColorKey)).w_3, ((O.M) composer.k(localColorKey)).x, 0L, 0L, composer, 12), null, null, null, StyleTokens.checklistButtonContent, composer, 805306368, 494);
        }
        return Unit.INSTANCE;
    }
}
