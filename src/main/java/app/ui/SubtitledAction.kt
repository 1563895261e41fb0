package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/** The trailing info button of a titled row (TextBlockContent, CardComposable): hands the row's title and detail to [action]. */
@Composable
fun SubtitledAction(title: String, detail: String, action: (String, String) -> Unit) {
    IconButton(onClick = { action(title, detail) }) {
        Icon(Icons.Filled.Info, contentDescription = detail)
    }
}
