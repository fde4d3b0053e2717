package hilt.activity;

/**
 * Lifecycle object of the retained (per-activity, surviving configuration changes) component. No
 * part of the app registers anything with it.
 */
public final class RetainedLifecycleImpl {
}
