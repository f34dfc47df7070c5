// Small replacement for the colour picker library (not served here): a dialog that lists the initial
// colour, then `density` colours round the colour wheel; choosing one tells the colour listener, and
// the positive button hands on the chosen colour.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private int selectedColor = Color.WHITE;
    private int density = 8;
    private OnColorChangedListener colorChangedListener;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        selectedColor = color;
        return this;
    }

    /**
     * The wheel type is ignored here, while in the library it chooses how the colour wheel is
     * drawn.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onClick(dialog, selectedColor));
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        int[] colors = new int[density + 1];
        CharSequence[] labels = new CharSequence[colors.length];
        colors[0] = selectedColor;
        for (int i = 0; i < colors.length; i++) {
            if (i > 0) {
                colors[i] = Color.HSVToColor(new float[]{360f * (i - 1) / density, 1f, 1f});
            }
            SpannableString label = new SpannableString("\u25A0 " + String.format("#%06X", colors[i] & 0xFFFFFF));
            label.setSpan(new ForegroundColorSpan(colors[i]), 0, 1, 0);
            labels[i] = label;
        }
        // A single-choice list of swatches stands in for the library's drawn colour wheel, so a
        // colour is picked by row index, and row 0 starts checked.
        builder.setSingleChoiceItems(labels, 0, (dialog, which) -> {
            selectedColor = colors[which];
            if (colorChangedListener != null) {
                colorChangedListener.onColorChanged(selectedColor);
            }
        });
        return builder.create();
    }
}
