package app.ui.focus;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.node.LayoutNode;

import kotlin.jvm.functions.Function1;

/**
 * Looks among a node's descendants for the focus nodes a search visits.
 */
public final class FocusSearch {
    private FocusSearch() {}

    /**
     * Entering a node (direction 7): in layout order, each child's first focus node is offered to searchBlock when
     * it can take focus, or searched in turn when it cannot; true as soon as searchBlock returns true.
     */
    public static boolean search(FocusNode node, int direction, Function1 searchBlock) {
        return searchChildren(DelegatableNodeKt.requireLayoutNode(node), direction, searchBlock);
    }

    private static boolean searchChildren(LayoutNode layoutNode, int direction, Function1 searchBlock) {
        MutableVector<LayoutNode> children = layoutNode.get_children$ui_release();
        for (int i = 0; i < children.getSize(); i++) {
            LayoutNode child = children.getContent()[i];
            FocusNode target = null;
            for (Modifier.Node n = child.getNodes$ui_release().getHead$ui_release(); n != null; n = n.getChild$ui_release()) {
                if (n instanceof FocusNode) {
                    target = (FocusNode) n;
                    break;
                }
            }
            boolean found = target == null ? searchChildren(child, direction, searchBlock)
                    : target.properties().canFocus ? ((Boolean) searchBlock.invoke(target)).booleanValue()
                    : search(target, direction, searchBlock);
            if (found) {
                return true;
            }
        }
        return false;
    }
}
