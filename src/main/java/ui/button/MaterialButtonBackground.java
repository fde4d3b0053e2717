/*
 * Builds and updates a MaterialButton's background from the stored shape, stroke, tint, ripple and
 * inset settings. rebuildBackground creates a RippleDrawable whose content is an InsetDrawable
 * around a two-layer LayerDrawable, with the surface stroke layer below and the tinted background
 * layer above, and whose mask is a white shape. getLayer digs those layers back out. updateShapes
 * and updateStrokes change the existing layers in place instead of rebuilding them, and do nothing
 * before the first rebuild. clearAugmentedPadding changes the vertical insets and shifts padding
 * by the same amount.
 */
package ui.button;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.dynamicanimation.animation.SpringForce;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonAccess;

import mydnspanel.numberEntry.nabzekar.R;

import com.google.android.material.color.MaterialColors;

import ripple.ColorStateListUtils;

import shape.ShapeAwareDrawable;
import shape.ShapeChangeListener;
import com.google.android.material.shape.ShapeAppearanceModel;
import shape.ShapeOverlay;
import shape.MaterialShapeDrawable;
import shape.MaterialShapeState;

public final class MaterialButtonBackground {
    public ShapeOverlay shapeOverlay;
    public SpringForce springForce;
    public ShapeChangeListener shapeChangeListener;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int cornerRadius;
    public int strokeWidth;
    public PorterDuff.Mode tintMode;
    public ColorStateList defaultTintList;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    public MaterialShapeDrawable maskDrawable;
    public boolean checkable;
    public RippleDrawable rippleDrawable;
    public int elevation;
    /**
     * When true, the surface layer's stroke takes the theme's colorSurface; otherwise its stroke
     * color is transparent.
     */
    public boolean elevationOverlayEnabled;
    /**
     * While true, clearAugmentedPadding records the new insets without rebuilding the background.
     */
    public boolean shapeIsInconsistent;
    public boolean toggledInternally;
    public boolean toggleOnClick;
    public final MaterialButton button;
    /**
     * Shape model shared by the background, surface and mask drawables.
     */
    public ShapeAppearanceModel shapeCoordinateSpace;

    public MaterialButtonBackground(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
        this.elevationOverlayEnabled = false;
        this.shapeIsInconsistent = false;
        this.toggledInternally = false;
        this.toggleOnClick = true;
        this.button = button;
        this.shapeCoordinateSpace = shapeAppearanceModel;
    }

