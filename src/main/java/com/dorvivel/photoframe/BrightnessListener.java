/*
 * Maps the discrete seek bar's position to the alpha of the text dialog's input field.
 */
package com.dorvivel.photoframe;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * The text's opacity follows the seek bar: full at its maximum.
 */
class BrightnessListener implements DiscreteSeekBar.OnProgressChangeListener {
    private final EditFrameActivity.TextDialog dialog;

    BrightnessListener(EditFrameActivity.TextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        // The float cast avoids integer division: value 50 of max 100 gives alpha 0.5, where int
        // division would give 0.
        this.dialog.textInput.setAlpha((float) value / seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    }
}
