package app.ui

/**
 * Plain value holder; equality, copy and toString come from the data class.
 */
data class ProfileSaveOutcome(
    val success: Boolean,
    val title: String,
    val message: String,
    val closeAfterConfirmation: Boolean
)
