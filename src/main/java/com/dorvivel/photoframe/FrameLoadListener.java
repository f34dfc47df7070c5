/*
 * Glide listener for the frame thumbnails that only logs failures.
 */
package com.dorvivel.photoframe;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Logs a frame thumbnail that failed to load; Glide shows every result itself.
 */
class FrameLoadListener implements RequestListener<Drawable> {
    FrameLoadListener(EditFrameActivity.FrameAdapter adapter) {
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.e("FrameLoadListener", "Could not load frame " + model, e);
        // Returning false in both callbacks keeps Glide's default behaviour: a failure goes on to
        // the target's error handling, and a success sets the thumbnail on its view.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                   boolean isFirstResource) {
        return false;
    }
}
