package com.lorrevik.android.ui.adapter;

import android.widget.ImageView;

/**
 * Holds the swatch ImageView of one color grid cell; it is stored as the cell's tag so recycled
 * views can reuse it.
 */
class ColorGridViewHolder {
    final ColorGridAdapter adapter;
    ImageView colorView;

    ColorGridViewHolder(ColorGridAdapter adapter) {
        this.adapter = adapter;
    }
}
