// Compose runtime state (State, MutableState, mutableStateOf, structuralEqualityPolicy) under the names
// app/license/LicenseStore.kt uses; they hand on to the real runtime.
package runtime

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.structuralEqualityPolicy

typealias ValueState = State<Boolean>
typealias MutableValueState = MutableState<Boolean>

object EqualityPolicy {
    @JvmField val STRUCTURAL: SnapshotMutationPolicy<Boolean> = structuralEqualityPolicy()
}

object StateFactory {
    @JvmStatic
    fun mutableStateOf(value: Boolean, policy: SnapshotMutationPolicy<Boolean>): MutableValueState =
        androidx.compose.runtime.mutableStateOf(value, policy)
}
