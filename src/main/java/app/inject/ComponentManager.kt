package app.inject

/**
 * Holds the application's component: [supplier] builds it on the first call to [component], every
 * later call returns the same one.
 */
class ComponentManager(private val supplier: () -> Any) {
    @Volatile
    private var component: Any? = null

    fun component(): Any {
        component?.let { return it }
        synchronized(this) {
            return component ?: supplier().also { component = it }
        }
    }
}
