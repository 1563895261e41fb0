// Shrunk androidx.compose.ui.layout.IntrinsicMeasureScope: the real scope of an intrinsic query, wrapped.
@file:Suppress("ClassName")

package C0

import androidx.compose.ui.layout.IntrinsicMeasureScope

open class W_2(scope: IntrinsicMeasureScope) : IntrinsicMeasureScope by scope
