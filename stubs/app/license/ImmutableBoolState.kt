// Compose ui-text's internal ImmutableBool (a State that never changes) under the name app/license/LicenseStore.kt uses.
package app.license

import androidx.compose.runtime.State

class ImmutableBoolState(override val value: Boolean) : State<Boolean>
