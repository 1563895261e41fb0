/*
 * Supplies one of three update-status pieces each time invoke runs with a row and a flags int: an
 * icon, a status message or a remaining-days badge. The constructor's kind fixes which piece. All
 * three read the held LicenseState at call time, not at construction, and return Unit.
 */
package app.ui;

import A3.W5_2;
import A3.n5_2;
import app.delivery.LicenseState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UpdateStatusContent implements Function2 {
    /**
     * Any value other than 0 or 1 selects the days badge, so 2 and -1 behave the same.
     */
    public final int kind;
    public final LicenseState updateStatus;

    public UpdateStatusContent(LicenseState licenseState, int i) {
        this.kind = i;
        this.updateStatus = licenseState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // kind selects the slot: 0 the status icon, 1 the status text, otherwise the days badge
        switch (this.kind) {
            case 0:
                R.p Row = (R.p) obj;
                // Each branch shares this test: flags 6 (binary 110) leave 2 in the low bits and
                // may call P() when B() is true, while flags 3 leave 3 and always emit.
                if ((((Number)obj2).intValue() & 3) == 2 && Row.B()) {
                    Row.P();
                } else {
                    LicenseState licenseState = this.updateStatus;
                    // updateAvailable picks both the W5_2 or n5_2 value and which of the two long
                    // constants goes through k0.K_2.d.
                    O.h0_2.a(licenseState.updateAvailable ? W5_2.a() : n5_2.a(), null, null, k0.K_2.d(licenseState.updateAvailable ? 4289813504L : 4279792201L), Row, 48, 4);
                }
                return Unit.INSTANCE;
            case 1:
                R.p Row2 = (R.p) obj;
                if ((((Number)obj2).intValue() & 3) == 2 && Row2.B()) {
                    Row2.P();
                } else {
                    O.b1_2.b(this.updateStatus.updateAvailable ? "Actualizaci\u00f3n disponible" : "ENRUTA est\u00e1 actualizado", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, Row2, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                R.p Row3 = (R.p) obj;
                if ((((Number)obj2).intValue() & 3) == 2 && Row3.B()) {
                    Row3.P();
                } else {
                    // daysRemaining is joined as is, so a value of 12 yields "12 días".
                    String str = this.updateStatus.daysRemaining + " d\u00edas";
                    d0.o_2 modifierPadding = androidx.compose.foundation.layout.b_2.i(d0.l_2.a, 12, 7);
                    L0.J_2 textStyle = ((O.j1_2) Row3.k(O.k1_2.a)).m;
                    O.b1_2.b(str, modifierPadding, 0L, 0L, Q0.k_2.o, 0L, null, 0L, 0, false, 0, 0, textStyle, Row3, 196656, 0, 65500);
                }
                return Unit.INSTANCE;
        }
    }
}
