/*
 * Per-overlay callback: each instance is bound to one OverlayView and acts on the activity's
 * canvas and overlay list.
 */
package com.dorvivel.photoframe;

import com.dorvivel.photoframe.widget.OverlayView;

/**
 * Deletes an overlay from the canvas, or makes it the one in edit mode.
 */
class OverlayListener implements OverlayView.OperationListener {
    private final EditFrameActivity activity;
    private final OverlayView overlay;

    OverlayListener(EditFrameActivity activity, OverlayView overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    public void onDeleteClick() {
        // Removal from the view tree and from overlays must happen together, or the list and the
        // canvas disagree.
        this.activity.canvasLayout.removeView(this.overlay);
        this.activity.overlays.remove(this.overlay);
    }

    @Override
    public void onEdit() {
        this.activity.setActiveOverlay(this.overlay);
    }
}
