package resources

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * A weak reference to a resource in use, queued once the resource is collected.
 */
open class ResourceReference(resource: Any?, queue: ReferenceQueue<Any?>) : WeakReference<Any?>(resource, queue)
