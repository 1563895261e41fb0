/*
 * Supplies either a random UUID string or null, chosen by an integer kind that is fixed at
 * construction.
 */
package ids

import java.util.UUID

internal class UuidSupplier(private val kind: Int) : () -> String? {
    /**
     * Only kind 0 generates a new UUID on each call; uuidInstance uses 0, while nullInstance uses
     * 1 and returns null.
     */
    override fun invoke(): String? = when (kind) {
        0 -> UUID.randomUUID().toString()
        else -> null
    }

    companion object {
        val nullInstance = UuidSupplier(1)
        val uuidInstance = UuidSupplier(0)
    }
}
