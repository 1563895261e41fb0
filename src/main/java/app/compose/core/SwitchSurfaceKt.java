package app.compose.core;

import kotlin.jvm.functions.Function2;

public abstract class SwitchSurfaceKt {

  /**
   * Returns false until both the layout state and its coordinates exist.
   */
  public static final boolean isSwitchOn(final K.p0_2 state, final boolean checked) {
    G.c0_2 layoutState = state.d;
    if(layoutState != null) {
      A0.q_2 coordinates = layoutState.c();
      if(coordinates != null) {
        return K.c0_2.a(K.c0_2.c(coordinates), state.i(checked));
      }
    }
    return false;
  }

  public static final void SwitchSurface(final boolean checkedState, final W0.h_2 textRun, final K.p0_2 switchState, R.p composer, final int changed) {
    composer.W(-1344558920);
    int dirty = changed;
    if((changed & 6) == 0) {
      dirty |= composer.g(checkedState) ? 4 : 2;
    }
    if((changed & 48) == 0) {
      dirty |= composer.f(textRun) ? 32 : 16;
    }
    if((changed & 384) == 0) {
      dirty |= composer.h(switchState) ? 256 : 128;
    }
    // 147 masks bit 0 plus the "same" bit of each of the three slots (2+16+128 = 146). The body is
    // skipped only when all three are unchanged.
    if((dirty & 147) == 146 && composer.B()) {
      composer.P();
    } else {

      // True only when checkedState's slot holds 4, meaning changed.
      boolean checkedChanged = (dirty & 14) == 4;
      // The remembered value is rebuilt when checkedState or switchState changes, or when the slot
      // is empty.
      boolean invalid = checkedChanged | composer.f(switchState);
      Object remembered = composer.K();
      if(invalid || remembered == R.l_2.a) {
        remembered = new K.Y_2(switchState, checkedState);
        composer.e0(remembered);
      }

      G.l0_2 textFieldValue = (G.l0_2) remembered;
      invalid = composer.h(switchState) | checkedChanged;
      remembered = composer.K();

      if(invalid || remembered == R.l_2.a) {
        remembered = new K.q0_2(switchState, checkedState);
        composer.e0(remembered);
      }

      K.o_2 positionProvider = (K.o_2) remembered;

      boolean isRtl = L0.I_2.f(switchState.j().b);
      d0.l_2 modifier = d0.l_2.a;
      // The callback is tied to textFieldValue and rebuilt whenever that object changes.
      invalid = composer.h(textFieldValue);
      remembered = composer.K();
      if(invalid || remembered == R.l_2.a) {
        remembered = new K.r0_2(textFieldValue, null);
        composer.e0(remembered);
      }

      // Shifting by 3 moves the checkedState and textRun slots (bits 1 to 6) to bits 4 to 9. 0x3f0
      // keeps only those bits, aligning them with Handle's second and third parameters.
      HandleKt.Handle(positionProvider, checkedState, textRun, isRtl, 0L, w0.z_2.a(modifier, textFieldValue, (Function2) remembered), composer, (dirty << 3) & 0x3f0);
    }

    R.t0_2 endRestartGroup = composer.t();
    if(endRestartGroup != null) {
      endRestartGroup.d = new K.f_2(checkedState, textRun, switchState, changed);
    }

  }

}
