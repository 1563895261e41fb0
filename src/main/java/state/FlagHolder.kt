package state

/** Holds one Boolean flag that a checkbox callback (ConfigUpdater kind 2) writes. */
class FlagHolder(var flag: Boolean = false)
