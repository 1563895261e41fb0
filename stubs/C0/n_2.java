// Shrunk helpers of androidx.compose.ui.node.DelegatableNodeKt: a = addLayoutNodeChildren, b = MutableVector.pop. Both are
// private there; they are written over the same (public-bytecode) LayoutNode internals the real ones use.
package C0;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.node.LayoutNode;

public final class n_2 {
    private n_2() {}

    /** Adds the head node of each child layout node, last child first. */
    public static void a(T.d_2 vector, d0.n_2 node) {
        MutableVector<LayoutNode> children = DelegatableNodeKt.requireLayoutNode(node).get_children$ui_release();
        for (int i = children.getSize() - 1; i >= 0; i--) {
            vector.b(children.getContent()[i].getNodes$ui_release().getHead$ui_release());
        }
    }

    /** Removes and returns the last entry, or null for a missing or empty vector. */
    public static d0.n_2 b(T.d_2 vector) {
        return vector == null || !vector.m() ? null : (d0.n_2) vector.o(vector.l - 1);
    }
}
