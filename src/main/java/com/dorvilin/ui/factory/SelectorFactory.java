/*
 * Builds drawables and color lists in code through two chained builders that the static factories
 * create fresh each time. Setters only record values, and a has-flag marks each optional state as
 * set. create() then builds the list from these values. For ShapeSelector, create() calls
 * createShape once per state entry, so every entry shares the shape, corners, stroke and callback,
 * and only the fill differs. Entries are added from most specific to the empty default, because a
 * state list uses the first entry that matches.
 */
package com.dorvilin.ui.factory;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds state lists in code: ShapeSelector gives a background StateListDrawable of
 * GradientDrawables, ColorSelector a text ColorStateList. Only states given a color get an entry;
 * the default entry always exists.
 */
public class SelectorFactory {

    /**
     * Each call returns a new builder, so settings are never shared between selectors.
     */
    public static ColorSelector newColorSelector() {
        return new ColorSelector();
    }

    public static ShapeSelector newShapeSelector() {
        return new ShapeSelector();
    }

    /**
     * Called on every GradientDrawable a ShapeSelector creates, before it goes into the list, so
     * callers can change what the setters cannot, such as the gradient orientation.
     */
    public interface OnCreateGradientDrawableCallback {
        void createItemShape(GradientDrawable drawable);
    }

    public static class ColorSelector {
        private int defaultColor = Color.BLACK;
        private int pressedColor;
        /**
         * The flag separates "not set" from a color of 0 (transparent), so setPressedColor(0)
         * still adds a pressed entry.
         */
        private boolean hasPressedColor;

        private ColorSelector() {
        }

        public ColorSelector setDefaultColor(int color) {
            this.defaultColor = color;
            return this;
        }

        public ColorSelector setPressedColor(int color) {
            this.pressedColor = color;
            this.hasPressedColor = true;
            return this;
        }

        public ColorStateList create() {
            // With no pressed color, a single-color list is used and every state gets
            // defaultColor.
            if (!hasPressedColor) {
                return ColorStateList.valueOf(defaultColor);
            }
            // Pressed must come before the empty set: the empty set matches any state, and
            // ColorStateList takes the first match.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    new int[]{}
            };
            // Colors line up with states by index: pressedColor for pressed and defaultColor
            // otherwise.
            return new ColorStateList(states, new int[]{pressedColor, defaultColor});
        }
    }

    public static class ShapeSelector {
        private int shape = GradientDrawable.RECTANGLE;
        private int cornerRadius;
        private int leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner;
        private int defaultBgColor = Color.TRANSPARENT;
        private int pressedBgColor;
        private boolean hasPressedBgColor;
        private int disabledBgColor;
        private boolean hasDisabledBgColor;
        /**
         * Transparent by default, so a stroke width without a stroke color draws an invisible
         * border.
         */
        private int defaultStrokeColor = Color.TRANSPARENT;
        private int strokeWidth;
        private int[] colors;
        private OnCreateGradientDrawableCallback callback;

        private ShapeSelector() {
        }

        /**
         * A GradientDrawable shape constant: 0 rectangle, 1 oval.
         */
        public ShapeSelector setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public ShapeSelector setCornerRadius(int radius) {
            this.cornerRadius = radius;
            return this;
        }

        /**
         * Clockwise from the top left. When any of the four is above 0 they replace the single
         * radius; all 0 keeps it.
         */
        public ShapeSelector setCornerRadius(int leftTop, int rightTop, int rightBottom, int leftBottom) {
            this.leftTopCorner = leftTop;
            this.rightTopCorner = rightTop;
            this.rightBottomCorner = rightBottom;
            this.leftBottomCorner = leftBottom;
            return this;
        }

        public ShapeSelector setDefaultBgColor(int color) {
            this.defaultBgColor = color;
            return this;
        }

        public ShapeSelector setPressedBgColor(int color) {
            this.pressedBgColor = color;
            this.hasPressedBgColor = true;
            return this;
        }

        public ShapeSelector setDisabledBgColor(int color) {
            this.disabledBgColor = color;
            this.hasDisabledBgColor = true;
            return this;
        }

        public ShapeSelector setDefaultStrokeColor(int color) {
            this.defaultStrokeColor = color;
            return this;
        }

        public ShapeSelector setStrokeWidth(int width) {
            this.strokeWidth = width;
            return this;
        }

        /**
         * Gradient colors for the default state; they take the place of the default background
         * color there.
         */
        public ShapeSelector setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public ShapeSelector setCallback(OnCreateGradientDrawableCallback callback) {
            this.callback = callback;
            return this;
        }

        public StateListDrawable create() {
            StateListDrawable selector = new StateListDrawable();
            // Disabled is checked first, so a disabled view that is pressed shows the disabled
            // shape. The minus sign means "not enabled".
            if (hasDisabledBgColor) {
                selector.addState(new int[]{-android.R.attr.state_enabled}, createShape(disabledBgColor, null));
            }
            if (hasPressedBgColor) {
                selector.addState(new int[]{android.R.attr.state_pressed}, createShape(pressedBgColor, null));
            }
            // The default entry is the only one that gets the gradient colors; pressed and
            // disabled entries are always solid.
            selector.addState(new int[]{}, createShape(defaultBgColor, colors));
            return selector;
        }

        private GradientDrawable createShape(int color, int[] gradientColors) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape);
            // A gradient needs two or more colors, so a null or one-element array falls back to
            // the solid color.
            if (gradientColors != null && gradientColors.length >= 2) {
                drawable.setColors(gradientColors);
            } else {
                drawable.setColor(color);
            }
            // Radii go as x,y pairs clockwise from the top left. Example: setCornerRadius(8, 8, 0,
            // 0) gives {8,8,8,8,0,0,0,0}, which rounds only the top corners.
            if (leftTopCorner > 0 || rightTopCorner > 0 || rightBottomCorner > 0 || leftBottomCorner > 0) {
                drawable.setCornerRadii(new float[]{
                        leftTopCorner, leftTopCorner,
                        rightTopCorner, rightTopCorner,
                        rightBottomCorner, rightBottomCorner,
                        leftBottomCorner, leftBottomCorner});
            } else {
                // A radius of 0 leaves square corners.
                drawable.setCornerRadius(cornerRadius);
            }
            // The stroke color is the same for every state; there is no pressed or disabled
            // stroke.
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, defaultStrokeColor);
            }
            // The callback runs last, so its changes override the setters, and it runs once per
            // entry: up to three times per create.
            if (callback != null) {
                callback.createItemShape(drawable);
            }
            return drawable;
        }
    }
}
