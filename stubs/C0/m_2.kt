// Shrunk androidx.compose.ui.node.DelegatableNode: a marker over the real interface (a Modifier.Node, as d0.n_2 is, already gives its node).
package C0

interface m_2 : androidx.compose.ui.node.DelegatableNode
