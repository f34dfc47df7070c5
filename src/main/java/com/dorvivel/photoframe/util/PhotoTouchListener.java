/*
 * Touch listener shared by both photo slot views.
 */
package com.dorvivel.photoframe.util;

import android.view.MotionEvent;
import android.view.View;

import com.dorvivel.dual.photo.frame.R;
import com.dorvivel.photoframe.EditFrameActivity;

/**
 * A touch on a photo slot selects it (and opens the picker while it still needs a photo).
 */
public class PhotoTouchListener implements View.OnTouchListener {
    private final EditFrameActivity activity;

    public PhotoTouchListener(EditFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // ivPhto means slot 1; any other view this listener is attached to counts as slot 2.
            if (view.getId() == R.id.ivPhto) {
                this.activity.selectPhoto1();
            } else {
                this.activity.selectPhoto2();
            }
        }
        // Returning true for every action claims the whole gesture, so the slot receives the rest
        // of it; only ACTION_DOWN selects.
        return true;
    }
}
