/*
 * A node whose e callback hands the draw scope to drawBlock; drawBlock must be assigned before e
 * runs, or the call fails on null.
 */
package app.drawing;

import C0.L;
import C0.q_2;

import d0.n_2;

import kotlin.jvm.functions.Function1;

public final class DrawBehindNode extends n_2 implements q_2 {
    public Function1 drawBlock;

    @Override
    public final void e(L drawScope) {
        this.drawBlock.invoke(drawScope);
    }
}
