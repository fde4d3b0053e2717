package app.errors

/**
 * An answer had no body where its method declared a non-null one.
 */
class NullBodyException(message: String) : NullPointerException(message)
