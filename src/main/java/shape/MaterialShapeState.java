package shape;

import android.content.res.ColorStateList;

/**
 * The stroke of a MaterialShapeDrawable as its owner writes it: the drawable applies the width
 * when it is invalidated and the colour on its next state change.
 */
public final class MaterialShapeState {
    public float strokeWidth;
    public ColorStateList strokeColor;
}
