// Glide's DiskCache.Writer, as app/http/UrlConnectionStack.kt names it (only passed through).
package cache

import java.io.File

fun interface CacheWriter {
    fun write(file: File): Boolean
}
