/*
 * Outcome of an exhaustive order search: the shortest route and how many orders were tried.
 */
package app.accessibility.zoom

data class RouteSearch(
    val shortest: RouteSnapshot,
    val sequenceCount: Long
)
