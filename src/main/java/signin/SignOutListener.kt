package signin

/**
 * Told that the user signed out; [source] is the connection it was registered for.
 */
interface SignOutListener {
    val source: Any
}
