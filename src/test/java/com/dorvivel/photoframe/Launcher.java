/*
 * Test helper that starts the manifest's launcher activity through Robolectric and drives it with
 * synthetic taps, generated PNG files and fake picker results. launch must come first. putPhoto
 * builds on tap and takes files made by png, and both launch and putPhoto drain the main looper
 * before returning.
 */
package com.dorvivel.photoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dorvivel.dual.photo.frame.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Starts the editor as the launcher does, and drives it as a user does. */
final class Launcher {
    private Launcher() {
    }

    /** The manifest's MAIN/LAUNCHER activity, started with the given extras. */
    static EditFrameActivity launch(Intent extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolving the MAIN/LAUNCHER intent ties the tests to whichever activity the manifest
        // declares, and the cast at the end requires that activity to be EditFrameActivity.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Intent intent = new Intent(main).setClassName(app, launcher.activityInfo.name).putExtras(extras);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and becoming visible; idle then
        // drains the main looper.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return (EditFrameActivity) activity;
    }

    static EditFrameActivity launch() throws Exception {
        return launch(new Intent());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (Glide decodes on its own threads). */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Allows at most 500 rounds of 10 ms, about five seconds, before the final check fails
        // with "timed out".
        for (int i = 0; i < 500 && !condition.call(); i++) {
            idle();
            Thread.sleep(10);
        }
        if (!condition.call()) {
            throw new AssertionError("timed out");
        }
    }

    /** A tap at (x, y) of the view, dispatched as the window does. */
    static boolean tap(View view, float x, float y) {
        // Only the DOWN result is returned, because it tells whether some view took the gesture.
        boolean taken = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        return taken;
    }

    /** A PNG of the given size whose left half is one colour and right half another. */
    static File png(int width, int height, int left, int right) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Columns below width / 2 get left: for width 20, x 0 to 9 are left and x 10 to 19
                // are right.
                bitmap.setPixel(x, y, x < width / 2 ? left : right);
            }
        }
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps slot 1 or 2 through the frame, then answers the album that it opens with the file. */
    static void putPhoto(EditFrameActivity activity, int slot, File file) throws Exception {
        View canvas = activity.findViewById(R.id.rlMain);
        // The tap lands at a quarter of the canvas height and at a quarter or three quarters of
        // its width, points this helper takes to be inside slot 1 or slot 2 through the frame.
        tap(canvas, canvas.getWidth() * (slot == 1 ? 0.25f : 0.75f), canvas.getHeight() * 0.25f);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(file));
        // The album result carries the picked Uri as a one-element list under intent_path.
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", picked));
        // Waits for both the stored bitmap and the view's drawable, since the image is decoded on
        // Glide's threads.
        idleUntil(() -> (slot == 1 ? activity.photoBitmap1 : activity.photoBitmap2) != null
                && (slot == 1 ? activity.photoView1 : activity.photoView2).getDrawable() != null);
    }
}
