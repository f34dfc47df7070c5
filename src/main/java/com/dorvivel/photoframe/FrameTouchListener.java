/*
 * Attached to the frame image, which covers both photo slots.
 */
package com.dorvivel.photoframe;

import android.view.MotionEvent;
import android.view.View;

/**
 * The frame lies over the photo slots: a touch on it releases the active overlay and is not
 * consumed, so it reaches the slot beneath.
 */
class FrameTouchListener implements View.OnTouchListener {
    private final EditFrameActivity activity;

    FrameTouchListener(EditFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // No overlay may have been activated yet, hence the null check.
        if (this.activity.currentOverlay != null) {
            this.activity.currentOverlay.setInEdit(false);
        }
        // Returning false leaves the event unconsumed, so the photo slot underneath can still take
        // it.
        return false;
    }
}
