package V4

/** What the accessibility service last read: whether it runs, the app it read and when (showDataRow). */
class AccessibilitySnapshot(val serviceEnabled: Boolean, val packageName: String?, val capturedAtMillis: Long)
