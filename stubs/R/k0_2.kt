// Shrunk androidx.compose.runtime.MutableState (the interface); R.c0_2, the state R.d_2.v makes, implements it.
@file:Suppress("ClassName")

package R

interface k0_2<T> : androidx.compose.runtime.MutableState<T>
