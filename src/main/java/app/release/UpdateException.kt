/*
 * An IOException subtype, so IOException handlers also catch update failures.
 */
package app.release

import java.io.IOException

class UpdateException(message: String) : IOException(message)
