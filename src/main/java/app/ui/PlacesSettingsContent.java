/*
 * Renders one of several small UI pieces chosen by caseIndex, each built from the single state
 * holder given to the constructor. invoke receives a composer and an int of flags. Each case first
 * checks whether the flags' low two bits equal 2 and B() is true; if so it calls P() and emits
 * nothing. Otherwise a case shows a text notice, passes a value and a label to O.h0_2.a, or passes
 * a cached SettingsStateAction to an O.F0_2 builder. The holder's value type depends on the case:
 * AnchorDelivery for cases 0 and 1 and Boolean for case 6, so the caller must pair the index with
 * a matching holder.
 */
package app.ui;

import A3.w5_2;
import A3.x5_2;
import A3.y5;
import app.delivery.AnchorDelivery;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.Regex;

/**
 * Function2 of (composer, flags) that returns Unit; because caseIndex is final, one instance
 * serves one case for its whole life.
 */
public final class PlacesSettingsContent implements Function2 {
    /**
     * Selects the branch in invoke; 0 to 14 have their own branches, and any other value,
     * negatives included, takes the default.
     */
    public final int caseIndex;
    /**
     * Shared state holder; its value is cast to AnchorDelivery in cases 0 and 1 and to Boolean in
     * case 6, so a holder of another type throws ClassCastException there.
     */
    public final R.c0_2 routeState;

    /**
     * Stores the holder and the index without validating them, so a mismatched pair fails only
     * when invoke reaches the cast.
     */
    public PlacesSettingsContent(R.c0_2 profileStateHolder, int i) {
        this.caseIndex = i;
        this.routeState = profileStateHolder;
    }

