/*
 * Robolectric tests of the effects strip, the brightness seek bar, flip and FilterFactory. Photos
 * arrive through Launcher.putPhoto, which goes through the real picker-result path, and are read
 * back from photoView1's drawable.
 */
package com.dorvivel.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.dorvivel.dual.photo.frame.R;
import com.dorvivel.photoframe.FilterFactory.FilterType;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    private static Bitmap shown(EditFrameActivity activity) {
        // Reads the bitmap that slot 1's view currently shows; the cast needs a BitmapDrawable
        // there.
        return ((BitmapDrawable) activity.photoView1.getDrawable()).getBitmap();
    }

    private static EditFrameActivity withPhoto(int left, int right) throws Exception {
        EditFrameActivity activity = Launcher.launch();
        // Puts a 20×40 PNG into slot 1, with its left half in colour left and its right half in
        // colour right.
        Launcher.putPhoto(activity, 1, Launcher.png(20, 40, left, right));
        return activity;
    }

    @Test
    public void anEffectRunsOnTheSelectedSlotAndNoneRestoresIt() throws Exception {
        EditFrameActivity activity = withPhoto(Color.RED, Color.RED);
        Bitmap before = shown(activity);
        activity.findViewById(R.id.e_sepia).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Right after the click, the progress dialog is already showing and the filtered bitmap is
        // already on the view.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertNotSame(before, shown(activity));
        // Running the main looper for one second lets the queued dismissal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(progress.isShowing());

        activity.findViewById(R.id.effect_none).performClick();
        // Effect none must restore the very bitmap instance stored as unfilteredBitmap1, not a
        // copy.
        assertSame(activity.unfilteredBitmap1, shown(activity));
    }

    @Test
    public void anEffectWithoutASlotOrPhotoOnlyAsksForAnImage() throws Exception {
        EditFrameActivity activity = Launcher.launch();
        activity.findViewById(R.id.e_sepia).performClick();
        // Toast texts are compared exactly, case included.
        assertEquals("Set image first", ShadowToast.getTextOfLatestToast());
        // Selecting slot 2, which has no photo, still only shows the toast and opens no dialog.
        activity.selectedPhoto = 2;
        activity.findViewById(R.id.e_sepia).performClick();
        assertEquals("Set image first", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachFilterTypeHasItsOwnFilter() {
        Set<Class<?>> classes = new HashSet<>();
        for (FilterType type : FilterType.values()) {
            GPUImageFilter filter = FilterFactory.createFilter(RuntimeEnvironment.getApplication(), type);
            classes.add(filter.getClass());
        }
        // Distinct classes for every enum value mean no two types share a filter.
        assertEquals(FilterType.values().length, classes.size());
        assertTrue(FilterFactory.createFilter(RuntimeEnvironment.getApplication(), FilterType.LOOKUP_AMATORKA) instanceof GPUImageLookupFilter);
        assertTrue(FilterFactory.createFilter(RuntimeEnvironment.getApplication(), FilterType.SEPIA) instanceof GPUImageSepiaToneFilter);
    }

    @Test
    public void brightnessSeekBarBrightensTheSelectedPhoto() throws Exception {
        EditFrameActivity activity = withPhoto(Color.rgb(100, 100, 100), Color.rgb(100, 100, 100));
        SeekBar seekBar = activity.findViewById(R.id.seekBar1);
        activity.findViewById(R.id.ivBraightness).performClick();
        assertEquals(View.VISIBLE, seekBar.getVisibility());
        // Adding 50 to a grey of 100 gives red 150, and progress 0 gives 100 again, so the offset
        // does not build up across changes.
        seekBar.setProgress(50);
        assertEquals(150, Color.red(shown(activity).getPixel(5, 5)));
        seekBar.setProgress(0);
        assertEquals(100, Color.red(shown(activity).getPixel(5, 5)));
    }

    @Test
    public void brightnessWithoutAPhotoOnlyAsksForOne() throws Exception {
        EditFrameActivity activity = Launcher.launch();
        activity.findViewById(R.id.ivBraightness).performClick();
        assertEquals("Set Image First", ShadowToast.getTextOfLatestToast());
        // Without a photo, the seek bar stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.seekBar1).getVisibility());
    }

    @Test
    public void flipMirrorsTheSelectedPhotoLeftToRight() throws Exception {
        EditFrameActivity activity = withPhoto(Color.RED, Color.BLUE);
        activity.findViewById(R.id.ivFlip).performClick();
        Bitmap flipped = shown(activity);
        // The left half was red and the right half blue. After a left-to-right mirror, x = 1 is
        // blue and width − 2 is red, both away from the seam at x = 10 of the 20 px width.
        assertEquals(Color.BLUE, flipped.getPixel(1, flipped.getHeight() / 2));
        assertEquals(Color.RED, flipped.getPixel(flipped.getWidth() - 2, flipped.getHeight() / 2));
        // The flipped bitmap also becomes photoBitmap1, which is the field SeekBarListener starts
        // from.
        assertSame(flipped, activity.photoBitmap1);
    }

    @Test
    public void flipWithoutAPhotoOnlyAsksForOne() throws Exception {
        EditFrameActivity activity = Launcher.launch();
        activity.findViewById(R.id.ivFlip).performClick();
        assertEquals("Set Image First", ShadowToast.getTextOfLatestToast());
    }
}
