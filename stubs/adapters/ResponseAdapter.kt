// The adapter that app/http/UrlConnectionStack.kt's transform(input) wraps its input in (a library type).
package adapters

import app.compose.core.TransformInput

class ResponseAdapter(val input: TransformInput)
