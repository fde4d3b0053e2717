/*
 * Base type holding a keyline's start and end positions as floats.
 */
package carousel;

public abstract class Keyline {
    public float start;
    public float end;
}
