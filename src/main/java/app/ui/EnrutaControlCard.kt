/*
 * Builds the body of a card that reports how ENRUTA automation is set for a driver profile and
 * offers one action. The caller supplies the badge title, colour, labels and click handler, and
 * the profile supplies the automation mode. When settings are inherited, the mode text is replaced
 * and the button is disabled, so onClick cannot fire from this card.
 */
package app.ui

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.delivery.AutomationMode
import app.delivery.DriverProfile

internal class EnrutaControlCard(
    private val controlMode: DriverProfile,
    private val inheritedSettings: Boolean,
    private val highlighted: Boolean,
    private val title: String,
    private val subtitle: String,
    private val actionLabel: String,
    private val color: Color,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(verticalAlignment = d0.b_2.k) {
                Column(Modifier.weight(1f)) {
                    Text("Control de ENRUTA", fontWeight = Q0.k_2.o)
                    // Inherited settings take priority, so a profile's own mode is hidden while it
                    // inherits; otherwise each of the three automation modes maps to its own
                    // label.
                    Text(
                        if (inheritedSettings) {
                            "Configuración heredada del principal"
                        } else {
                            when (controlMode.automationMode) {
                                AutomationMode.OBSERVE -> "Modo observar"
                                AutomationMode.CONFIRM_BEFORE_OFFER -> "Modo confirmar"
                                AutomationMode.AUTO_OFFER -> "Modo autoofertar"
                            }
                        },
                        style = O.k1_2.a.current.l,
                        color = O.O_2.a.current.s,
                    )
                }
                // The circular badge beside the heading shows the caller's title on a colour built
                // from the caller's colour.
                Surface(
                    shape = CircleShape,
                    color = k0.u_2.b(0.3f, color),
                ) {
                    Text(title)
                }
            }
            // Enabled only when the profile has its own settings; the button fills the card width
            // and uses the caller's colour as its background.
            Button(
                onClick = onClick,
                enabled = !inheritedSettings,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 58.dp),
                shape = RoundedCornerShape(18.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = color,
                    contentColor = Color(k0.u_2.b.toULong()),
                ),
            ) {
                // The action content receives the caller's label and the highlighted flag.
                ActionButtonContent(actionLabel, highlighted)(this, R.p(currentComposer), 0)
            }
            Text(subtitle, style = O.k1_2.a.current.l, color = O.O_2.a.current.s)
        }
    }
}
