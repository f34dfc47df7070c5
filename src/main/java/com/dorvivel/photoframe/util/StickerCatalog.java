/*
 * Static names for the sticker art and the save folder.
 */
package com.dorvivel.photoframe.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The sticker art and the folder that saved pictures go to.
 */
public class StickerCatalog {
    public static final String FOLDER_NAME = "DualPhotoFrame";

    // Drawable names, in the order of the sticker panel
    public static ArrayList<String> getStickerNames() {
        // Returns a new ArrayList on each call, so a caller may change its list without affecting
        // others.
        return new ArrayList<>(Arrays.asList("sticker1", "sticker2", "sticker3", "sticker4"));
    }
}
