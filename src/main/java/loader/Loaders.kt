package loader

import android.content.res.AssetManager
import android.content.res.Resources
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.FileDescriptorAssetPathFetcher
import com.bumptech.glide.load.data.StreamAssetPathFetcher

/**
 * Loads a model into data through fetchers.
 */
interface Loader

/**
 * Finds the loader for a model class and a data class.
 */
interface LoaderRegistry {
    fun build(modelClass: Class<*>, dataClass: Class<*>): Loader
}

/**
 * Builds a loader, using the registry for the loaders it delegates to.
 */
interface LoaderFactory {
    fun build(registry: LoaderRegistry): Loader
}

/**
 * Makes the fetcher for one asset path.
 */
interface FetcherFactory {
    fun createDataFetcher(manager: AssetManager, assetPath: String): DataFetcher<*>
}

/**
 * Fetches an asset by path: mode 0 as a file descriptor, any other mode as a stream.
 */
fun assetFetcher(manager: AssetManager, assetPath: String, mode: Int): DataFetcher<*> =
    if (mode == 0) FileDescriptorAssetPathFetcher(manager, assetPath) else StreamAssetPathFetcher(manager, assetPath)

/**
 * Loads app resources: assets through a fetcher factory, or resource ids through a URI loader.
 */
class ResourceLoader : Loader {
    val source: Any
    val delegate: Any

    constructor(assets: AssetManager, fetcherFactory: FetcherFactory) {
        source = assets
        delegate = fetcherFactory
    }

    constructor(resources: Resources, uriLoader: Loader) {
        source = resources
        delegate = uriLoader
    }
}

/**
 * A loader that hands its models on to [loader]; [kind] says which form it is.
 */
class UrlLoader(val loader: Loader, val kind: Int) : Loader
