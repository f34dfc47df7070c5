// Small replacement for the EasyImage picker library (not served here): picks one image from the
// gallery app and hands its Uri to the caller's callbacks.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class EasyImage {
    static final int REQ_PICK_PICTURE_FROM_GALLERY = 7458;

    public interface Callbacks {
        void onImagePicked(Uri imageUri);
    }

    private EasyImage() {
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK).setType("image/*");
    }

    public static boolean canDeviceHandleGallery(Context context) {
        return galleryIntent().resolveActivity(context.getPackageManager()) != null;
    }

    /** The type tells the caller's pickers apart in the library; this replacement has one. */
    public static boolean openGallery(Activity activity, int type) {
        try {
            activity.startActivityForResult(galleryIntent(), REQ_PICK_PICTURE_FROM_GALLERY);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            Callbacks callbacks) {
        // Cancelled, failed or empty picks are dropped silently here, whereas the library reports
        // them through its error and cancel callbacks.
        if (requestCode == REQ_PICK_PICTURE_FROM_GALLERY && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            callbacks.onImagePicked(data.getData());
        }
    }
}
