package support

import resources.ResourceReference
import java.lang.ref.ReferenceQueue

/**
 * Keeps weak references to resources in use; [queue] receives those whose resource was collected.
 */
interface ReferenceTracker {
    val queue: ReferenceQueue<Any?>

    fun cleanUp(reference: ResourceReference)
}
