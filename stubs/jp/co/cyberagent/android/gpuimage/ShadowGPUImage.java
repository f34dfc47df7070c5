// Plain stand-in for GPUImage's OpenGL rendering, which cannot run where there is no OpenGL ES
// (under Robolectric). A Robolectric shadow, registered in src/test/resources/robolectric.properties:
// GPUImage can be created, and hands back a copy of the image it was given, unfiltered.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {
    private Bitmap image;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /**
     * The filter is ignored here, while GPUImage keeps it for the rendering that
     * getBitmapWithFilterApplied does.
     */
    @Implementation
    protected void setFilter(GPUImageFilter filter) {
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
