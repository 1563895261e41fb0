package app.delivery

/** The profile whose display name ZoneCloseAction kinds 0 and 1 hand to AppActions.applySettings. */
class UserProfile(@JvmField val displayName: String)
