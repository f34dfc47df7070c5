/*
 * Robolectric tests of the editor's text dialog, opened from the ivText button and found through
 * ShadowDialog. OK must turn the typed text into an overlay bitmap the size of the dialog's
 * preview layout, with at least one visible pixel. OK without text must only show a toast, and
 * Cancel must close the dialog with nothing added. The style, alignment, font spinner, colour
 * picker and brightness seek bar must each change the EditText. The colour picker is the stub
 * ColorPickerDialogBuilder, a single-choice list, so a colour is chosen by row index.
 */
package com.dorvivel.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Spinner;

import com.dorvivel.dual.photo.frame.R;
import com.dorvivel.photoframe.widget.OverlayView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextDialogTest {
    /**
     * Set by openDialog so the tests can read the editor's overlays after the dialog closes.
     */
    private EditFrameActivity activity;

    private EditFrameActivity.TextDialog openDialog() throws Exception {
        activity = Launcher.launch();
        activity.findViewById(R.id.ivText).performClick();
        Launcher.idle();
        // The ivText click must have shown the dialog, since the latest dialog is cast to
        // TextDialog.
        return (EditFrameActivity.TextDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void okAddsTheWrittenTextAsAnOverlay() throws Exception {
        EditFrameActivity.TextDialog dialog = openDialog();
        dialog.textInput.setText("Hello");
        Launcher.idle();
        dialog.findViewById(R.id.llokbutton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, activity.overlays.size());
        Bitmap text = (Bitmap) StickerTest.field((OverlayView) activity.overlays.get(0), "bitmap");
        // The overlay bitmap takes the size of the imglayout preview, so the text is rendered from
        // that layout.
        assertEquals(dialog.findViewById(R.id.imglayout).getWidth(), text.getWidth());
        assertEquals(dialog.findViewById(R.id.imglayout).getHeight(), text.getHeight());
        boolean inked = false;
        // The scan stops at the first pixel with alpha above 0; a fully transparent bitmap would
        // leave inked false and fail.
        for (int x = 0; x < text.getWidth() && !inked; x++) {
            for (int y = 0; y < text.getHeight() && !inked; y++) {
                inked = Color.alpha(text.getPixel(x, y)) > 0;
            }
        }
        assertTrue(inked);
    }

    @Test
    public void okWithoutTextKeepsTheDialogAndCancelAddsNothing() throws Exception {
        EditFrameActivity.TextDialog dialog = openDialog();
        dialog.findViewById(R.id.llokbutton).performClick();
        assertEquals("Please write text.", ShadowToast.getTextOfLatestToast());
        // An empty OK keeps the dialog open, so the user can still type or cancel.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.llcancelbutton).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.overlays.isEmpty());
    }

    @Test
    public void styleAlignFontColourAndBrightnessChangeTheText() throws Exception {
        EditFrameActivity.TextDialog dialog = openDialog();
        EditText text = dialog.textInput;
        // Each row pairs a button id with the Typeface style it must give; NORMAL comes last, so
        // the switch back from the other styles is also checked.
        int[][] styles = {{R.id.textstypebold, Typeface.BOLD}, {R.id.textstypeitalik, Typeface.ITALIC},
                {R.id.textstypebolditalik, Typeface.BOLD_ITALIC}, {R.id.textstypenormal, Typeface.NORMAL}};
        for (int[] style : styles) {
            dialog.findViewById(style[0]).performClick();
            assertEquals(style[1], text.getTypeface().getStyle());
        }
        int[][] aligns = {{R.id.alignleft, Gravity.LEFT}, {R.id.acenter, Gravity.CENTER_HORIZONTAL}, {R.id.aright, Gravity.RIGHT}};
        for (int[] align : aligns) {
            dialog.findViewById(align[0]).performClick();
            // Masking with HORIZONTAL_GRAVITY_MASK drops the vertical bits, so only the horizontal
            // alignment is compared.
            assertEquals(align[1], text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }

        Typeface first = dialog.font;
        ((Spinner) dialog.findViewById(R.id.buttonchange)).setSelection(1);
        // A Spinner reports its new selection through a posted callback, so the looper must run
        // before dialog.font changes.
        Launcher.idle();
        assertNotSame(first, dialog.font);
        assertSame(dialog.font, text.getTypeface());

        dialog.findViewById(R.id.imgtextcolor).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 0 is the initial colour and row i has hue 360 × (i − 1) / density; yellow at row 3
        // means hue 60, which matches a density of 12 (360 × 2 / 12 = 60).
        picker.getListView().performItemClick(null, 3, 3);
        // Choosing a row calls the colour-changed listener, which recolours the text at once.
        assertEquals(Color.YELLOW, text.getCurrentTextColor());
        text.setTextColor(Color.BLACK);
        // The text was forced to black first, so yellow after the positive button shows that the
        // button applies the chosen colour itself.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launcher.idle();
        assertFalse(picker.isShowing());
        assertEquals(Color.YELLOW, text.getCurrentTextColor());

        ((DiscreteSeekBar) dialog.findViewById(R.id.seekbarbrightness)).setProgress(5);
        // Progress 5 gives the text alpha 0.2; the 0.001 tolerance covers float rounding.
        assertEquals(0.2f, text.getAlpha(), 0.001f);
    }
}
