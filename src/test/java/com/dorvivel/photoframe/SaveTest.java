/*
 * Robolectric tests of the editor's save path and of the interstitial listener that follows it.
 * The first test fills slot 1, adds a sticker and saves from the toolbar menu. It then checks the
 * written PNG, the media-scanner broadcast and the SaveActivity that is started, down to the
 * bitmap that screen shows. The second test blocks saving by putting a plain file where the save
 * folder should be, and expects only a toast. The third calls InterstitialListener.onAdClosed
 * directly, since the stubbed interstitial never loads or closes, and checks that pendingSave
 * decides whether the save screen opens.
 */
package com.dorvivel.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.dorvivel.dual.photo.frame.R;
import com.dorvivel.photoframe.util.StickerCatalog;
import com.dorvivel.photoframe.widget.OverlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    @Test
    public void saveWritesTheCanvasAndOpensTheSaveScreen() throws Exception {
        EditFrameActivity activity = Launcher.launch();
        Launcher.putPhoto(activity, 1, Launcher.png(20, 40, Color.RED, Color.RED));
        activity.findViewById(R.id.ivSticker).performClick();
        Launcher.idle();
        OverlayView sticker = StickerTest.addSticker(activity, 0);

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);

        // The save folder is StickerCatalog.FOLDER_NAME under external storage; after one save it
        // must hold exactly one file.
        File[] saved = new File(Environment.getExternalStorageDirectory(), StickerCatalog.FOLDER_NAME).listFiles();
        assertEquals(1, saved.length);
        View canvas = activity.findViewById(R.id.rlMain);
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved image has the size of the rlMain view, so the whole canvas is captured and not
        // just a slot.
        assertEquals(canvas.getWidth(), image.getWidth());
        assertEquals(canvas.getHeight(), image.getHeight());
        // A quarter of the way across and down lies in slot 1, which was filled with red.
        assertEquals(Color.RED, image.getPixel(canvas.getWidth() / 4, canvas.getHeight() / 4));
        // After the save the sticker is no longer in edit mode.
        assertEquals(false, StickerTest.field(sticker, "inEdit"));

        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast must be the scan request for the saved file, so the save sends it
        // last among broadcasts.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), started.getComponent().getClassName());
        // The file path travels to SaveActivity under the extra key "filepath123"; the screen
        // built from this intent must show the same pixels.
        assertEquals(saved[0].getAbsolutePath(), started.getStringExtra("filepath123"));
        SaveActivity screen = Robolectric.buildActivity(SaveActivity.class, started).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivSaved)).getDrawable()).getBitmap();
        // sameAs compares size, config and every pixel of the decoded file with what SaveActivity
        // displays.
        assertTrue(shown.sameAs(image));
    }

    @Test
    public void aFailedSaveSaysSoAndOpensNothing() throws Exception {
        EditFrameActivity activity = Launcher.launch();
        // A regular file now occupies the folder's path, so the save cannot make that folder or
        // write into it; the assertTrue confirms nothing was there before.
        assertTrue(new File(Environment.getExternalStorageDirectory(), StickerCatalog.FOLDER_NAME).createNewFile());
        // The broadcast count before saving is kept so that the check below proves the failed save
        // sent no scan request.
        int broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);

        assertEquals("Could not save image", ShadowToast.getTextOfLatestToast());
        assertEquals(broadcasts, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aClosedInterstitialOpensTheSaveScreenOnlyWhenOwed() throws Exception {
        EditFrameActivity activity = Launcher.launch();
        InterstitialListener listener = new InterstitialListener(activity);
        // With pendingSave still false, a closed ad opens nothing.
        listener.onAdClosed();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.pendingSave = true;
        listener.onAdClosed();
        assertEquals(SaveActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The flag is cleared when the screen is opened, so the next close (third call) starts
        // nothing again.
        assertEquals(false, activity.pendingSave);
        listener.onAdClosed();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
