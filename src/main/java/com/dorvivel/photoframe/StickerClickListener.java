/*
 * Click handler for one cell of the sticker strip.
 */
package com.dorvivel.photoframe;

import android.view.View;

/**
 * Puts the tapped sticker on the canvas.
 */
class StickerClickListener implements View.OnClickListener {
    private final EditFrameActivity.StickerAdapter.StickerViewHolder holder;
    private final EditFrameActivity.StickerAdapter adapter;

    StickerClickListener(EditFrameActivity.StickerAdapter.StickerViewHolder holder, EditFrameActivity.StickerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The cast holds only while the cell's context is the EditFrameActivity itself.
        EditFrameActivity activity = (EditFrameActivity) view.getContext();
        // The position is read at click time, so it follows the holder if the list changes. The
        // name is then turned into a drawable id and added as an overlay.
        String name = this.adapter.stickers.get(this.holder.getAdapterPosition());
        activity.addOverlay(activity.getDrawableResId(name), null);
    }
}
