/*
 * Robolectric tests of how a tap on the editor canvas picks a photo slot and how that slot gets
 * filled. In the first test, a tap in the left half starts the album screen with request code 27.
 * A photo put into slot 1 then fills both the stored bitmap and the image view, and a cancelled
 * pick for the right-hand slot leaves slot 2 selected but still empty. The second test registers
 * an activity that answers ACTION_PICK for images, which makes the editor start that pick instead
 * of the album. It then returns a file Uri and waits until slot 2 shows the decoded image.
 */
package com.dorvivel.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import com.dorvivel.dual.photo.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoSlotTest {
    @Test
    public void slotOneFilledFromTheAlbumAndCancelledSlotTwoStillNeedsAPhoto() throws Exception {
        EditFrameActivity activity = Launcher.launch();
        View canvas = activity.findViewById(R.id.rlMain);
        // The tap at a quarter of the width lands in the left half, which the assertions tie to
        // slot 1; the later tap at three quarters selects slot 2.
        Launcher.tap(canvas, canvas.getWidth() * 0.25f, canvas.getHeight() * 0.25f);
        ShadowActivity.IntentForResult album = shadowOf(activity).peekNextStartedActivityForResult();
        // 27 and the AlbumActivity class name are what the stub FishBunCreator.startAlbum sends,
        // so the editor reached the album through FishBun.
        assertEquals(27, album.requestCode);
        assertEquals("com.sangcomz.fishbun.AlbumActivity", album.intent.getComponent().getClassName());

        Launcher.putPhoto(activity, 1, Launcher.png(20, 40, Color.RED, Color.RED));
        assertEquals(1, activity.selectedPhoto);
        assertFalse(activity.needPhoto1);
        // Pixel (5, 5) is inside the 20-pixel width passed to png, so it checks that the red
        // source came through both into the field and into the view's drawable.
        assertEquals(Color.RED, activity.photoBitmap1.getPixel(5, 5));
        assertEquals(Color.RED, ((BitmapDrawable) activity.photoView1.getDrawable()).getBitmap().getPixel(5, 5));

        Launcher.tap(canvas, canvas.getWidth() * 0.75f, canvas.getHeight() * 0.25f);
        ShadowActivity.IntentForResult second = shadowOf(activity).getNextStartedActivityForResult();
        // A cancel with no data intent is delivered for the second request, so slot 2 is chosen
        // but nothing is decoded into it.
        shadowOf(activity).receiveResult(second.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, activity.selectedPhoto);
        assertTrue(activity.needPhoto2);
    }

    @Test
    public void withAGalleryAppThePickGoesThroughEasyImage() throws Exception {
        EditFrameActivity activity = Launcher.launch();
        ComponentName gallery = new ComponentName("org.example.gallery", "org.example.gallery.Pick");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK);
        filter.addDataType("image/*");
        // CATEGORY_DEFAULT is needed because Android resolves an implicit intent sent through
        // startActivity only against filters that include it; without it the gallery would not be
        // found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(gallery, filter);

        View canvas = activity.findViewById(R.id.rlMain);
        Launcher.tap(canvas, canvas.getWidth() * 0.75f, canvas.getHeight() * 0.25f);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = Launcher.png(20, 40, Color.BLUE, Color.BLUE);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The assertions read pixels from photoBitmap2 and from the view, so the test waits until
        // both are set; reading earlier would hit null.
        Launcher.idleUntil(() -> activity.photoBitmap2 != null && activity.photoView2.getDrawable() != null);
        assertEquals(Color.BLUE, activity.photoBitmap2.getPixel(5, 5));
        assertFalse(activity.needPhoto2);
    }
}
