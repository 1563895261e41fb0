/*
 * Holds fixed pieces of Compose content as parameterless composable lambdas: icons, single text
 * labels, long explanatory texts and two-line headers. None of them take input or read state
 * except the current MaterialTheme, so each renders the same content every time. @JvmField exposes
 * each lambda as a plain static-style field without a getter. Callers pass these fields into
 * content or title slots of other composables.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.core.BackIcon
import app.compose.core.GenericIcon
import app.compose.core.LogoutIcon
import app.compose.core.OriginIcon
import app.compose.core.ProfileIcon
import app.compose.core.ReadingIcon
import app.compose.core.ResetIcon
import app.compose.core.StatusIcon

internal object RouteScreens {
    /**
     * A null contentDescription makes the icon decorative, so accessibility services do not
     * announce it.
     */
    @JvmField val iconBarContent: @Composable () -> Unit = {
        Icon(
            imageVector = GenericIcon,
            contentDescription = null
        )
    }

    /**
     * Plain Text calls like this take their style and color from the surrounding LocalTextStyle
     * and content color set by the caller's slot.
     */
    @JvmField val distanceUnitLabel: @Composable () -> Unit = {
        Text("Desde km")
    }

    @JvmField val priceUnitLabel: @Composable () -> Unit = {
        Text("Precio/km")
    }

    @JvmField val accessibilityPrompt: @Composable () -> Unit = {
        Text("Activa Accesibilidad")
    }

    @JvmField val serviceRequiredMessage: @Composable () -> Unit = {
        Text("VIALTO ASISTENTE necesita el servicio “VIALTO ASISTENTE: lectura y ofertas” para reconocer las solicitudes de inDrive y aplicar tus reglas. Actívalo y luego regresa a la app.")
    }

    /**
     * The contentDescription is the only accessible label here, because the icon carries no
     * visible text.
     */
    @JvmField val readingDiagnosticTitle: @Composable () -> Unit = {
        Icon(
            imageVector = ReadingIcon,
            contentDescription = "Diagnóstico de lectura"
        )
    }

    @JvmField val managedSettingsTitle: @Composable () -> Unit = {
        Icon(
            imageVector = StatusIcon,
            contentDescription = "Configuración administrada desde VIALTO principal"
        )
    }

    /**
     * The button has an empty onClick and enabled = false, so it shows AppIcons.dialogTriggerIcon
     * in its disabled state and never reacts to taps.
     */
    @JvmField val dialogTrigger: @Composable () -> Unit = {
        IconButton(
            onClick = {},
            content = AppIcons.dialogTriggerIcon,
            enabled = false,
        )
    }

    @JvmField val editProfileTitle: @Composable () -> Unit = {
        Icon(
            imageVector = GenericIcon,
            contentDescription = "Editar perfil"
        )
    }

    /**
     * A Box with a bare Modifier wraps its content. The Center alignment only matters when
     * incoming constraints make the Box larger than the icon.
     */
    @JvmField val profileFormContent: @Composable () -> Unit = {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            // A white tint ignores the ambient content color, so the icon needs a dark background
            // from the caller to stay visible.
            Icon(
                imageVector = ProfileIcon,
                contentDescription = null,
                tint = Color.White
            )
        }
    }

    @JvmField val keepUpdatedMessage: @Composable () -> Unit = {
        Text("Mantén VIALTO ASISTENTE actualizado")
    }

    /**
     * The tint uses the theme's error color, so the logout icon follows the active color scheme
     * rather than a fixed color.
     */
    @JvmField val tintedTitle: @Composable () -> Unit = {
        Icon(
            imageVector = LogoutIcon,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error
        )
    }

    @JvmField val logoutConfirmLabel: @Composable () -> Unit = {
        Text("¿Cerrar sesión?")
    }

    @JvmField val unlinkWarning: @Composable () -> Unit = {
        Text("Se detendrá VIALTO ASISTENTE y esta cuenta se desvinculará del teléfono. Tu configuración y tus rutas guardadas permanecerán en el dispositivo.")
    }

    /**
     * backLabelBar, backButtonLabel and backLabelBar2 render identical back icons with the same
     * "Volver" description.
     */
    @JvmField val backLabelBar: @Composable () -> Unit = {
        Icon(
            imageVector = BackIcon,
            contentDescription = "Volver"
        )
    }

    /**
     * This is the only text here with its own padding (12dp on all sides), an explicit color from
     * a packed Long value and a fixed typography style.
     */
    @JvmField val supportMessage: @Composable () -> Unit = {
        Text(
            "Escríbenos tu consulta. Soporte responderá desde el panel administrativo.",
            modifier = Modifier.padding(12.dp),
            color = Color(4281423687L),
            style = MaterialTheme.typography.bodySmall
        )
    }

    @JvmField val messageInputHint: @Composable () -> Unit = {
        Text("Escribe un mensaje…")
    }

    @JvmField val createSpaceLabel: @Composable () -> Unit = {
        Text("Crear Espacio VIALTO")
    }

    @JvmField val separateProfileWarning: @Composable () -> Unit = {
        Text("Android creará un perfil separado para otra cuenta de inDrive. Las aplicaciones y sus datos quedarán aislados. Podrás eliminar el perfil más adelante desde los ajustes del teléfono, pero al hacerlo se borrarán todos los datos guardados dentro de ese espacio.")
    }

    @JvmField val forceStopLabel: @Composable () -> Unit = {
        Text("Forzar detención de inDrive")
    }

    @JvmField val routeRecheckWarning: @Composable () -> Unit = {
        Text("VIALTO volverá a comprobar que hoy sea lunes y que no exista ningún pedido activo, suspendido ni oferta pendiente. Después pausará sus automatizaciones y usará únicamente la pantalla oficial de Android. No uses esta función para interrumpir un servicio.")
    }

    /**
     * Arrangement.Top and Alignment.Start are the Column defaults, so these arguments match an
     * unset Column.
     */
    @JvmField val spaceInfoBody: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is set semibold, and the second line uses the smaller labelMedium style as
            // a subtitle.
            Text(
                "Espacio VIALTO",
                fontWeight = FontWeight.SemiBold
            )

            Text(
                "Multicuenta segura",
                style = MaterialTheme.typography.labelMedium
            )
        }
    }

    @JvmField val backButtonLabel: @Composable () -> Unit = {
        Icon(
            imageVector = BackIcon,
            contentDescription = "Volver"
        )
    }

    @JvmField val iconTitle: @Composable () -> Unit = {
        Icon(
            imageVector = OriginIcon,
            contentDescription = null
        )
    }

    @JvmField val resetRouteConfirm: @Composable () -> Unit = {
        Text("¿Restablecer ruta y arrastre?")
    }

    @JvmField val locationPrompt: @Composable () -> Unit = {
        Text("Activar ubicación")
    }

    @JvmField val cancelConfirm: @Composable () -> Unit = {
        Text("¿Confirmar cancelación?")
    }

    /**
     * This has the same two-line layout as spaceInfoBody, differing only in its texts.
     */
    @JvmField val activeRouteBody: @Composable () -> Unit = {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "Mi ruta activa",
                fontWeight = FontWeight.SemiBold
            )

            Text(
                "Origen, destino y estado",
                style = MaterialTheme.typography.labelMedium
            )
        }
    }

    @JvmField val backLabelBar2: @Composable () -> Unit = {
        Icon(
            imageVector = BackIcon,
            contentDescription = "Volver"
        )
    }

    /**
     * The description gives the reset icon an accessible name, because the icon has no visible
     * label.
     */
    @JvmField val resetRouteLabel: @Composable () -> Unit = {
        Icon(
            imageVector = ResetIcon,
            contentDescription = "Restablecer ruta y arrastre"
        )
    }

}
