package model

import loader.Loader

/**
 * Loads URLs, remembering each model's URL in [cache].
 */
class CachingLoader(val cache: Any) : Loader
