package connection

import http.Cache
import http.Url
import store.Settings

/**
 * Plans the connections of a call.
 */
interface Planner {
    fun getConfig(): Config

    fun isOpen(): Boolean

    fun checkUrl(url: Url): Boolean

    fun getSettings(): Settings

    fun getCache(): Cache

    fun isCached(cacheKey: CacheKey): Boolean
}

/**
 * The planner a call uses by default; [state] tells whether the call is still open.
 */
interface DefaultPlanner {
    val state: State
    val settings: Settings
    val cache: Cache

    fun buildConfig(): Config

    fun checkUrl(url: Url): Boolean

    fun isCached(cacheKey: CacheKey): Boolean

    interface State {
        fun isOpen(): Boolean
    }
}

/**
 * One planned way to connect.
 */
interface Config

/**
 * Identifies a connection kept for reuse.
 */
interface CacheKey
