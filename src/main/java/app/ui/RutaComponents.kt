package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The app's small components as SwitchLambda (ids 0 to 7) draws them, each with a sample of its
// own; called with the real composer, each its own restart group. guess: the sample texts.

/** Runs [content] in a restart group keyed [key]; a recomposition runs [restart] again. */
internal fun showComponent(key: Int, composer: Composer, restart: (Composer) -> Unit, content: @Composable () -> Unit) {
    composer.startRestartGroup(key)
    @Suppress("UNCHECKED_CAST")
    (content as Function2<Composer, Int, Unit>).invoke(composer, 0)
    composer.endRestartGroup()?.updateScope { c, _ -> restart(c) }
}

fun RutaTextTheme(changed: Int, composer: Composer): Unit = showComponent(-1203118801, composer, { RutaTextTheme(changed or 1, it) }) {
    Column(Modifier.padding(16.dp)) {
        Text("Título", style = MaterialTheme.typography.titleLarge)
        Text("Texto de la tarjeta", style = MaterialTheme.typography.bodyMedium)
        Text("Nota", style = MaterialTheme.typography.bodySmall)
    }
}

fun RutaOutlinedTextField(changed: Int, composer: Composer): Unit = showComponent(-1203118802, composer, { RutaOutlinedTextField(changed or 1, it) }) {
    val text = remember { mutableStateOf("") }
    OutlinedTextField(value = text.value, onValueChange = { text.value = it }, label = { Text("Dirección") }, singleLine = true)
}

fun RutaClearButton(changed: Int, composer: Composer): Unit = showComponent(-1203118803, composer, { RutaClearButton(changed or 1, it) }) {
    val text = remember { mutableStateOf("Av. Principal 123") }
    TextButton(onClick = { text.value = "" }, enabled = text.value.isNotEmpty()) { Text("Limpiar") }
}

fun RutaCard(changed: Int, composer: Composer): Unit = showComponent(-1203118804, composer, { RutaCard(changed or 1, it) }) {
    Card(Modifier.padding(16.dp)) { Text("Tarjeta", Modifier.padding(16.dp)) }
}

fun RutaOutlinedCard(changed: Int, composer: Composer): Unit = showComponent(-1203118805, composer, { RutaOutlinedCard(changed or 1, it) }) {
    OutlinedCard(Modifier.padding(16.dp)) { Text("Tarjeta con borde", Modifier.padding(16.dp)) }
}

fun StatusPill(changed: Int, composer: Composer): Unit = showComponent(-1203118806, composer, { StatusPill(changed or 1, it) }) {
    Surface(shape = RoundedCornerShape(50), color = MaterialTheme.colorScheme.secondaryContainer) {
        Text("Activo", Modifier.padding(horizontal = 10.dp, vertical = 4.dp), style = MaterialTheme.typography.labelMedium)
    }
}
