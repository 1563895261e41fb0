/*
 * Serializes the signed release fields into line-based text that starts with release-v1. Each
 * required key follows in fixed order as key, colon, UTF-8 byte length, colon and value. A missing
 * key or an unsupported value type throws, and null is written with length -1.
 */
package app.release

import org.json.JSONObject

internal object ReleaseMetadataCanonicalizer {
    val requiredKeys = listOf(
        "latest_version_code",
        "latest_version_name",
        "minimum_version_code",
        "minimum_version_name",
        "update_url",
        "apk_sha256",
        "apk_size_bytes",
        "notes",
        "published_at",
    )

    fun canonicalize(metadata: LinkedHashMap<String, Any?>): String =
        buildString {
            append("release-v1\n")
            requiredKeys.forEach { key ->
                require(metadata.containsKey(key)) { "Falta $key en metadata de release." }
                append(key)
                append(':')
                val value = when (val rawValue = metadata[key]) {
                    null, JSONObject.NULL -> null
                    is String -> rawValue
                    is Byte, is Int, is Short, is Long -> rawValue.toString()
                    else -> error(
                        "Tipo JSON no permitido en metadata firmada: ${rawValue::class.java.name}"
                    )
                }
                // For example, null notes give "notes:-1:" while latest_version_code 12 gives
                // "latest_version_code:2:12".
                if (value == null) {
                    append("-1:\n")
                    return@forEach
                }
                // The length counts UTF-8 bytes, not characters, so "é" is written with length 2.
                val bytes = value.toByteArray(Charsets.UTF_8)
                append(bytes.size)
                append(':')
                append(value)
                append('\n')
            }
        }
}
