package app.delivery

/** What the home cards show besides the licence: the driver's profile and whether automation is paused. */
data class HomeState(
    val profile: DriverProfile = DriverProfile(),
    val automationPaused: Boolean = false,
)
