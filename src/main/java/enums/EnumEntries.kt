package enums

/**
 * The constants of an enum as a read-only list, in ordinal order.
 */
interface EnumEntries<E : Enum<E>> : List<E>
