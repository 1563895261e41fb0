package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.core.LogoutIcon

// The home's fixed card and button contents (HomeScreenContent).
object HomeSingletons {
    // the read-only copy's notice, in place of the requirements card
    @JvmField val readOnlyNotice: @Composable ColumnScope.() -> Unit = {
        Text(
            "Esta copia es de solo lectura. La automatización, las reglas y la ruta se administran desde la cuenta principal.",
            modifier = Modifier.padding(16.dp),
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    // the red outlined button at the bottom of the home: sign out (the same label as the profile's logout button)
    @JvmField val bottomButtonLabel: @Composable RowScope.() -> Unit = {
        Icon(LogoutIcon, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text("Cerrar sesión", fontWeight = FontWeight.SemiBold)
    }
}
