/*
 * Pairs an HTTP status code with a response body parsed as JSON.
 */
package app.release

import org.json.JSONObject

data class ApiResponse(
    val statusCode: Int,
    val body: JSONObject
)
