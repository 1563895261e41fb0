package app.compose.core;

import kotlin.jvm.functions.Function1;

public abstract class ContentBarKt {

  public static final void ContentBar(final K.r_2 selection, final Function1 onSelectionChange, final Z.a_2 content, R.p composer, final int changed) {
    composer.W(2078139907);
    // Each parameter gets a 3-bit slot: 4 marks changed and 2 marks same. The slot is computed
    // here only when the caller left it zero.
    int dirty = changed;
    d0.l_2 modifier = d0.l_2.a;
    if((changed & 6) == 0) {
      dirty |= composer.f(modifier) ? 4 : 2;
    }
    if((changed & 48) == 0) {
      dirty |= composer.f(selection) ? 32 : 16;
    }
    if((changed & 384) == 0) {
      dirty |= composer.h(onSelectionChange) ? 256 : 128;
    }
    if((changed & 3072) == 0) {
      dirty |= composer.h(content) ? 2048 : 1024;
    }
    // 1171 masks bit 0 plus the "same" bit of all four slots. The body is skipped only when all
    // four are same (2+16+128+1024 = 1170), bit 0 is clear, and the composer allows skipping.
    if((dirty & 1171) == 1170 && composer.B()) {
      composer.P();
    } else {
      K.j0_2 plugins = (K.j0_2) composeUtils.rememberSaved(new Object[0], K.j0_2.l, K.A_2.l, composer, 3072, 4);
      Object remembered = composer.K();
      // State is created once per composition slot, and later passes reuse it.
      if(remembered == R.l_2.a) {
        remembered = new K.a0_2(plugins);
        composer.e0(remembered);
      }
      K.a0_2 state = (K.a0_2) remembered;
      // These fields are reassigned on every recomposition, so the remembered state always sees
      // the current locals and callback.
      state.e = (s0.a_2) composer.k(D0.A0_2.j);
      state.f = (D0.x0_2) composer.k(D0.A0_2.d);
      state.g = (D0.e1_2) composer.k(D0.A0_2.o);
      state.d = new A.i0_2(15, state, onSelectionChange);
      // Pushes the incoming selection into the state on each pass.
      state.m(selection);
      G.Y_2.b(state, Z.f_2.c(-123806316, new D0.b0_2(plugins, state, content), composer), composer, 48);
      boolean invalid = composer.h(state);
      remembered = composer.K();
      // The effect callback is rebuilt whenever state changes identity.
      if(invalid || remembered == R.l_2.a) {
        remembered = new K.z_2(state, 0);
        composer.e0(remembered);
      }
      R.K_2.b(state, (Function1) remembered, composer);
    }
    R.t0_2 endRestartGroup = composer.t();
    if(endRestartGroup != null) {
      // The restart lambda captures the original changed flags, not dirty.
      endRestartGroup.d = new A0.Y_2(selection, onSelectionChange, content, changed);
    }
  }

  public static final void StatefulContentBar(d0.l_2 modifier, Z.a_2 content, R.p composer, final int changed) {
    composer.W(-1075498320);
    // ORing 6 marks the modifier slot as already known, so it is never compared.
    int dirty = changed | 6;
    if((dirty & 19) != 18 || !composer.B()) {
      // On this path the passed modifier is replaced by the default one.
      modifier = d0.l_2.a;
      Object remembered = composer.K();
      if(remembered == R.l_2.a) {
        // Holds null until a selection is set, so current may be null on first composition.
        remembered = R.d_2.v(null, R.d0_2.e);
        composer.e0(remembered);
      }
      R.c0_2 selection = (R.c0_2) remembered;
      K.r_2 current = (K.r_2) selection.getValue();
      remembered = composer.K();
      if(remembered == R.l_2.a) {
        remembered = new D0.a0_2(selection, 2);
        composer.e0(remembered);
      }
      // 3462 = 3072 + 384 + 6. The modifier, callback and content slots are marked known, so
      // ContentBar compares only selection.
      ContentBar(current, (Function1) remembered, content, composer, 3462);
    } else {
      composer.P();
    }
    R.t0_2 endRestartGroup = composer.t();
    if(endRestartGroup != null) {
      endRestartGroup.d = new K.w_2(modifier, content, changed);
    }
  }

}
