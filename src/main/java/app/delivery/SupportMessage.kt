/*
 * Holds one message body; timestamps are strings and readAt may be null.
 */
package app.delivery

data class SupportMessage(
    val id: Long,
    val fromSupport: Boolean,
    val body: String,
    val createdAt: String,
    val readAt: String?
)
