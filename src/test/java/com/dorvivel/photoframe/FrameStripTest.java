/*
 * Robolectric tests of the frame strip: opening and closing it, and choosing a frame from its
 * thumbnails.
 */
package com.dorvivel.photoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvivel.dual.photo.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FrameStripTest {
    private static int drawableOf(EditFrameActivity activity, int id) {
        // Reads the resource id that the view's drawable was created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void tapThumbnail(EditFrameActivity activity, int position) {
        RecyclerView strip = activity.findViewById(R.id.mRecycleview);
        // RecyclerView holds views only for visible positions, so the item is scrolled in and laid
        // out before its holder is looked up.
        strip.scrollToPosition(position);
        Launcher.idle();
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void frameButtonTogglesTheStripAndAThumbnailSetsFrameAndMarkers() throws Exception {
        EditFrameActivity activity = Launcher.launch();
        View frameButton = activity.findViewById(R.id.ivFrameSelect);
        RecyclerView strip = activity.findViewById(R.id.mRecycleview);
        frameButton.performClick();
        Launcher.idle();
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(R.drawable.selivframe, drawableOf(activity, R.id.ivFrameSelect));
        // Glide loads the thumbnails off the main thread, so the test waits until the first one is
        // set.
        Launcher.idleUntil(() -> ((ImageView) strip.getChildAt(0)).getDrawable() != null);

        // Position 6 is the seventh thumbnail, frame f7, giving the same frame and markers that
        // EditorTest gets from its extras.
        tapThumbnail(activity, 6);
        assertEquals(R.drawable.f7, drawableOf(activity, R.id.ivFrame));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivaadTop1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivaddBottom2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivaad1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivadd2).getVisibility());

        // A second press closes the strip and restores the unselected icon.
        frameButton.performClick();
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(R.drawable.ivframe, drawableOf(activity, R.id.ivFrameSelect));
    }

    @Test
    public void withBothSlotsFilledAThumbnailChangesOnlyTheFrame() throws Exception {
        EditFrameActivity activity = Launcher.launch();
        // With both slots marked as filled, a thumbnail changes the frame alone and the markers
        // keep their start state.
        activity.needPhoto1 = false;
        activity.needPhoto2 = false;
        activity.findViewById(R.id.ivFrameSelect).performClick();
        Launcher.idle();
        tapThumbnail(activity, 6);
        assertEquals(R.drawable.f7, drawableOf(activity, R.id.ivFrame));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivaad1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivaadTop1).getVisibility());
    }
}
