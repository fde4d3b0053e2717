package h4;

/**
 * Lifecycle object of the retained (per-activity, surviving configuration changes) component. No
 * part of the app registers anything with it.
 */
public final class j_2 {
}
