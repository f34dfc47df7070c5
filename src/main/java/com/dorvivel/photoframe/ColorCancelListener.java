/*
 * Only dismisses the picker, so the text keeps whatever colour was last applied to it, including
 * one previewed through ColorChangeListener.
 */
package com.dorvivel.photoframe;

import android.content.DialogInterface;

/**
 * Closes the colour picker and leaves the text's colour as it is.
 */
class ColorCancelListener implements DialogInterface.OnClickListener {
    ColorCancelListener(EditFrameActivity.TextDialog dialog) {
    }

    @Override
    public void onClick(DialogInterface pickerDialog, int which) {
        pickerDialog.dismiss();
    }
}
