package app.automation

// Lambda de borrado de todos los eventos tecnicos.
private val resetJournals: suspend (M1.b_2) -> Unit =
    { prefs ->
        prefs.remove(TechnicalEventsLoader.eventsKey)
    }
