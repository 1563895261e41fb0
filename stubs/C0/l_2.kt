// Shrunk androidx.compose.ui.node.CompositionLocalConsumerModifierNode (a marker interface, no members of its own).
package C0

interface l_2 : androidx.compose.ui.node.CompositionLocalConsumerModifierNode
