// Small replacement for the FishBun album library (not served here). startAlbum opens AlbumActivity,
// which asks the system for one image; the look and count settings have nothing to act on there.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

/**
 * Every setter here returns this without storing its value, while FishBun applies them to its
 * album screen. A max count above one therefore still yields a single image through the stub
 * AlbumActivity.
 */
public final class FishBunCreator {
    public static final int ALBUM_REQUEST_CODE = 27;
    private final Activity activity;

    FishBunCreator(Activity activity) {
        this.activity = activity;
    }

    public FishBunCreator setIsUseDetailView(boolean useDetailView) {
        return this;
    }

    public FishBunCreator setMaxCount(int count) {
        return this;
    }

    public FishBunCreator setMinCount(int count) {
        return this;
    }

    public FishBunCreator setPickerSpanCount(int spanCount) {
        return this;
    }

    public FishBunCreator setActionBarColor(int color, int statusBarColor, boolean lightStatusBar) {
        return this;
    }

    public FishBunCreator setActionBarTitleColor(int color) {
        return this;
    }

    public FishBunCreator setAlbumSpanCount(int portraitSpanCount, int landscapeSpanCount) {
        return this;
    }

    public FishBunCreator setButtonInAlbumActivity(boolean button) {
        return this;
    }

    public FishBunCreator setCamera(boolean camera) {
        return this;
    }

    public FishBunCreator exceptGif(boolean exceptGif) {
        return this;
    }

    public FishBunCreator setAllViewTitle(String title) {
        return this;
    }

    public FishBunCreator setActionBarTitle(String title) {
        return this;
    }

    public FishBunCreator textOnImagesSelectionLimitReached(String text) {
        return this;
    }

    public FishBunCreator textOnNothingSelected(String text) {
        return this;
    }

    public void startAlbum() {
        activity.startActivityForResult(new Intent(activity, AlbumActivity.class), ALBUM_REQUEST_CODE);
    }
}
