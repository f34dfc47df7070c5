/*
 * EasyImage result callback for the photo picker.
 */
package com.dorvivel.photoframe;

import android.net.Uri;

import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Puts the image picked through EasyImage into the selected slot.
 */
class PickerCallback implements EasyImage.Callbacks {
    private final EditFrameActivity activity;

    PickerCallback(EditFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagePicked(Uri imageUri) {
        // Stored before showSelectedImage runs, so the field already holds this pick when that
        // method is called.
        this.activity.imageUri = imageUri.toString();
        this.activity.showSelectedImage();
    }
}
