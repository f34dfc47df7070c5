/*
 * Rebuilds the selected slot's photo with a brightness offset each time the bar moves, and hands
 * the result to setPhotoBitmap.
 */
package com.dorvivel.photoframe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.SeekBar;

/**
 * Shows the selected slot's photo with its brightness raised by the progress; 0 leaves it as it is.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final EditFrameActivity activity;

    SeekBarListener(EditFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each change starts from the slot's photoBitmap field, not from the last brightened
        // result.
        Bitmap source = this.activity.selectedPhoto == 1 ? this.activity.photoBitmap1 : this.activity.photoBitmap2;
        // With no photo in the slot, the bar does nothing.
        if (source == null) {
            return;
        }
        // The fifth column adds progress to red, green and blue and keeps alpha. At progress 50, a
        // grey of 100 becomes 150; channel values past 255 are clamped.
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, progress,
                0, 1, 0, 0, progress,
                0, 0, 1, 0, progress,
                0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The result is drawn into a new ARGB_8888 bitmap, so the source bitmap is left unchanged.
        Bitmap brightened = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(brightened).drawBitmap(source, 0, 0, paint);
        this.activity.setPhotoBitmap(brightened);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
