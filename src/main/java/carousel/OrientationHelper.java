package carousel;

/**
 * The parent bounds a carousel lays its items out in, for one orientation (0 horizontal, 1 vertical).
 */
public abstract class OrientationHelper {
    public final int orientation;

    protected OrientationHelper(int orientation) {
        this.orientation = orientation;
    }

    public abstract int getParentLeft();

    public abstract int getParentStart();

    public abstract int getParentRight();

    public abstract int getParentTop();

    public abstract int getParentBottom();
}
