package app.delivery

/** The filter settings ZoneCloseAction kinds 0 and 1 hand to AppActions.applySettings; they read no member. */
class FilterSettings
