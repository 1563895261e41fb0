// Material icon getters (androidx.compose.material.icons, material-icons-extended) under the names the screens use.
// The code names the icon, not the vector: each hands on to the vector that its name and its place on the
// screen fit (back arrow, logout, origin and destination of a route, profile, reading diagnostic, reset,
// managed account status, guide, search, add order).
@file:JvmName("IconNames")

package app.compose.core

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.AdminPanelSettings
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.GpsFixed
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Place
import androidx.compose.material.icons.filled.RestartAlt
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.TripOrigin
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.ui.graphics.vector.ImageVector

/** Back arrow of the top bars ("Volver"). */
val BackIcon: ImageVector get() = Icons.AutoMirrored.Filled.ArrowBack

/** The profile editor's title and bar icon ("Editar perfil"). */
val GenericIcon: ImageVector get() = Icons.Filled.Edit

/** Logout ("Cerrar sesión"). */
val LogoutIcon: ImageVector get() = Icons.AutoMirrored.Filled.Logout

/** The origin of a route ("Origen"). */
val OriginIcon: ImageVector get() = Icons.Filled.TripOrigin

/** The destination of a route ("Destino", the map zones, the Maps route). */
val DestinationIcon: ImageVector get() = Icons.Filled.Place

fun DestinationIcon(): ImageVector = DestinationIcon

/** The profile badge. */
val ProfileIcon: ImageVector get() = Icons.Filled.Person

/** The reading diagnostic ("Diagnóstico de lectura"). */
val ReadingIcon: ImageVector get() = Icons.Filled.Visibility

/** Route reset ("Restablecer ruta y arrastre"). */
val ResetIcon: ImageVector get() = Icons.Filled.RestartAlt

/** Settings managed from the main account, read-only account. */
val StatusIcon: ImageVector get() = Icons.Filled.AdminPanelSettings

/** The options guide ("Ver guía de todas las opciones"). */
val GuideIcon: ImageVector get() = Icons.AutoMirrored.Filled.MenuBook

/** Places search ("Buscar con Google Places"). */
fun SearchIcon(): ImageVector = Icons.Filled.Search

/** Adding an order ("Agregar pedido"). */
fun PersonIcons(): ImageVector = Icons.Filled.PersonAdd

/** The current GPS position ("GPS actual"). */
object GpsIcons { fun icon(): ImageVector = Icons.Filled.GpsFixed }

/** A Google Maps point ("Pegar Maps", "Buscar con Google"). */
object MapsIcons { fun icon(): ImageVector = Icons.Filled.Map }
