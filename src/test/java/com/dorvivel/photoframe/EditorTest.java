/*
 * Robolectric tests of the editor screen's start-up state and its navigation, launched through
 * Launcher as the home screen would launch it.
 */
package com.dorvivel.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.dorvivel.dual.photo.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    private static int frameShown(EditFrameActivity activity) {
        // Reads the resource id Robolectric recorded when the frame drawable was created, so each
        // assertion names the frame that is shown.
        return shadowOf(((ImageView) activity.findViewById(R.id.ivFrame)).getDrawable()).getCreatedFromResId();
    }

    private static int visibility(EditFrameActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void startsWithFrameOneTitleSaveItemAndPanelsClosed() throws Exception {
        EditFrameActivity activity = Launcher.launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(R.drawable.f1, frameShown(activity));
        assertEquals("Photo Frame", toolbar.getTitle().toString());
        assertNotNull(toolbar.getMenu().findItem(R.id.save));
        // The frame strip, the effects strip, the bottom view and the brightness seek bar must all
        // start hidden.
        for (int panel : new int[]{R.id.mRecycleview, R.id.scrollEffects, R.id.ll_bottomview, R.id.seekBar1}) {
            assertEquals(View.GONE, visibility(activity, panel));
        }
    }

    @Test
    public void extrasPickTheFrameAndItsSlotMarkers() throws Exception {
        // The Drawable extra picks the frame, and dir "tb" shows the ivaadTop1 and ivaddBottom2
        // markers in place of ivaad1 and ivadd2.
        EditFrameActivity activity = Launcher.launch(new Intent().putExtra("Drawable", R.drawable.f7).putExtra("dir", "tb"));
        assertEquals(R.drawable.f7, frameShown(activity));
        assertEquals(View.VISIBLE, visibility(activity, R.id.ivaadTop1));
        assertEquals(View.VISIBLE, visibility(activity, R.id.ivaddBottom2));
        assertEquals(View.GONE, visibility(activity, R.id.ivaad1));
        assertEquals(View.GONE, visibility(activity, R.id.ivadd2));
    }

    @Test
    public void backClosesAnOpenPanelThenTheScreen() throws Exception {
        EditFrameActivity activity = Launcher.launch();
        activity.findViewById(R.id.ivFrameSelect).performClick();
        // The first back press only closes the frame strip opened above; the second finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(View.GONE, visibility(activity, R.id.mRecycleview));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upArrowClosesTheScreen() throws Exception {
        EditFrameActivity activity = Launcher.launch();
        // android.R.id.home is the toolbar's up arrow.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
