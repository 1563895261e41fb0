// Shrunk androidx.compose.ui.text.input.EditCommand (i, a = applyTo) and EditingBuffer (k_2, the real one under
// the shrunk type). A shrunk command is a real one; Command hands a real command over as a shrunk one.
@file:Suppress("ClassName")

package R0

import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditingBuffer

interface i : EditCommand {
    fun a(buffer: k_2)
    override fun applyTo(buffer: EditingBuffer) = a(k_2(buffer))

    class Command(private val real: EditCommand) : i {
        override fun a(buffer: k_2) = real.applyTo(buffer.real)
    }
}

class k_2(@JvmField val real: EditingBuffer)
