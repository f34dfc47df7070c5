/*
 * Launches the editor the way the launcher does, then prints the toolbar title and the resource
 * name of the frame drawable it shows. It also draws the whole window into a PNG at
 * target/start-screenshot.png.
 */
package com.dorvivel.photoframe;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.dorvivel.dual.photo.frame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

/** The start (README): opens the editor as the launcher does and shows what it shows. Asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        EditFrameActivity activity = Launcher.launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ImageView frame = activity.findViewById(R.id.ivFrame);
        // getCreatedFromResId gives the resource id the ImageView's drawable was loaded from,
        // which getResourceEntryName turns into its name.
        int frameId = Shadows.shadowOf(frame.getDrawable()).getCreatedFromResId();
        System.out.println("Toolbar title: " + toolbar.getTitle());
        System.out.println("Frame shown: " + activity.getResources().getResourceEntryName(frameId));

        View screen = activity.getWindow().getDecorView();
        // The decor view has its laid-out size after launch; a zero width or height would make
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(shot));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream throws FileNotFoundException.
        File file = new File("target/start-screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
