/*
 * Stand-in for the ShapeView library (not served): the background of a shape view, a solid colour
 * with rounded corners, taken from the view's shape_solidColor and shape_radius attributes.
 */
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.hjq.shape.R;

public class ShapeDrawableBuilder {
    private final View view;
    private int solidColor;
    private final float radius;

    public ShapeDrawableBuilder(View view, AttributeSet attrs) {
        this.view = view;
        // Only the solid colour and radius are read here. The library also applies stroke,
        // gradient and per-state attributes.
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeView);
        solidColor = array.getColor(R.styleable.ShapeView_shape_solidColor, 0);
        radius = array.getDimension(R.styleable.ShapeView_shape_radius, 0);
        array.recycle();
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    /**
     * Paints the view's background with the current colour.
     */
    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }
}
