// Glide's VideoDecoder.MediaInitializer (initializeExtractor) under the name app/http/UrlConnectionStack.kt
// implements. Glide is not in the build.
package media

import android.media.MediaMetadataRetriever

interface MetadataSource {
    fun setSource(retriever: MediaMetadataRetriever, data: Any?)
}