    // Layer 1 of the inset layer list is the background shape, layer 0 the surface stroke shape.
    public final MaterialShapeDrawable getLayer(boolean surfaceLayer) {
        // Returns null until rebuildBackground has set rippleDrawable. After that, layer 0 of the
        // ripple is the InsetDrawable that wraps the two-layer list.
        LayerDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
            return (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surfaceLayer ? 1 : 0);
        }
        return null;
    }

    public final void clearAugmentedPadding(int top, int bottom) {
        int padding = this.button.getPaddingStart();
        int paddingTopPadding = this.button.getPaddingTop();
        int paddingEndPadding = this.button.getPaddingEnd();
        int paddingBottomPadding = this.button.getPaddingBottom();
        // The old insets are kept so that padding shifts only by the change. With top padding 20,
        // old insetTop 6 and new top 10, the new top padding is 20 + 10 - 6 = 24.
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        if (!this.shapeIsInconsistent) {
            rebuildBackground();
        }
        // Start and end padding stay unchanged; only top and bottom move with the insets.
        this.button.setPaddingRelative(padding, (paddingTopPadding + top) - oldInsetTop, paddingEndPadding, (paddingBottomPadding + bottom) - oldInsetBottom);
    }

    /**
     * Builds the background, surface and mask drawables from the current fields and installs them
     * as a new ripple background, replacing the layers that getLayer returned before.
     */
    public final void rebuildBackground() {
        MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable(this.shapeCoordinateSpace);
        ShapeOverlay shapeOverlay = this.shapeOverlay;
        if (shapeOverlay != null) {
            backgroundDrawable.setShapeOverlay(shapeOverlay);
        }
        SpringForce springForce = this.springForce;
        if (springForce != null) {
            backgroundDrawable.setSpringForce(springForce);
        }
        ShapeChangeListener shapeChangeListener = this.shapeChangeListener;
        if (shapeChangeListener != null) {
            backgroundDrawable.setOnCornerSizeChangeListener(shapeChangeListener);
        }
        backgroundDrawable.initializeElevationOverlay(this.button.getContext());
        // defaultTintList is applied even when null, while a null tintMode leaves the drawable's
        // mode as it was.
        backgroundDrawable.setTintList(this.defaultTintList);
        PorterDuff.Mode tintMode = this.tintMode;
        if (tintMode != null) {
            backgroundDrawable.setTintMode(tintMode);
        }
        float backgroundStrokeWidth = this.strokeWidth;
        ColorStateList backgroundStrokeColor = this.strokeColor;
        backgroundDrawable.state.strokeWidth = backgroundStrokeWidth;
        backgroundDrawable.invalidateSelf();
        MaterialShapeState backgroundState = backgroundDrawable.state;
        // Stroke colors are compared by reference. onStateChange runs only when a different list
        // is installed, so the new color is resolved for the current state.
        if (backgroundState.strokeColor != backgroundStrokeColor) {
            backgroundState.strokeColor = backgroundStrokeColor;
            backgroundDrawable.onStateChange(backgroundDrawable.getState());
        }
        MaterialShapeDrawable surfaceDrawable = new MaterialShapeDrawable(this.shapeCoordinateSpace);
        ShapeOverlay surfaceOverlay = this.shapeOverlay;
        if (surfaceOverlay != null) {
            surfaceDrawable.setShapeOverlay(surfaceOverlay);
        }
        SpringForce surfaceSpringForce = this.springForce;
        if (surfaceSpringForce != null) {
            surfaceDrawable.setSpringForce(surfaceSpringForce);
        }
        // Tint 0 is fully transparent, so the surface layer shows only its stroke.
        surfaceDrawable.setTint(0);
        float surfaceStrokeWidth = this.strokeWidth;
        int surfaceColor = this.elevationOverlayEnabled ? MaterialColors.getColor(this.button, R.attr.colorSurface) : 0;
        surfaceDrawable.state.strokeWidth = surfaceStrokeWidth;
        surfaceDrawable.invalidateSelf();
        ColorStateList surfaceStrokeColor = ColorStateList.valueOf(surfaceColor);
        MaterialShapeState surfaceState = surfaceDrawable.state;
        if (surfaceState.strokeColor != surfaceStrokeColor) {
            surfaceState.strokeColor = surfaceStrokeColor;
            surfaceDrawable.onStateChange(surfaceDrawable.getState());
        }
        MaterialShapeDrawable mask = this.maskDrawable = new MaterialShapeDrawable(this.shapeCoordinateSpace);
        ShapeOverlay maskOverlay = this.shapeOverlay;
        if (maskOverlay != null) {
            mask.setShapeOverlay(maskOverlay);
        }
        SpringForce maskSpringForce = this.springForce;
        if (maskSpringForce != null) {
            this.maskDrawable.setSpringForce(maskSpringForce);
        }
        // Tint -1 is opaque white. RippleDrawable uses the mask only to clip the ripple, so its
        // color never shows.
        this.maskDrawable.setTint(-1);
        ColorStateList sanitizedRippleColor = ColorStateListUtils.sanitizeRippleColor(this.rippleColor);
        // The order sets the drawing order. The surface layer at index 0 is drawn first and the
        // background at index 1 over it, which matches the indices getLayer reads.
        Drawable[] layers = {surfaceDrawable, backgroundDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // The mask is not wrapped in this inset, so it covers the button's full bounds while the
        // content is inset.
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        MaterialShapeDrawable rippleMask = this.maskDrawable;
        MaterialButtonAccess.setInternalBackground(this.button, this.rippleDrawable = new RippleDrawable(sanitizedRippleColor, insetDrawable, rippleMask));
        // Shadow size and the current drawable state go to the background layer only. The state
        // lets its state-dependent tint match the button right away.
        MaterialShapeDrawable layer = getLayer(false);
        if (layer != null) {
            layer.setShadowDimensions(this.elevation);
            layer.setState(this.button.getDrawableState());
        }
    }

    /**
     * Re-applies the current shape model, overlay and spring to the existing layers without
     * rebuilding them.
     */
    public final void updateShapes() {
        MaterialShapeDrawable layer = getLayer(false);
        if (layer != null) {
            ShapeOverlay shapeOverlay = this.shapeOverlay;
            // On the two content layers an overlay takes the place of the shape model. Only the
            // mask further down always gets the model.
            if (shapeOverlay != null) {
                layer.setShapeOverlay(shapeOverlay);
            } else {
                layer.setShapeAppearanceModel(this.shapeCoordinateSpace);
            }
            SpringForce springForce = this.springForce;
            if (springForce != null) {
                layer.setSpringForce(springForce);
            }
        }
        MaterialShapeDrawable layer2 = getLayer(true);
        if (layer2 != null) {
            ShapeOverlay shapeOverlay = this.shapeOverlay;
            if (shapeOverlay != null) {
                layer2.setShapeOverlay(shapeOverlay);
            } else {
                layer2.setShapeAppearanceModel(this.shapeCoordinateSpace);
            }
            SpringForce springForce = this.springForce;
            if (springForce != null) {
                layer2.setSpringForce(springForce);
            }
        }
        LayerDrawable rippleDrawable = this.rippleDrawable;
        ShapeAwareDrawable maskLayer;
        // The ripple built here holds the inset content at index 0 and the mask at index 1, so
        // with two layers index 1 is taken. A third layer would make index 2 the one used.
        if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
            if (this.rippleDrawable.getNumberOfLayers() > 2) {
                maskLayer = (ShapeAwareDrawable) this.rippleDrawable.getDrawable(2);
            } else {
                maskLayer = (ShapeAwareDrawable) this.rippleDrawable.getDrawable(1);
            }
        } else {
            maskLayer = null;
        }
        if (maskLayer != null) {
            maskLayer.setShapeAppearanceModel(this.shapeCoordinateSpace);
            if (maskLayer instanceof MaterialShapeDrawable) {
                MaterialShapeDrawable maskShape = (MaterialShapeDrawable) maskLayer;
                ShapeOverlay shapeOverlay = this.shapeOverlay;
                if (shapeOverlay != null) {
                    maskShape.setShapeOverlay(shapeOverlay);
                }
                SpringForce springForce = this.springForce;
                if (springForce != null) {
                    maskShape.setSpringForce(springForce);
                }
            }
        }
    }

    /**
     * Pushes strokeWidth and strokeColor to the background layer and re-derives the surface
     * layer's stroke. The surface is updated only when the background layer exists.
     */
    public final void updateStrokes() {
        MaterialShapeDrawable layer = getLayer(false);
        MaterialShapeDrawable layer2 = getLayer(true);
        if (layer != null) {
            float width = this.strokeWidth;
            ColorStateList strokeColor = this.strokeColor;
            layer.state.strokeWidth = width;
            layer.invalidateSelf();
            MaterialShapeState state = layer.state;
            if (state.strokeColor != strokeColor) {
                state.strokeColor = strokeColor;
                layer.onStateChange(layer.getState());
            }
            if (layer2 != null) {
                float surfaceWidth = this.strokeWidth;
                // Same surface rule as in rebuildBackground: colorSurface when the overlay flag is
                // on, transparent otherwise.
                int surfaceColor = this.elevationOverlayEnabled ? MaterialColors.getColor(this.button, R.attr.colorSurface) : 0;
                layer2.state.strokeWidth = surfaceWidth;
                layer2.invalidateSelf();
                ColorStateList surfaceStrokeColor = ColorStateList.valueOf(surfaceColor);
                MaterialShapeState surfaceState = layer2.state;
                if (surfaceState.strokeColor != surfaceStrokeColor) {
                    surfaceState.strokeColor = surfaceStrokeColor;
                    layer2.onStateChange(layer2.getState());
                }
            }
        }
    }
}
