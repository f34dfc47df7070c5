/*
 * Glide listener that stores a decoded photo in the activity's fields for whichever slot is
 * selected when the load finishes. It returns false, so Glide still hands the bitmap to its target
 * view.
 */
package com.dorvivel.photoframe;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Keeps the loaded picture as the selected slot's photo and its unfiltered original.
 */
class BitmapLoadListener implements RequestListener<Bitmap> {
    private final EditFrameActivity activity;

    BitmapLoadListener(EditFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        Log.e("BitmapLoadListener", "Could not load " + model, e);
        // Returning false lets Glide go on with its normal failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
                                   boolean isFirstResource) {
        // Any value other than 1 files the result under slot 2. Both fields get the same Bitmap
        // instance, which is what the effect-none test checks with assertSame.
        if (this.activity.selectedPhoto == 1) {
            this.activity.photoBitmap1 = resource;
            this.activity.unfilteredBitmap1 = resource;
        } else {
            this.activity.photoBitmap2 = resource;
            this.activity.unfilteredBitmap2 = resource;
        }
        return false;
    }
}
