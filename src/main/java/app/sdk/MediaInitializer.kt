package app.sdk

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever

/**
 * Points a media extractor or retriever at a source (a library role of app.sdk.MediaLoader; no
 * caller).
 */
interface MediaInitializer {
    fun initializeExtractor(extractor: MediaExtractor, source: Any)
    fun initializeRetriever(retriever: MediaMetadataRetriever, source: Any)
}
