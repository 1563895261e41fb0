// Glide's DiskCache, Key and DiskCache.Writer under the names app/http/UrlConnectionStack.kt uses (its
// always-empty disk cache). Glide is not in the build: only the members that file implements.
package diskcache

import cache.CacheWriter
import keys.CacheKey
import java.io.File

interface DiskCacheStore {
    fun get(key: CacheKey?): File?
    fun put(key: CacheKey?, writer: CacheWriter?)
}
