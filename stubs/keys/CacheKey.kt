// Glide's cache Key, as app/http/UrlConnectionStack.kt names it (only passed through).
package keys

interface CacheKey
