/*
 * Robolectric tests of stickers placed on the editor canvas as OverlayView children, plus helpers
 * that SaveTest and TextDialogTest reuse. field reads private OverlayView state by reflection, and
 * drag sends a down, move and up sequence. addSticker clicks a row of the sticker RecyclerView and
 * returns the newest entry of activity.overlays. The tests check that a new sticker is added on
 * top in edit mode and takes edit mode from the previous one, and that a tap selects the sticker
 * under it. They also check that a drag moves where touches hit, that touches beside a sticker
 * reach the photo slot, and that the top-right handle removes the sticker.
 */
package com.dorvivel.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvivel.dual.photo.frame.R;
import com.dorvivel.photoframe.widget.OverlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /** Reads a private field of the overlay: its edit mode or its picture. */
    static Object field(OverlayView overlay, String name) throws Exception {
        // getDeclaredField finds only fields declared on OverlayView itself and throws
        // NoSuchFieldException if the name is absent; setAccessible lets a private field be read.
        Field field = OverlayView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(overlay);
    }

    /**
     * The three events share one down time and are 5 ms apart, with only x moving by dx, so the
     * gesture is a purely horizontal drag sent to the given view.
     */
    static void drag(View view, float x, float y, float dx) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    static OverlayView addSticker(EditFrameActivity activity, int position) {
        RecyclerView stickers = activity.findViewById(R.id.rv_sticker);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // sticker panel must be open and laid out first.
        stickers.findViewHolderForAdapterPosition(position).itemView.performClick();
        Launcher.idle();
        // The sticker just added is taken to be the last entry of overlays.
        return (OverlayView) activity.overlays.get(activity.overlays.size() - 1);
    }

    private static EditFrameActivity withStickerPanel() throws Exception {
        EditFrameActivity activity = Launcher.launch();
        activity.findViewById(R.id.ivSticker).performClick();
        Launcher.idle();
        // The ivSticker click must have made the bottom panel visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottomview).getVisibility());
        return activity;
    }

    @Test
    public void aTappedStickerGoesOnTheCanvasInEditModeOneAtATime() throws Exception {
        EditFrameActivity activity = withStickerPanel();
        ViewGroup canvas = activity.findViewById(R.id.rlMain);
        OverlayView first = addSticker(activity, 1);
        assertEquals(1, activity.overlays.size());
        // As the last child of the canvas, the new sticker is drawn above everything else.
        assertSame(first, canvas.getChildAt(canvas.getChildCount() - 1));
        assertEquals(true, field(first, "inEdit"));

        OverlayView second = addSticker(activity, 0);
        assertEquals(false, field(first, "inEdit"));
        assertEquals(true, field(second, "inEdit"));

        // the second, dragged aside, leaves the first's picture free to tap
        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f;
        drag(canvas, x, y, 100);
        Launcher.tap(canvas, x, y);
        // currentOverlay follows the tapped sticker, and edit mode moves from the second sticker
        // to the first.
        assertSame(first, activity.currentOverlay);
        assertEquals(true, field(first, "inEdit"));
        assertEquals(false, field(second, "inEdit"));
    }

    @Test
    public void deleteHandleDragAndTouchesBeside() throws Exception {
        EditFrameActivity activity = withStickerPanel();
        ViewGroup canvas = activity.findViewById(R.id.rlMain);
        OverlayView overlay = addSticker(activity, 1);
        // The sticker bitmap's width is used as its size in both directions, which treats the
        // sticker as square.
        int size = ((android.graphics.Bitmap) field(overlay, "bitmap")).getWidth();
        // The sticker starts centred on the canvas; for example, a canvas 400 wide with a
        // 100-pixel sticker gives left = 150.
        float left = (canvas.getWidth() - size) / 2f, top = (canvas.getHeight() - size) / 2f;

        // dragged 40 px to the right: its old left edge is free, 30 px past its old right edge is on it
        drag(overlay, left + 10, top + 10, 40);
        // After the 40-pixel move the sticker spans left + 40 to left + 40 + size, so left + 5 is
        // outside it and left + size + 30 is inside.
        assertFalse(Launcher.tap(overlay, left + 5, top + size / 2f));
        assertTrue(Launcher.tap(overlay, left + size + 30, top + size / 2f));

        // a touch beside the sticker reaches the slot beneath
        Launcher.tap(canvas, canvas.getWidth() * 0.1f, canvas.getHeight() * 0.1f);
        // Slot 1 being selected shows that the touch passed through the sticker layer to the
        // canvas beneath.
        assertEquals(1, activity.selectedPhoto);

        // the picker closed without a photo; the sticker is selected again, and its handle deletes it
        Launcher.tap(canvas, left + 40 + size / 2f, top + size / 2f);
        // The moved sticker's top-right corner (left + 40 + size, top) is where its delete handle
        // is hit.
        Launcher.tap(canvas, left + 40 + size, top);
        assertEquals(0, activity.overlays.size());
        // -1 means the sticker was removed from the canvas's children as well as from the overlays
        // list.
        assertEquals(-1, canvas.indexOfChild(overlay));
    }
}
