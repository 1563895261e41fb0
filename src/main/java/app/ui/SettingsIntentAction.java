package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens a system settings screen chosen by caseIndex. Only cases 3 and default add
 * FLAG_ACTIVITY_NEW_TASK.
 */
public final class SettingsIntentAction implements Function0 {
    public final int caseIndex;

    public final Context context;

    public SettingsIntentAction(Context context,int caseIndex) {
        this.caseIndex=caseIndex;
        this.context = context;
    }

    @Override
    public Object invoke() {
        switch(this.caseIndex){
            case 0:
                // No FLAG_ACTIVITY_NEW_TASK here, so context must be an Activity. Starting from an
                // application or service context without the flag makes Android throw.
                context.startActivity(new Intent(
                        Settings.ACTION_ACCESSIBILITY_SETTINGS
                ));
                return Unit.INSTANCE;
            case 1:
                // The per-app battery request is passed first and the general optimization list
                // second. That request action needs a "package:<name>" data URI naming this app.
                RuleTextFields.startFirstResolved(
                        context,
                        new Intent(
                                Settings
                                        .ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                                Uri.parse(
                                        "package:"
                                                + context.getPackageName()
                                )
                        ),
                        new Intent(
                                Settings
                                        .ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS
                        )
                );
                return Unit.INSTANCE;
            case 2:
                // This names a vendor-specific auto-start activity explicitly, which exists only
                // on some devices. The package name goes under both extra keys. This app's details
                // screen is passed as the second intent.
                Intent xiaomiSettings = new Intent();

                xiaomiSettings.setComponent(
                        new ComponentName(
                                "com.miui.securitycenter",
                                "com.miui.permcenter." +
                                        "autostart.AutoStartManagementActivity"
                        )
                );

                xiaomiSettings.putExtra(
                        "extra_pkgname",
                        context.getPackageName()
                );

                xiaomiSettings.putExtra(
                        "package_name",
                        context.getPackageName()
                );

                RuleTextFields.startFirstResolved(
                        context,
                        xiaomiSettings,
                        new Intent(
                                Settings
                                        .ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse(
                                        "package:"
                                                + context.getPackageName()
                                )
                        )
                );
                return Unit.INSTANCE;
            case 3:
                context.startActivity(
                        new Intent(
                                Settings.ACTION_ACCESSIBILITY_SETTINGS
                        ).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                );
                return Unit.INSTANCE;
            // The default branch repeats case 3 exactly.
            default:
                context.startActivity(
                        new Intent(
                                Settings
                                        .ACTION_ACCESSIBILITY_SETTINGS
                        ).addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                );
                return Unit.INSTANCE;
        }
    }
}
