package app.targets

import android.content.Context
import android.content.pm.PackageManager

/** Finds the apps the driver is sent back to (the ride app) through the package manager of [context]. */
class TargetAppResolver(context: Context) {
    val packageManager: PackageManager = context.packageManager
}
