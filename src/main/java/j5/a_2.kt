package j5

/**
 * The constants of an enum as a read-only list, in ordinal order.
 */
interface a_2<E : Enum<E>> : List<E>
