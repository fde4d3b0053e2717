package o

import android.media.MediaExtractor
import android.media.MediaMetadataRetriever

/** Points a media extractor (d) or retriever (f) at a source (a library role of app.sdk.MediaLoader; no caller). */
interface b_2 {
    fun d(extractor: MediaExtractor, source: Any)
    fun f(retriever: MediaMetadataRetriever, source: Any)
}
