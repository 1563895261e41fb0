/*
 * Forwards graphics-layer creation and release to an optional delegate and records every layer it
 * creates. Callers create layers through b(), which needs delegate to be set, and release them
 * through a(). flushPending later releases every recorded layer in one pass. The pending list is
 * created lazily and shared between b() and flushPending.
 */
package app.drawing;

import k0.A_2;

import s.G_2;
import s.Q_2;

import z3.w_2;
import z3.x3_2;

public final class PainterDelegate implements A_2 {
    public A_2 delegate;
    public G_2 pending;

    @Override
    public final void a(n0.b_2 graphicsLayer) {
        // With no delegate the release is silently dropped.
        A_2 graphicsContext = this.delegate;
        if (graphicsContext != null) {
            graphicsContext.a(graphicsLayer);
        }
    }

    @Override
    public final n0.b_2 b() {
        A_2 graphicsContext = this.delegate;
        if (graphicsContext == null) {
            // If x3_2.b returns, the following throw null raises a NullPointerException, so a
            // layer is never created without a delegate.
            x3_2.b("GraphicsContext not provided");
            throw null;
        }
        n0.b_2 create = graphicsContext.b();
        G_2 objectList = this.pending;
        // The list is allocated on first use; after it is flushed it is kept and reused, not
        // replaced.
        if (objectList == null) {
            G_2 objectList2 = new G_2(1);
            objectList2.a(create);
            this.pending = objectList2;
        } else {
            objectList.a(create);
        }
        return create;
    }

    public final void flushPending() {
        Q_2 objectListView = this.pending;
        if (objectListView != null) {
            Object[] objArr = objectListView.a;
            int i = objectListView.b;
            for (int i2 = 0; i2 < i; i2++) {
                // Each recorded layer goes back through a(), so if delegate is null at this point
                // the layers are dropped, yet the list is still emptied.
                a((n0.b_2) objArr[i2]);
            }
            // Nulls out slots 0 to b-1 before the count is reset, so the cleared array holds no
            // references to the released layers.
            w_2.k(objectListView.a, null, 0, objectListView.b);
            objectListView.b = 0;
        }
    }
}
