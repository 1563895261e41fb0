package app.ui

import android.content.Context
import android.content.Intent
import app.delivery.DriverProfile

/**
 * The export button of the rules-copy card (SettingsCardContent2 calls it with kind 9): the profile's rules file
 * (RuleTextFields.exportProfile) goes out through Android's share sheet, to be imported in the other account.
 */
class ExportSettingsAction(val kind: Int, val context: Context, val profile: DriverProfile) : () -> Unit {
    override fun invoke() {
        // guess: the file is handed over as JSON text with a file name as its subject
        val send = Intent(Intent.ACTION_SEND).setType("application/json")
            .putExtra(Intent.EXTRA_SUBJECT, "reglas-${profile.workMode.name.lowercase()}.json")
            .putExtra(Intent.EXTRA_TEXT, RuleTextFields.exportProfile(profile))
        context.startActivity(Intent.createChooser(send, "Exportar reglas").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
