package app.anchor

/**
 * A position something is placed at.
 */
interface Anchor

/**
 * An anchor that keeps its place whatever offset is applied.
 */
interface FixedAnchor : Anchor

/**
 * [anchor] moved to [index].
 */
class ShiftedAnchor(val index: Int, val anchor: Anchor) : Anchor

/**
 * Gives the offset that anchors are shifted against.
 */
interface AnchorSource {
    fun offset(): Int
}