    /**
     * Casts the first argument to the composer and the second to a Number for the flags, then
     * dispatches on caseIndex; every branch returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        R.p composer = (R.p) obj;
        int intValue = ((Number) obj2).intValue();
        R.c0_2 profileStateHolder = this.routeState;
        switch (this.caseIndex) {
            case 0:
                // Flags 6 (binary 110, low bits 10) with B() true take the P() path and emit
                // nothing, while flags 7 (low bits 11) always take the else branch.
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    Regex pattern = RuleTextFields.pattern;
                    // The notice is emitted only while origin.point is non-null. With
                    // null, this case renders nothing.
                    if (((AnchorDelivery) profileStateHolder.getValue()).origin.point != null) {
                        O.b1_2.b("Ubicación exacta recibida", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    Regex pattern2 = RuleTextFields.pattern;
                    // Same rule as case 0, applied to destination.point.
                    if (((AnchorDelivery) profileStateHolder.getValue()).destination.point != null) {
                        // Same call and text as case 0, so the notice reads the same whichever
                        // point was received.
                        O.b1_2.b("Ubicación exacta recibida", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                // K returns this marker when nothing is cached yet, and the check below compares
                // against it by identity.
                R.d0_2 emptyMarker = R.l_2.a;
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    // U's key differs from the key in every other case; every branch that calls U
                    // also calls p(false) before returning.
                    composer.U(693797598);
                    // When f returns true, and also when the slot is empty, a fresh action over
                    // the current holder is built.
                    boolean changed = composer.f(profileStateHolder);
                    Object obj3 = composer.K();
                    if (changed || obj3 == emptyMarker) {
                        obj3 = new SettingsStateAction(profileStateHolder, 28);
                        // Storing the action with e0 lets later calls get the same instance back
                        // from K instead of allocating a new one.
                        composer.e0(obj3);
                    }
                    Function0 function0 = (Function0) obj3;
                    composer.p(false);
                    // The cached action is the first argument to O.F0_2.h, and the case's style
                    // token is the argument placed right before the composer.
                    O.F0_2.h(function0, null, false, null, null, null, StyleTokens.styleTokenUpperG, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 3:
                R.d0_2 emptyMarker2 = R.l_2.a;
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.U(-167444915);
                    boolean changed2 = composer.f(profileStateHolder);
                    Object obj4 = composer.K();
                    if (changed2 || obj4 == emptyMarker2) {
                        // Case 3 uses index 0, the same index as case 13, but with a different key
                        // and style token.
                        obj4 = new SettingsStateAction(profileStateHolder, 0);
                        composer.e0(obj4);
                    }
                    Function0 function02 = (Function0) obj4;
                    composer.p(false);
                    O.F0_2.h(function02, null, false, null, null, null, StyleTokens.styleTokenG1, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 4:
                R.d0_2 emptyMarker3 = R.l_2.a;
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.U(950150957);
                    Object obj5 = composer.K();
                    // Unlike cases 2 and 3, there is no f check here: the action is built only
                    // while the slot is empty, so after the first call it keeps the holder it was
                    // made with.
                    if (obj5 == emptyMarker3) {
                        obj5 = new SettingsStateAction(profileStateHolder, 1);
                        composer.e0(obj5);
                    }
                    Function0 function03 = (Function0) obj5;
                    composer.p(false);
                    O.F0_2.h(function03, null, false, null, null, null, StyleTokens.styleTokenUpperS1, composer, 805306374, 510);
                }
                return Unit.INSTANCE;
            case 5:
                R.d0_2 emptyMarker4 = R.l_2.a;
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.U(-1886499504);
                    Object obj6 = composer.K();
                    if (obj6 == emptyMarker4) {
                        obj6 = new SettingsStateAction(profileStateHolder, 2);
                        composer.e0(obj6);
                    }
                    Function0 function04 = (Function0) obj6;
                    composer.p(false);
                    // Cases 5, 7, 8, 9 and 11 call O.F0_2.g, which takes one more null argument
                    // than h.
                    O.F0_2.g(function04, null, false, null, null, null, null, StyleTokens.styleTokenUpperY1, composer, 805306374, 510);
                }
                return Unit.INSTANCE;
            case 6:
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    Regex pattern3 = RuleTextFields.pattern;
                    // The Boolean value chooses both arguments together: true passes w5_2.a() with
                    // the label for hiding the Google Places settings, and false passes x5_2.a()
                    // with the label for configuring them.
                    O.h0_2.a(((Boolean) profileStateHolder.getValue()).booleanValue() ? w5_2.a() : x5_2.a(), ((Boolean) profileStateHolder.getValue()).booleanValue() ? "Ocultar configuración de Google Places" : "Configurar Google Places", null, 0L, composer, 0, 12);
                }
                return Unit.INSTANCE;
            case 7:
                R.d0_2 emptyMarker5 = R.l_2.a;
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.U(1559827415);
                    Object obj7 = composer.K();
                    if (obj7 == emptyMarker5) {
                        // Cases 7 to 11 use indices 8, 12, 13, 14 and 15 and follow the same
                        // empty-slot-only caching as case 4.
                        obj7 = new SettingsStateAction(profileStateHolder, 8);
                        composer.e0(obj7);
                    }
                    Function0 function05 = (Function0) obj7;
                    composer.p(false);
                    O.F0_2.g(function05, null, false, null, null, null, null, StyleTokens.styleTokenR0, composer, 805306374, 510);
                }
                return Unit.INSTANCE;
            case 8:
                R.d0_2 emptyMarker6 = R.l_2.a;
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.U(-1048345205);
                    Object obj8 = composer.K();
                    if (obj8 == emptyMarker6) {
                        obj8 = new SettingsStateAction(profileStateHolder, 12);
                        composer.e0(obj8);
                    }
                    Function0 function06 = (Function0) obj8;
                    composer.p(false);
                    O.F0_2.g(function06, null, false, null, null, null, null, StyleTokens.styleTokenUpperQ, composer, 805306374, 510);
                }
                return Unit.INSTANCE;
            case 9:
                R.d0_2 emptyMarker7 = R.l_2.a;
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.U(-1048305079);
                    Object obj9 = composer.K();
                    if (obj9 == emptyMarker7) {
                        obj9 = new SettingsStateAction(profileStateHolder, 13);
                        composer.e0(obj9);
                    }
                    Function0 function07 = (Function0) obj9;
                    composer.p(false);
                    O.F0_2.g(function07, null, false, null, null, null, null, StyleTokens.styleTokenUpperU, composer, 805306374, 510);
                }
                return Unit.INSTANCE;
            case 10:
                R.d0_2 emptyMarker8 = R.l_2.a;
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.U(-2065305736);
                    Object obj10 = composer.K();
                    if (obj10 == emptyMarker8) {
                        obj10 = new SettingsStateAction(profileStateHolder, 14);
                        composer.e0(obj10);
                    }
                    Function0 function08 = (Function0) obj10;
                    composer.p(false);
                    // Only case 10 calls O.F0_2.b, which takes two more null arguments than h.
                    O.F0_2.b(function08, null, false, null, null, null, null, null, StyleTokens.styleTokenO2, composer, 805306374, 510);
                }
                return Unit.INSTANCE;
            case 11:
                R.d0_2 emptyMarker9 = R.l_2.a;
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.U(-1087627073);
                    Object obj11 = composer.K();
                    if (obj11 == emptyMarker9) {
                        obj11 = new SettingsStateAction(profileStateHolder, 15);
                        composer.e0(obj11);
                    }
                    Function0 function09 = (Function0) obj11;
                    composer.p(false);
                    O.F0_2.g(function09, null, false, null, null, null, null, StyleTokens.styleTokenR2, composer, 805306374, 510);
                }
                return Unit.INSTANCE;
            case 12:
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                } else if (RuleTextFields.hasNoRoute(profileStateHolder)) {
                    composer.U(2093481211);
                    // The value 22 goes through c_2.k together with d0.l_2.a, and the result
                    // becomes the first argument to O.A0_2.a.
                    O.A0_2.a(androidx.compose.foundation.layout.c_2.k(d0.l_2.a, 22), 0L, 2, 0L, 0, composer, 390, 26);
                    composer.p(false);
                } else {
                    composer.U(2093711231);
                    // Reached only when hasNoRoute is false, so the export label appears only once
                    // a route exists.
                    O.h0_2.a(y5.a(), "Exportar informe", null, 0L, composer, 48, 12);
                    composer.p(false);
                }
                return Unit.INSTANCE;
            case 13:
                R.d0_2 emptyMarker10 = R.l_2.a;
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.U(63715549);
                    Object obj12 = composer.K();
                    if (obj12 == emptyMarker10) {
                        // Case 13, case 14 and the default differ only in the SettingsStateAction
                        // index (0, 1, 2), the U key and the style token.
                        obj12 = new SettingsStateAction(profileStateHolder, 0);
                        composer.e0(obj12);
                    }
                    Function0 function010 = (Function0) obj12;
                    composer.p(false);
                    // Cases 13, 14 and the default all call h with the same flag value 805306374.
                    O.F0_2.h(function010, null, false, null, null, null, StyleTokens.styleTokenUpperP1, composer, 805306374, 510);
                }
                return Unit.INSTANCE;
            case 14:
                R.d0_2 emptyMarker11 = R.l_2.a;
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.U(-758721075);
                    Object obj13 = composer.K();
                    if (obj13 == emptyMarker11) {
                        obj13 = new SettingsStateAction(profileStateHolder, 1);
                        composer.e0(obj13);
                    }
                    Function0 function011 = (Function0) obj13;
                    composer.p(false);
                    O.F0_2.h(function011, null, false, null, null, null, StyleTokens.styleTokenE, composer, 805306374, 510);
                }
                return Unit.INSTANCE;
            // Reached for 15 and for any index outside 0 to 14; it builds its action with index 2,
            // the same index case 5 uses.
            default:
                R.d0_2 emptyMarker12 = R.l_2.a;
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.P();
                } else {
                    composer.U(-758683036);
                    Object obj14 = composer.K();
                    if (obj14 == emptyMarker12) {
                        obj14 = new SettingsStateAction(profileStateHolder, 2);
                        composer.e0(obj14);
                    }
                    Function0 function012 = (Function0) obj14;
                    composer.p(false);
                    O.F0_2.h(function012, null, false, null, null, null, StyleTokens.styleTokenJ2, composer, 805306374, 510);
                }
                return Unit.INSTANCE;
        }
    }
}
