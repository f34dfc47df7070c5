// Small replacement for FishBun's Glide image adapter (not served here): the replacement album
// hands the choice to the system's picker, which shows the images itself.
package com.sangcomz.fishbun.adapter.image.impl;

/**
 * Empty here, while FishBun's GlideAdapter loads the album's images with Glide.
 */
public class GlideAdapter {
}
