/*
 * Confirm handler of the colour picker: the picker reports its final colour, which goes through
 * applyTextColor, the method ColorChangeListener uses for previews.
 */
package com.dorvivel.photoframe;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * Gives the text the colour chosen in the picker.
 */
class ColorOkListener implements ColorPickerClickListener {
    private final EditFrameActivity.TextDialog dialog;

    ColorOkListener(EditFrameActivity.TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface pickerDialog, int selectedColor) {
        this.dialog.applyTextColor(selectedColor);
    }
}
