package app.compose.core

object SuspendActionHelper {
    /**
     * Gathers the ActionScope from the ModifierNode and invokes
     * the suspend action block.
     */
    suspend fun runIfEnabled(node: ModifierNode, rect: FocusRectProvider) {
        if (!node.state.isAttached) return

        val scope = NodeScopes.scopeOf(node)
        // Checked again after scopeOf, so a detached node never runs the action.
        val actionScope = if (!node.state.isAttached) {
            null
        } else {
            // Uses DefaultAction when the node provides no ActionKeys.Key capability.
            findCapability(node, ActionKeys.Key) as ScopedAction?
                ?: DefaultAction(node)
        }
        if (actionScope == null) return

        actionScope.execute(scope, ActionBlock(2, rect, scope))
    }
}
