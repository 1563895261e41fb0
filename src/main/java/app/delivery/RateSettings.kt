package app.delivery

/** The rate settings ZoneCloseAction kinds 0 and 1 hand to AppActions.applySettings; they read no member. */
class RateSettings
