package carousel;

/**
 * One keyline of a carousel as the debug decoration lists it; the decoration reads nothing from it.
 */
public final class KeylineItem {
}
