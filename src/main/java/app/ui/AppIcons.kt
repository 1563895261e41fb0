package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.PowerSettingsNew
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.Route
import androidx.compose.material.icons.filled.VerifiedUser
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

// Shared icons and button contents of the screens; Java reads them as fields.
object AppIcons {
    // the error-coloured confirm button of the history-clear prompt (ScreenContent)
    @JvmField val confirmButtonContent: @Composable RowScope.() -> Unit = { Text("Borrar") }

    // the top bar's back, sync and refresh icons (TopBarContent) and the settings rows' menu, delete and edit icons
    @JvmField val Back: ImageVector = Icons.AutoMirrored.Filled.ArrowBack
    @JvmField val Sync: ImageVector = Icons.Filled.Sync
    @JvmField val Refresh: ImageVector = Icons.Filled.Refresh
    @JvmField val Menu: ImageVector = Icons.Filled.Menu
    @JvmField val Delete: ImageVector = Icons.Filled.Delete
    @JvmField val Edit: ImageVector = Icons.Filled.Edit

    // the disabled icon button of the managed-settings bar (RouteScreens.dialogTrigger)
    @JvmField val dialogTriggerIcon: @Composable () -> Unit = { Icon(Icons.Filled.Info, contentDescription = null) }

    // the white icons on the licence card's and the route card's coloured squares (CardContentLambda)
    @Composable fun LicenseBadge() = BadgeIcon(Icons.Filled.VerifiedUser)

    @Composable fun RoutePlanBadge() = BadgeIcon(Icons.Filled.Route)

    // the two buttons of the shared-location card (CardContentLambda): use it, or let it go
    @Composable fun SharePrimaryLabel() = Text("Usar")

    @Composable fun ShareSecondaryLabel() = Text("Descartar")

    @Composable private fun BadgeIcon(icon: ImageVector) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Icon(icon, contentDescription = null, tint = Color.White)
        }
    }

    // the notices of the SPACE list (DeliveryListBuilder); the first commit gives no texts for them (wording is a guess)
    @Composable fun ReadyNotice() = Text("Espacio ENRUTA listo: esta copia controla el perfil de trabajo.")

    @Composable fun InDriveInstalledNotice() = Text("inDrive está instalado en este espacio.")

    @Composable fun PendingNotice() = Text("Android todavía no muestra el perfil solicitado.")

    @Composable fun ReadyStatusNotice() = Text("El espacio está listo para trabajar.")

    @Composable fun ProvisionedParentNotice() = Text("El espacio de trabajo existe en este teléfono. Ábrelo para comprobar su copia.")

    @Composable fun ListFooter() = SafeScopePanel()

    // the accessibility status bar (ServiceReportSummaryDialog kind 0) and its action (ServiceStatusContent kind 0),
    // the "Accesibilidad desconectada" card's button (RideCardContent2 kind 1)
    @JvmField val topBarTitle: @Composable () -> Unit = { Text("Estado del servicio") } // guess: the first commit gives no title text
    @JvmField val topBarActionIcon: @Composable () -> Unit = { Icon(Icons.Filled.PowerSettingsNew, contentDescription = "Desactivar servicio") }
    @JvmField val accessibilitySettingsButtonContent: @Composable RowScope.() -> Unit = { Text("Reactivar en Accesibilidad") }
    // OrderHelpContent's help icon (kind 5)
    fun helpIcon(): ImageVector = Icons.AutoMirrored.Outlined.HelpOutline
    // the two buttons of the rules-copy card (SettingsCardContent2)
    @JvmField val exportRulesContent: @Composable RowScope.() -> Unit = ComposableSingletons.exportRulesButtonContent
    @JvmField val importRulesContent: @Composable RowScope.() -> Unit = ComposableSingletons.importRulesButtonContent
}
