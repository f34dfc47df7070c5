/*
 * RecyclerView decoration that adds a fixed gap in pixels to the right of every item, the last one
 * included; the left, top and bottom offsets stay 0.
 */
package com.dorvivel.photoframe;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given spacing after each item of a horizontal list.
 */
class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = this.spacing;
    }
}
