package digest

import java.security.MessageDigest

/**
 * Adds an option's value to a cache key's digest.
 */
interface DigestUpdater {
    fun updateDigest(bytes: ByteArray, requestedObject: Any, messageDigest: MessageDigest)
}
