/*
 * Keeps the FocusRequesterNode entries registered for one requester and searches the focus targets
 * below them. FocusRequesterModifierNode adds itself in x0 and removes itself in y0.
 * searchFocusTargets walks from each registered entry's j_2 chain and hands focusable FocusNode
 * instances to a caller's predicate. requestFocus runs that search with
 * FocusTraversal.requestFocusSearch. Default and Cancel are marker instances that throw when
 * searched.
 */
package app.ui.focus;

import kotlin.jvm.functions.Function1;

public final class FocusRequester {
    /**
     * Compared by identity in searchFocusTargets, so any search through Default or Cancel throws
     * IllegalStateException.
     */
    public static final FocusRequester Default = new FocusRequester();
    public static final FocusRequester Cancel = new FocusRequester();
    /**
     * Backed at first by a 16-slot array and changed by FocusRequesterModifierNode.x0 and y0.
     */
    public final T.d_2 requesterNodes = new T.d_2(new FocusRequesterNode[16]);

    /**
     * Returns true if the walk of any registered entry accepted a target, and false otherwise. It
     * throws for Default, for Cancel, or when callbackList.m() is false.
     */
    public final boolean searchFocusTargets(Function1 searchBlock) {
        if (this == Default) {
            throw new IllegalStateException("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n".toString());
        }
        if (this == Cancel) {
            throw new IllegalStateException("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n".toString());
        }
        T.d_2 callbackList = this.requesterNodes;
        if (!callbackList.m()) {
            throw new IllegalStateException("\n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n".toString());
        }
        // When l is 0 or less, the method returns false without walking anything.
        int i = callbackList.l;
        if (i <= 0) {
            return false;
        }
        Object[] content = callbackList.j;
        int i2 = 0;
        boolean z2 = false;
        do {
            // Each entry's j_2 chain must have v set; otherwise IllegalStateException stops the
            // whole search.
            d0.n_2 chain = ((d0.n_2) (FocusRequesterNode) content[i2]).j_2;
            if (!chain.v) {
                throw new IllegalStateException("visitChildren called on an unattached node");
            }
            // Depth-first walk over the children of each registered requester node.
            T.d_2 callbackList2 = new T.d_2(new d0.n_2[16]);
            // The walk starts from chain.o when it is set. When it is null, C0.n_2.a seeds
            // callbackList2 from chain itself.
            d0.n_2 modifierNode = chain.o;
            if (modifierNode == null) {
                C0.n_2.a(callbackList2, chain);
            } else {
                callbackList2.b(modifierNode);
            }
            // The label lets a match leave only this entry's walk. The do-while then moves on to
            // the next entry, so later entries are still searched and z2 stays true.
            search:
            while (callbackList2.m()) {
                d0.n_2 modifierNode2 = (d0.n_2) callbackList2.o(callbackList2.l - 1);
                // With m = 1025, 1025 & 1024 = 1024, so the o links are scanned. With m = 512 the
                // result is 0, and C0.n_2.a is called on the node instead.
                if ((modifierNode2.m & 1024) == 0) {
                    C0.n_2.a(callbackList2, modifierNode2);
                    continue;
                }
                // Follows the o links to the first node whose l has bit 1024. The break below ends
                // the scan after that node, so one such node per entry taken from callbackList2 is
                // processed.
                for (; modifierNode2 != null; modifierNode2 = modifierNode2.o) {
                    if ((modifierNode2.l & 1024) != 0) {
                        T.d_2 callbackList3 = null;
                        while (modifierNode2 != null) {
                            // A FocusNode whose properties allow focus goes to searchBlock
                            // directly. Otherwise FocusSearch.search decides with 7 and the same
                            // block.
                            if (modifierNode2 instanceof FocusNode) {
                                FocusNode focusNode = (FocusNode) modifierNode2;
                                if (focusNode.properties().canFocus
                                        ? ((Boolean) searchBlock.invoke(focusNode)).booleanValue()
                                        : FocusSearch.search(focusNode, 7, searchBlock)) {
                                    z2 = true;
                                    break search;
                                }
                            } else if ((modifierNode2.l & 1024) != 0 && modifierNode2 instanceof C0.o_2) {
                                int i3 = 0;
                                for (d0.n_2 modifierNode3 = ((C0.o_2) modifierNode2).x; modifierNode3 != null; modifierNode3 = modifierNode3.o) {
                                    if ((modifierNode3.l & 1024) != 0) {
                                        i3++;
                                        if (i3 == 1) {
                                            modifierNode2 = modifierNode3;
                                        } else {
                                            if (callbackList3 == null) {
                                                callbackList3 = new T.d_2(new d0.n_2[16]);
                                            }
                                            // The first match was held in modifierNode2. When a
                                            // second appears, the first is moved into
                                            // callbackList3 so neither is lost.
                                            if (modifierNode2 != null) {
                                                callbackList3.b(modifierNode2);
                                                modifierNode2 = null;
                                            }
                                            callbackList3.b(modifierNode3);
                                        }
                                    }
                                }
                                if (i3 == 1) {
                                    continue;
                                }
                            }
                            // The next node comes from callbackList3 through C0.n_2.b.
                            // callbackList3 is passed as null when it was never created.
                            modifierNode2 = C0.n_2.b(callbackList3);
                        }
                        break;
                    }
                }
            }
            i2++;
        } while (i2 < i);
        return z2;
    }

    /**
     * The search result is discarded, so a caller cannot tell whether any target accepted.
     */
    public final void requestFocus() {
        searchFocusTargets(FocusTraversal.requestFocusSearch);
    }
}
