/*
 * Describes how a profile save ended and what to show and do afterward.
 */
package app.ui

data class ProfileSaveOutcome(
    val success: Boolean,
    @JvmField val title: String,
    @JvmField val message: String,
    val closeAfterConfirmation: Boolean
)
