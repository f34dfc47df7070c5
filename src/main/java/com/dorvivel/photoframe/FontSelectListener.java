/*
 * Loads the spinner's chosen font from assets/fonts and previews it on the dialog's text input.
 */
package com.dorvivel.photoframe;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/**
 * The font chosen in the spinner becomes the text's typeface.
 */
class FontSelectListener implements AdapterView.OnItemSelectedListener {
    private final EditFrameActivity.TextDialog dialog;
    private final List<String> fontNames;

    FontSelectListener(EditFrameActivity.TextDialog dialog, List<String> fontNames) {
        this.dialog = dialog;
        this.fontNames = fontNames;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Because position indexes fontNames, the list must be in the spinner adapter's order. The
        // Typeface is kept in dialog.font as well as being set on the input.
        this.dialog.font = Typeface.createFromAsset(this.dialog.getContext().getAssets(), "fonts/" + this.fontNames.get(position));
        this.dialog.textInput.setTypeface(this.dialog.font);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
