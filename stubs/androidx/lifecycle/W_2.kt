// Shrunk androidx.lifecycle.ViewModelKt: h(viewModel) = viewModelScope.
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope

object W_2 {
    @JvmStatic
    fun h(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
