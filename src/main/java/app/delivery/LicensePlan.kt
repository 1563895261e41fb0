/*
 * A licence plan with its price in cents of the given currency.
 */
package app.delivery

data class LicensePlan(
    val id: Long,
    val name: String,
    val durationDays: Int,
    val priceCents: Long,
    val currency: String,
    val workMode: WorkMode,
)
