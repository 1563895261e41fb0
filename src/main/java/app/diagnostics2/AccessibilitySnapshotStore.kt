package app.diagnostics2

import android.app.Application
import app.callbacks.ContainerCallback

/** Keeps recent accessibility snapshots for diagnostics; its members come with the capture service. */
class AccessibilitySnapshotStore(private val application: Application, private val callback: ContainerCallback)
