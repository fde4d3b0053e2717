/*
 * Concrete Keyline that adds nothing to the inherited start and end fields.
 */
package carousel;

public final class DefaultKeyline extends Keyline {
}
