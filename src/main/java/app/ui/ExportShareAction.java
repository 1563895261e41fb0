/*
 * Runs one of two actions, chosen by mode, against the shared state. Mode 0 writes the state's
 * list as a CSV file under the cache folder and opens a share chooser for it. Any other mode sets
 * the dialog flag in the same state to false and opens the system details screen for this app.
 */
package app.ui;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.accessibility.zoom.JourneyCsvExporter;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

public final class ExportShareAction implements Function0 {
    public final int mode;
    public final Context context;
    public final R.c0_2 state;

    public ExportShareAction(Context context, R.c0_2 mutableState, int mode) {
        this.mode = mode;
        this.context = context;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                List list = (List) this.state.getValue();
                // An empty list exports nothing: no file is written and no chooser opens.
                if (list.isEmpty()) {
                    return Unit.INSTANCE;
                }
                // The timestamp has second resolution, so two exports in the same second get one
                // file name and writeText overwrites the first file.
                String timestamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(new Date());
                File exportDir = new File(this.context.getCacheDir(), "exports");
                // The mkdirs result is ignored; it is also false when the folder already exists.
                exportDir.mkdirs();
                File exportFile = new File(exportDir, "auditoria-multipedido-" + timestamp + ".csv");
                FilesKt.writeText(exportFile, JourneyCsvExporter.INSTANCE.toCsv(list), Charsets.UTF_8);
                // getUriForFile throws IllegalArgumentException unless a FileProvider is
                // registered under this authority with a path that covers the exports folder.
                Uri uri = FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".fileprovider", exportFile);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/csv");
                intent.putExtra("android.intent.extra.SUBJECT", "Auditoría multipedido de ENRUTA BOT");
                intent.putExtra("android.intent.extra.TEXT", "Auditoría local de inserciones, orden de paradas, desvíos y cambios de la ruta.");
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.setClipData(ClipData.newRawUri("Auditoría multipedido", uri));
                // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION; together with the clip data it
                // lets the receiving app read the content URI.
                intent.addFlags(1);
                this.context.startActivity(Intent.createChooser(intent, "Compartir auditoría multipedido"));
                return Unit.INSTANCE;
            default:
                AppActions.setDialogShown(this.state, false);
                Uri settingsUri = Uri.parse("package:" + this.context.getPackageName());
                this.context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", settingsUri));
                return Unit.INSTANCE;
        }
    }
}
