package app.serialization

/**
 * Writes and reads values of one type.
 */
interface TypeSerializer
