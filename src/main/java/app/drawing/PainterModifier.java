/*
 * Sizes and draws a painter inside a layout node. Measurement always goes through
 * computeScaledConstraints, and so do the four intrinsic-size callbacks when hasIntrinsicSize
 * holds. That method fits the painter's intrinsic size to the incoming constraints using
 * contentScale. The draw callback repeats the same fit against the canvas size, shifts the canvas
 * by the alignment offset and paints with alpha and colorFilter. Every field is read at call time,
 * so a change takes effect on the next measure or draw.
 */
package app.drawing;

import A0.H_2;
import A0.J_2;
import A0.K_2;
import A0.L;
import A0.Q_2;
import A0.Z_2;

import A3.T6;
import A3.Y6;

import C0.A_2;
import C0.W_2;
import C0.q_2;

import d0.n_2;

import k0.m_2;

import z3.t_2;
import kotlin.collections.MapsKt;

public final class PainterModifier extends n_2 implements A_2, q_2 {
    public d0.c_2 alignment;
    public float alpha;
    public m_2 colorFilter;
    public L contentScale;
    public p0.b_2 painter;
    public boolean sizeToIntrinsics;

    public static boolean hasFiniteWidth(long j) {
        // The constant is the value UnspecifiedSizeProvider.getSize returns, and such a size never
        // counts as finite; an infinite or NaN f_2.d component also gives false.
        if (j0.f_2.a(j, 9205357640488583168L)) {
            return false;
        }
        float packedWidth = j0.f_2.d(j);
        if (!Float.isInfinite(packedWidth) && !Float.isNaN(packedWidth)) {
            return true;
        }
        return false;
    }

    public static boolean hasFiniteHeight(long j) {
        if (j0.f_2.a(j, 9205357640488583168L)) {
            return false;
        }
        float packedHeight = j0.f_2.b(j);
        if (!Float.isInfinite(packedHeight) && !Float.isNaN(packedHeight)) {
            return true;
        }
        return false;
    }

    /**
     * True only when sizeToIntrinsics is set and painter.d() is not the unspecified size; a
     * painter with one infinite component still counts as having an intrinsic size.
     */
    public final boolean hasIntrinsicSize() {
        if (this.sizeToIntrinsics && this.painter.d() != 9205357640488583168L) {
            return true;
        }
        return false;
    }

    public final long computeScaledConstraints(long j) {
        // Scales the painter's intrinsic size into the incoming constraints.
        boolean z = false;
        if (X0.a_2.d(j) && X0.a_2.c(j)) {
            z = true;
        }
        boolean z2 = false;
        if (X0.a_2.f(j) && X0.a_2.e(j)) {
            z2 = true;
        }
        // Early exit that ignores the painter and rebuilds the constraints from h(j) and g(j). It
        // applies when both f and e hold on j, or when both d and c hold and there is no intrinsic
        // size.
        if ((!hasIntrinsicSize() && z) || z2) {
            return X0.a_2.a(j, X0.a_2.h(j), 0, X0.a_2.g(j), 0, 10);
        }
        long intrinsicSize = this.painter.d();
        // Target size: each finite painter component is rounded (99.6 becomes 100), otherwise j(j)
        // or i(j) is used instead, and each result then goes through T6.h or T6.g together with j.
        long pack = t_2.a(T6.h(hasFiniteWidth(intrinsicSize) ? Math.round(j0.f_2.d(intrinsicSize)) : X0.a_2.j(j), j), T6.g(hasFiniteHeight(intrinsicSize) ? Math.round(j0.f_2.b(intrinsicSize)) : X0.a_2.i(j), j));
        if (hasIntrinsicSize()) {
            // Source size: the painter's own component where it is finite, otherwise the target's,
            // so an infinitely wide painter simply takes the target width.
            long packed = t_2.a(!hasFiniteWidth(this.painter.d()) ? j0.f_2.d(pack) : j0.f_2.d(this.painter.d()), !hasFiniteHeight(this.painter.d()) ? j0.f_2.b(pack) : j0.f_2.b(this.painter.d()));
            // If either target component is zero, the result collapses to 0 instead of asking
            // contentScale to scale into an empty box.
            if (j0.f_2.d(pack) == 0.0f || j0.f_2.b(pack) == 0.0f) {
                pack = 0;
            } else {
                pack = Z_2.i(packed, this.contentScale.a(packed, pack));
            }
        }
        // Both scaled components are rounded again, clamped by T6.h or T6.g, and turned back into
        // constraints through a_2.a.
        return X0.a_2.a(j, T6.h(Math.round(j0.f_2.d(pack)), j), 0, T6.g(Math.round(j0.f_2.b(pack)), j), 0, 10);
    }

