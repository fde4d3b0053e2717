/*
 * Implements Lazy over an arbitrary value: the no-argument constructor starts uninitialized and
 * runs the function placed in initializer on first read, while the constant constructor stores
 * that constant and reports itself initialized with a null value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package device

import com.smartpos.sdk.constant.c
import java.io.Serializable

class LazyValue private constructor(val kind: Int) : Serializable, Lazy<Any?> {

    // Holds the initializer for kind 1, or the SDK constant for kind 0
    var initializer: Any? = null

    var storedValue: Any? = UNINITIALIZED_VALUE

    override val value: Any?
        get() {
            if (storedValue === UNINITIALIZED_VALUE) {
                // Throws if initializer is null or not a function; clearing it afterwards releases
                // the function and keeps it from running twice.
                storedValue = (initializer as Function0<*>?)!!.invoke()
                initializer = null
            }
            return storedValue
        }

    override fun isInitialized() = storedValue !== UNINITIALIZED_VALUE

    override fun toString(): String = when (kind) {
        1 -> if (isInitialized()) value.toString() else "Lazy value not initialized yet."
        else -> super.toString()
    }

    constructor() : this(1)

    constructor(constant: c) : this(0) {
        initializer = constant
        storedValue = null
    }

    companion object {
        @JvmStatic
        fun of(constant: c) = LazyValue(constant)
    }
}
