package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.delivery.DriverProfile
import app.delivery.WorkMode
import R.emit

/**
 * A top bar's title: kind 7 names the work mode (AppContent, the home's bar), kind 0 the profile
 * (ScaffoldContent).
 */
class DeliveryScreenContent(private val value: Any?, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as R.p).emit {
            val title = if (kind == 7) workModeLabel(value as WorkMode) else (value as DriverProfile).name.ifBlank { "Perfil" }
            Text(title, fontWeight = FontWeight.SemiBold)
        }
        return Unit
    }
}

/** The badge icon of InfoRowCard's tile. */
@Composable
fun DeliveryScreenContent(icon: q0.f_2) {
    Icon(icon.v, contentDescription = null, modifier = Modifier.padding(12.dp))
}