    @Override
    public final int Y(W_2 intrinsicMeasureScope, H_2 measurable, int i) {
        if (hasIntrinsicSize()) {
            // Builds constraints from i via T6.b, fits the painter into them, and returns the
            // larger of the fitted i value and the child's d(i), so the answer is never below the
            // child's own.
            return Math.max(X0.a_2.i(computeScaledConstraints(T6.b(i, 0, 13))), measurable.d(i));
        }
        return measurable.d(i);
    }

    @Override
    public final J_2 d(K_2 measureScope, H_2 measurable, long j) {
        // The child is measured with the fitted constraints, and the node takes exactly the
        // child's measured j_2 by k size with an empty alignment-line map.
        Q_2 measure = measurable.a(computeScaledConstraints(j));
        int i = measure.j_2;
        int i2 = measure.k;
        A.A_2 placementBlock = new A.A_2(measure, 9);
        return measureScope.O(i, i2, MapsKt.emptyMap(), placementBlock);
    }

    @Override
    public final void e(C0.L drawScope) {
        long intrinsicSize = this.painter.d();
        m0.c_2 drawContext = drawScope.j;
        // This is the same fit as in computeScaledConstraints, but against the canvas size c():
        // any non-finite painter component takes the canvas's value instead.
        long pack = t_2.a(hasFiniteWidth(intrinsicSize) ? j0.f_2.d(intrinsicSize) : j0.f_2.d(drawContext.c()), hasFiniteHeight(intrinsicSize) ? j0.f_2.b(intrinsicSize) : j0.f_2.b(drawContext.c()));
        long times = j0.f_2.d(drawContext.c()) == 0.0f || j0.f_2.b(drawContext.c()) == 0.0f ? 0 : Z_2.i(pack, this.contentScale.a(pack, drawContext.c()));
        // Both sizes are rounded to whole numbers before alignment, and the layout direction is
        // passed so the alignment can depend on it.
        long align = this.alignment.a(Y6.a(Math.round(j0.f_2.d(times)), Math.round(j0.f_2.b(times))), Y6.a(Math.round(j0.f_2.d(drawContext.c())), Math.round(j0.f_2.b(drawContext.c()))), drawScope.getLayoutDirection());
        // The alignment result is packed: the upper 32 bits give the first offset and the lower 32
        // bits the second. A value holding 10 above and 20 below shifts the canvas by (10, 20).
        int i = (int) (align >> 32);
        int i2 = (int) (align & 4294967295L);
        ((T0.g_2) drawContext.k.a).z((float) i, (float) i2);
        try {
            this.painter.c(drawScope, times, this.alpha, this.colorFilter);
        } finally {
            ((T0.g_2) drawContext.k.a).z(-(float) i, -(float) i2);
        }
        // Runs only after the shift has been undone, so it sees the original origin.
        drawScope.a();
    }

    @Override
    public final int f0(W_2 intrinsicMeasureScope, H_2 measurable, int i) {
        if (hasIntrinsicSize()) {
            // The other axis: i goes in the second slot of T6.b, the j value of the fitted
            // constraints is read, and the result is never below the child's X(i).
            return Math.max(X0.a_2.j(computeScaledConstraints(T6.b(0, i, 7))), measurable.X(i));
        }
        return measurable.X(i);
    }

    @Override
    public final String toString() {
        return "PainterModifier(painter=" + this.painter + ", sizeToIntrinsics=" + this.sizeToIntrinsics + ", alignment=" + this.alignment + ", alpha=" + this.alpha + ", colorFilter=" + this.colorFilter + ')';
    }

    @Override
    public final int r(W_2 intrinsicMeasureScope, H_2 measurable, int i) {
        if (hasIntrinsicSize()) {
            // Same as Y, but the lower bound comes from the child's d0(i).
            return Math.max(X0.a_2.i(computeScaledConstraints(T6.b(i, 0, 13))), measurable.d0(i));
        }
        return measurable.d0(i);
    }

    @Override
    public final boolean u0() {
        return false;
    }

    @Override
    public final int y(W_2 intrinsicMeasureScope, H_2 measurable, int i) {
        if (hasIntrinsicSize()) {
            // Same as f0, but the lower bound comes from the child's Z(i).
            return Math.max(X0.a_2.j(computeScaledConstraints(T6.b(0, i, 7))), measurable.Z(i));
        }
        return measurable.Z(i);
    }
}
