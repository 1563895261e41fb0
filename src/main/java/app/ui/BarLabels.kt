/*
 * Holds one composable slot for each bar title, button word and chip label, and each draws a
 * single Spanish word with Material 3 Text. Because of the file-level JvmName and @JvmField, Java
 * reads each one as a static field of a class named BarLabels, not through a getter. All the
 * lambdas are built once, when that class is initialised.
 */
@file:JvmName("BarLabels")

package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// The words of ScreenContent2's buttons and bar titles and of ListContentLambda's title (StyleTokens hands them on).
@JvmField val closeButtonText: @Composable () -> Unit = { Text("Cerrar") }
@JvmField val infoBarTitle: @Composable () -> Unit = { Text("Información") }
/**
 * This slot has a RowScope receiver, unlike most of its neighbours, so it fits a Button's content
 * slot directly; a plain () -> Unit slot cannot take it without a wrapper.
 */
@JvmField val saveButtonText: @Composable RowScope.() -> Unit = { Text("Guardar") }
@JvmField val cancelButtonText: @Composable () -> Unit = { Text("Cancelar") }
@JvmField val dismissButtonText: @Composable () -> Unit = { Text("Descartar") }
@JvmField val okButtonText: @Composable () -> Unit = { Text("Aceptar") }
@JvmField val retryButtonText: @Composable () -> Unit = { Text("Reintentar") }
@JvmField val backButtonText: @Composable () -> Unit = { Text("Volver") }
@JvmField val detailsBarTitle: @Composable () -> Unit = { Text("Detalles") }
@JvmField val doneButtonText: @Composable () -> Unit = { Text("Listo") }
@JvmField val settingsBarTitle: @Composable () -> Unit = { Text("Ajustes") }
/**
 * This is also a RowScope slot, so it can go wherever saveButtonText goes, but not into a
 * parameter typed as a plain no-argument lambda.
 */
@JvmField val confirmButtonText: @Composable RowScope.() -> Unit = { Text("Confirmar") }
@JvmField val deleteButtonText: @Composable () -> Unit = { Text("Eliminar") }
// the REPORTS bar's navigation button (ContentComposer): back
@JvmField val clearButtonText: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver") }
@JvmField val undoButtonText: @Composable () -> Unit = { Text("Deshacer") }
@JvmField val listTitleBar: @Composable () -> Unit = { Text("Lista") }

// the chip labels of StatusChipStyles and OptionChipStyles (StyleTokens hands them on)
@JvmField val cancelledChipContent: @Composable () -> Unit = { Text("Cancelado") }
/**
 * Each chip label is a no-argument slot whose only source for its word is this field, so changing
 * a word here changes it at every chip that reads the field.
 */
@JvmField val deliveredChipContent: @Composable () -> Unit = { Text("Entregado") }
@JvmField val pickedUpChipContent: @Composable () -> Unit = { Text("Recogido") }
@JvmField val stillActiveChipContent: @Composable () -> Unit = { Text("Activo") }
@JvmField val stillToDestinationChipContent: @Composable () -> Unit = { Text("Destino") }
@JvmField val stillToPickupChipContent: @Composable () -> Unit = { Text("Recogida") }
/**
 * The option chips carry ordinal words from first to fourth; nothing here builds them from an
 * index, so a further option needs its own field.
 */
@JvmField val firstOptionChipContent: @Composable () -> Unit = { Text("Primera") }
@JvmField val secondOptionChipContent: @Composable () -> Unit = { Text("Segunda") }
@JvmField val thirdOptionChipContent: @Composable () -> Unit = { Text("Tercera") }
@JvmField val fourthOptionChipContent: @Composable () -> Unit = { Text("Cuarta") }
