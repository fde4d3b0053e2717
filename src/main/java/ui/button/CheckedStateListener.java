package ui.button;

/**
 * Receives an id and its new checked state after a change.
 */
public interface CheckedStateListener {
    void onCheckedStateChanged(int id, boolean checked);
}
