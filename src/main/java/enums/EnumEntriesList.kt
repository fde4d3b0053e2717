/*
 * Exposes an enum's constant array as a read-only list; contains, indexOf and lastIndexOf check
 * only the slot at the element's ordinal, so each lookup runs in constant time without scanning.
 */
package enums

import java.io.Serializable

/**
 * Immutable list over the constants of an enum, looked up by ordinal.
 */
public class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {

    override val size: Int get() = entries.size

    /**
     * Identity comparison gives false when the ordinal is out of range or that slot holds another
     * constant.
     */
    override fun contains(element: E) = entries.getOrNull(element.ordinal) === element

    override fun get(index: Int): E {
        if (index < 0 || index >= entries.size) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: E) = indexOf(element)
}
