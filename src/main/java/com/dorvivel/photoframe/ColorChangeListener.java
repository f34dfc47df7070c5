/*
 * Live preview: each colour the picker moves through goes straight to the dialog's applyTextColor,
 * the same call ColorOkListener makes on confirm.
 */
package com.dorvivel.photoframe;

import com.flask.colorpicker.OnColorChangedListener;

/**
 * Shows the colour being chosen on the text.
 */
class ColorChangeListener implements OnColorChangedListener {
    private final EditFrameActivity.TextDialog dialog;

    ColorChangeListener(EditFrameActivity.TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorChanged(int selectedColor) {
        this.dialog.applyTextColor(selectedColor);
    }
}
