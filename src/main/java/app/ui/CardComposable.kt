/*
 * Lays out one settings-style row: the title, then the action built from title, message and
 * onAction, then a switch.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The title's weight of 1 gives it whatever width the action and switch leave, so a long title
 * wraps instead of pushing the switch out; enabled gates only the switch.
 */
@Composable
fun ColumnScope.CardComposable(title:String,message:String,onAction:(String,String)->Unit,checked:Boolean,onCheckedChange:(Boolean)->Unit,enabled:Boolean) = Row(Modifier.padding(start = 14.dp,end=8.dp, top=8.dp, bottom=8.dp),horizontalArrangement = Arrangement.SpaceBetween,verticalAlignment = Alignment.CenterVertically){Text(title, Modifier.weight(1f)); SubtitledAction(title, message, onAction); Switch(checked,onCheckedChange,enabled = enabled)}
