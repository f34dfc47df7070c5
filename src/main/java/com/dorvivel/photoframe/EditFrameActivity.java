/*
 * Builds a two-photo collage inside a decorative frame, lets the user filter, flip and decorate
 * each photo with stickers and text, and saves the composed canvas as a PNG. onCreate reads the
 * frame drawable and a direction code from the launching intent, sets which photo slots are
 * visible, and wires the adapters, touch listeners and ads. A photo reaches a slot by this path:
 * selectPhoto1/selectPhoto2, then openImagePicker, then onActivityResult, then showSelectedImage.
 * The shared selectedPhoto field decides which slot the filter, flip and brightness tools act on.
 * Four panels (brightness seekbar, effects scroll, sticker strip, frame list) slide in and out,
 * and each tool button hides the other panels before it toggles its own. Saving snapshots
 * canvasLayout to a file, then either shows an interstitial (setting pendingSave) or opens the
 * save screen at once.
 */
package com.dorvivel.photoframe;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.dorvivel.dual.photo.frame.R;
import com.dorvivel.photoframe.FilterFactory.FilterType;
import com.dorvivel.photoframe.util.PhotoTouchListener;
import com.dorvivel.photoframe.util.StickerCatalog;
import com.dorvivel.photoframe.widget.OverlayView;

import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.FishBunCreator;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import pl.aprilapps.easyphotopicker.EasyImage;

public class EditFrameActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The frameTop/Bottom/Left views are alternative placements for the two photo slots. Only the
     * pair that matches the frame's direction code is made visible.
     */
    private ImageView galleryButton, brightnessButton, effectsButton, textButton, frameButton, flipButton, stickerButton,
            frameTop1, frameTop2, frameBottom1, frameBottom2, frameLeft1, frameLeft2;
    /**
     * Centre slot views, which are the visible pair for direction "c". Most other direction codes
     * hide them.
     */
    ImageView frameCenter1, frameCenter2;
    /**
     * Direction code taken from the "dir" extra. onCreate acts on "tb", "bt", "tt", "tc" and "lr",
     * and any other value, including "c", keeps the layout's own slot visibility.
     */
    private String frameDirection;
    private String savedFilePath;
    /**
     * Drawable resource id of the current frame. It starts from the intent, falls back to f1, and
     * is replaced whenever a frame is picked from the list.
     */
    private int selectedFrame;
    ImageView photoView1, photoView2;
    SeekBar effectSeekBar;
    /**
     * applyFilter always filters photoBitmap1/2, and the flip tool writes its mirrored result back
     * into them. The "Set Image First" checks also treat them as the sign that a slot holds a
     * photo. The unfiltered copies are what the "none" effect restores.
     */
    Bitmap originalBitmap, photoBitmap1, photoBitmap2, unfilteredBitmap1, unfilteredBitmap2;
    private ImageView frameView;
    /**
     * Which slot the tools act on: -1 until a slot is tapped, then 1 or 2. Most methods test only
     * for 1, so any other value, -1 included, falls through to slot 2.
     */
    int selectedPhoto = -1;
    private HorizontalScrollView effectsScroll;
    private LinearLayout bottomView;
    /**
     * Frame catalogue shown in the frame list. The list position of each entry is its index here.
     */
    public ArrayList<FrameItem> frameItems = new ArrayList<>();
    RelativeLayout canvasLayout;
    private RecyclerView frameList;
    private InterstitialAd interstitialAd;
    /**
     * Set when saveCollage showed an interstitial instead of opening the save screen directly.
     */
    boolean pendingSave = false;
    /**
     * True while tapping a slot should open the picker. The flag is cleared as soon as the picker
     * opens or an image is shown, and set again only if the picker is cancelled while the slot is
     * still empty.
     */
    boolean needPhoto1 = true, needPhoto2 = true;
    /**
     * The single overlay currently in edit mode, or null before any sticker or text is added.
     */
    OverlayView currentOverlay;
    /**
     * Every sticker and text overlay added to the canvas, in the order added.
     */
    ArrayList<View> overlays;
    /**
     * String form of the first Uri returned by the album picker. showSelectedImage and
     * loadSelectedImage both load from it.
     */
    String imageUri;
    /**
     * A new dialog is created for each effect tap. A task posted from buttonClicked dismisses it
     * after 1000 ms.
     */
    ProgressDialog progressDialog;


        /**
         * Requests an interstitial with a default request. onCreate calls this once, after the ad
         * listener is set.
         */
        private void loadAd() {
            AdRequest request = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(request);
        }

        // Opens the save screen for the saved image
        final void openSaveActivity() {
        // Resets every tool icon to its unselected image so nothing looks selected when the user
        // returns.
        updateToolIcons(null);
        Intent intent = new Intent(this, SaveActivity.class);
        // The save screen receives the saved path under this key, and "No" under "Gallery".
        intent.putExtra("filepath123", this.savedFilePath);
        intent.putExtra("Gallery", "No");
        startActivity(intent);
        }


    // Save the final collage as PNG
    private void saveCollage() {
        // With the drawing cache on, getDrawingCache returns a snapshot of the whole canvas:
        // frame, both photos and every overlay added as a child.
        canvasLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = canvasLayout.getDrawingCache();

        String rootPath = Environment.getExternalStorageDirectory().toString();
        // The output folder sits under the external storage root. mkdirs returns false when the
        // folder already exists, and that result is ignored.
        File dir = new File(rootPath + "/" + StickerCatalog.FOLDER_NAME);
        dir.mkdirs();
        // The name is the folder name followed by the current millisecond count and ".png", so two
        // saves in different milliseconds never collide.
        File file = new File(dir, StickerCatalog.FOLDER_NAME + System.currentTimeMillis() + ".png");
        String filePath = file.getAbsolutePath();

        // Any file with the same name is removed first, so the write below always starts from a
        // freshly created, empty file.
        if (file.exists()) file.delete();

        FileOutputStream out = null;
        try {
            if (!file.exists()) file.createNewFile();
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect. A false result is
            // turned into an IOException so that it takes the same failure path as a stream error.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("Could not write " + filePath);
            out.close();
            canvasLayout.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
            try { if (out != null) out.close(); } catch (IOException ignored) { }
            Toast.makeText(this, "Could not save image", Toast.LENGTH_SHORT).show();
            return;
        }

        // Broadcasting the new file to the media scanner makes it appear in gallery apps without
        // waiting for a rescan.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri fileUri = Uri.fromFile(new File(filePath));
        mediaScanIntent.setData(fileUri);
        sendBroadcast(mediaScanIntent);

        // The path is stored before the ad decision, because openSaveActivity may run later from
        // the ad flow and reads it from this field.
        this.savedFilePath = filePath;
        // When an ad is shown, opening the save screen is deferred and only pendingSave is set.
        // When no ad is loaded, the save screen opens immediately.
        boolean adShown = showInterstitialAd();
        if (adShown) {
            // wait for ad close callback
            pendingSave = true;
        } else {
            // no ad, proceed immediately
            openSaveActivity();
        }
    }

    /**
     * Wraps EasyImage's check for whether the device has a gallery app able to return a picked
     * image.
     */
    private boolean canHandleGallery(){
        return EasyImage.canDeviceHandleGallery(this);
    }

    /**
     * The setup order matters: views are looked up before the intent's frame and direction are
     * applied to them, and the overlay list is created before any overlay can be added.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setTitle("Photo Frame");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        canvasLayout = findViewById(R.id.rlMain);
        frameView = findViewById(R.id.ivFrame);
        photoView1 = findViewById(R.id.ivPhto);
        photoView2 = findViewById(R.id.ivPhto2);
        frameCenter1 = findViewById(R.id.ivaad1);
        frameCenter2 = findViewById(R.id.ivadd2);
        frameTop1 = findViewById(R.id.ivaadTop1);
        frameTop2 = findViewById(R.id.ivaddTop2);
        frameBottom1 = findViewById(R.id.ivaadBottom1);
        frameBottom2 = findViewById(R.id.ivaddBottom2);
        frameLeft1 = findViewById(R.id.ivaadLeft1);
        frameLeft2 = findViewById(R.id.ivaadLeft2);

        effectsButton = findViewById(R.id.ivEffeccts);
        brightnessButton = findViewById(R.id.ivBraightness);
        effectSeekBar = findViewById(R.id.seekBar1);
        textButton = findViewById(R.id.ivText);
        frameButton = findViewById(R.id.ivFrameSelect);
        galleryButton = findViewById(R.id.ivGallery);
        effectsScroll = findViewById(R.id.scrollEffects);
        bottomView = findViewById(R.id.ll_bottomview);

        Intent frameIntent = getIntent();
        // With no "Drawable" extra, the editor opens on frame f1.
        selectedFrame = frameIntent.getIntExtra("Drawable", R.drawable.f1);
        frameDirection = frameIntent.getStringExtra("dir");
        frameView.setImageResource(selectedFrame);

        // A null direction leaves the slot views as the layout defines them, as do "c" and unknown
        // values. "tc" hides only frameCenter1.
        if (frameDirection != null) {
            switch (frameDirection) {
                case "tb":
                    frameTop1.setVisibility(View.VISIBLE);
                    frameBottom2.setVisibility(View.VISIBLE);
                    frameCenter1.setVisibility(View.GONE);
                    frameCenter2.setVisibility(View.GONE);
                    break;
                case "bt":
                    frameBottom1.setVisibility(View.VISIBLE);
                    frameTop2.setVisibility(View.VISIBLE);
                    frameCenter1.setVisibility(View.GONE);
                    frameCenter2.setVisibility(View.GONE);
                    break;
                case "tt":
                    frameTop1.setVisibility(View.VISIBLE);
                    frameTop2.setVisibility(View.VISIBLE);
                    frameCenter1.setVisibility(View.GONE);
                    frameCenter2.setVisibility(View.GONE);
                    break;
                case "tc":
                    frameTop1.setVisibility(View.VISIBLE);
                    frameCenter1.setVisibility(View.GONE);
                    break;
                case "lr":
                    frameLeft1.setVisibility(View.VISIBLE);
                    frameLeft2.setVisibility(View.VISIBLE);
                    frameCenter1.setVisibility(View.GONE);
                    frameCenter2.setVisibility(View.GONE);
                    break;
            }
        }

        // Each photo view gets its own PhotoTouchListener instance, built with this activity.
        photoView1.setOnTouchListener(new PhotoTouchListener(this));
        photoView2.setOnTouchListener(new PhotoTouchListener(this));

        RecyclerView stickerRecycler = findViewById(R.id.rv_sticker);
        stickerButton = findViewById(R.id.ivSticker);
        flipButton = findViewById(R.id.ivFlip);
        frameList = findViewById(R.id.mRecycleview);

        // The frame image has its own touch listener, separate from the two photo listeners.
        frameView.setOnTouchListener(new FrameTouchListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        frameList.setLayoutManager(layoutManager);
        LinearLayoutManager stickerLayout = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        stickerRecycler.setLayoutManager(stickerLayout);
        // Stickers are listed by name, and each name is turned into a drawable id when its row is
        // bound.
        StickerAdapter stickerAdapter = new StickerAdapter(StickerCatalog.getStickerNames());
        stickerRecycler.setAdapter(stickerAdapter);
        // The spacing between sticker items comes from the "two" dimension resource, converted to
        // pixels.
        int spacing = getResources().getDimensionPixelSize(R.dimen.two);
        stickerRecycler.addItemDecoration(new SpacingItemDecoration(spacing));

        // Each entry pairs a frame drawable with the direction code that FrameViewHolder uses to
        // arrange the photo slots. The 27 entries appear in the list in this order.
        frameItems.add(new FrameItem(R.drawable.f1, "c"));
        frameItems.add(new FrameItem(R.drawable.f2, "c"));
        frameItems.add(new FrameItem(R.drawable.f3, "c"));
        frameItems.add(new FrameItem(R.drawable.f4, "c"));
        frameItems.add(new FrameItem(R.drawable.f5, "c"));
        frameItems.add(new FrameItem(R.drawable.f6, "bt"));
        frameItems.add(new FrameItem(R.drawable.f7, "tb"));
        frameItems.add(new FrameItem(R.drawable.f8, "bt"));
        frameItems.add(new FrameItem(R.drawable.f9, "bt"));
        frameItems.add(new FrameItem(R.drawable.f10, "c"));
        frameItems.add(new FrameItem(R.drawable.f11, "tb"));
        frameItems.add(new FrameItem(R.drawable.f12, "bt"));
        frameItems.add(new FrameItem(R.drawable.f13, "tb"));
        frameItems.add(new FrameItem(R.drawable.f14, "bt"));
        frameItems.add(new FrameItem(R.drawable.f15, "tb"));
        frameItems.add(new FrameItem(R.drawable.f16, "c"));
        frameItems.add(new FrameItem(R.drawable.f17, "tb"));
        frameItems.add(new FrameItem(R.drawable.f18, "bt"));
        frameItems.add(new FrameItem(R.drawable.f19, "tb"));
        frameItems.add(new FrameItem(R.drawable.f20, "c"));
        frameItems.add(new FrameItem(R.drawable.f21,"tc"));
        frameItems.add(new FrameItem(R.drawable.f22, "c"));
        frameItems.add(new FrameItem(R.drawable.f23, "bt"));
        frameItems.add(new FrameItem(R.drawable.f24, "c"));
        frameItems.add(new FrameItem(R.drawable.f25, "c"));
        frameItems.add(new FrameItem(R.drawable.f26, "tb"));
        frameItems.add(new FrameItem(R.drawable.f27, "c"));

        FrameAdapter frameAdapter = new FrameAdapter(frameItems);
        frameList.setAdapter(frameAdapter);
        // The frame list starts hidden and is shown by the frame tool's toggle.
        frameList.setVisibility(View.GONE);

        // The banner ad loads independently of the interstitial set up below.
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        Toast.makeText(this, "Processing...", Toast.LENGTH_SHORT).show();

        effectSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        brightnessButton.setOnClickListener(this);
        effectsButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));
        // The listener is attached before the first load, so it is in place for every later show
        // of this interstitial.
        interstitialAd.setAdListener(new InterstitialListener(this));
        loadAd();
        // The overlay list must exist before addOverlay runs, because every added sticker or text
        // is appended to it.
        overlays = new ArrayList<>();
    }

    /**
     * Slides a view in from one parent width to the right to its own position, accelerating over
     * 500 ms.
     */
    private Animation createSlideInAnimation() {
        TranslateAnimation anim = new TranslateAnimation(
                android.view.animation.Animation.RELATIVE_TO_PARENT, 1.0f,
                android.view.animation.Animation.RELATIVE_TO_PARENT, 0.0f,
                android.view.animation.Animation.RELATIVE_TO_PARENT, 0.0f,
                android.view.animation.Animation.RELATIVE_TO_PARENT, 0.0f);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }

    /**
     * The reverse of the slide-in: moves from its own position to one parent width to the right
     * over 500 ms.
     */
    private Animation createSlideOutAnimation() {
        TranslateAnimation anim = new TranslateAnimation(
                android.view.animation.Animation.RELATIVE_TO_PARENT, 0.0f,
                android.view.animation.Animation.RELATIVE_TO_PARENT, 1.0f,
                android.view.animation.Animation.RELATIVE_TO_PARENT, 0.0f,
                android.view.animation.Animation.RELATIVE_TO_PARENT, 0.0f);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }


    /**
     * Acts only on a visible view, so calling it for a panel that is already hidden does nothing
     * and starts no animation.
     */
    private void hideView(View view) {
            if (view.getVisibility() == View.VISIBLE) {
                view.startAnimation(this.createSlideOutAnimation());
                view.setVisibility(View.GONE);
            }
        }

        /**
         * Opens the panel if it is hidden and closes it if it is visible. On close, the matching
         * tool button goes back to its unselected icon. On open, the icon is left as
         * updateToolIcons just set it.
         */
        private void toggleToolPanel(View panel, View toggleButton) {
            if (panel.getVisibility() == View.VISIBLE) {
                panel.startAnimation(this.createSlideOutAnimation());
                panel.setVisibility(View.GONE);
                // The gallery, flip and text buttons never reach this chain, because they are not
                // passed to toggleToolPanel.
                if (toggleButton == this.brightnessButton) {
                    this.brightnessButton.setImageResource(R.drawable.ivbrightness);
                } else if (toggleButton == this.effectsButton) {
                    this.effectsButton.setImageResource(R.drawable.iveffects);
                } else if (toggleButton == this.stickerButton) {
                    this.stickerButton.setImageResource(R.drawable.ivsticker);
                } else if (toggleButton == this.frameButton) {
                    this.frameButton.setImageResource(R.drawable.ivframe);
                }
            } else {
                panel.startAnimation(this.createSlideInAnimation());
                panel.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Keeps at most one overlay in edit mode by switching the previous one off before the new
         * one is switched on. overlay must not be null.
         */
        void setActiveOverlay(OverlayView overlay) {
            OverlayView previous = this.currentOverlay;
            if (previous != null) {
                previous.setInEdit(false);
            }
            this.currentOverlay = overlay;
            this.currentOverlay.setInEdit(true);
        }

        /**
         * Looks up a drawable by its name, for example "<package>:drawable/<name>". getIdentifier
         * returns 0 when no drawable has that name.
         */
        int getDrawableResId(String resourceName) {
            return this.getResources().getIdentifier(
                    this.getPackageName() + ":drawable/" + resourceName, null, null);
        }

        /**
         * Shows a bitmap in the selected slot's view without touching photoBitmap1/2. Any
         * selectedPhoto other than 1 targets slot 2.
         */
        void setPhotoBitmap(Bitmap bitmap) {
            ImageView target = this.selectedPhoto == 1 ? this.photoView1 : this.photoView2;
            target.setImageBitmap(bitmap);
        }

        /**
         * First resets all seven tool icons to their normal images, then marks at most one as
         * selected. Passing null leaves all of them normal.
         */
        private void updateToolIcons(View selectedTool) {
            this.brightnessButton.setImageResource(R.drawable.ivbrightness);
            this.effectsButton.setImageResource(R.drawable.iveffects);
            this.stickerButton.setImageResource(R.drawable.ivsticker);
            this.frameButton.setImageResource(R.drawable.ivframe);
            this.galleryButton.setImageResource(R.drawable.ivgallery);
            this.flipButton.setImageResource(R.drawable.ivflip);
            this.textButton.setImageResource(R.drawable.ivwrite);

            if (selectedTool != null) {
                if (selectedTool == this.flipButton) {
                    this.flipButton.setImageResource(R.drawable.selivflip);
                } else if (selectedTool == this.brightnessButton) {
                    this.brightnessButton.setImageResource(R.drawable.selivbrightness);
                } else if (selectedTool == this.effectsButton) {
                    this.effectsButton.setImageResource(R.drawable.seliveffects);
                } else if (selectedTool == this.stickerButton) {
                    this.stickerButton.setImageResource(R.drawable.selivsticker);
                } else if (selectedTool == this.frameButton) {
                    this.frameButton.setImageResource(R.drawable.selivframe);
                } else if (selectedTool == this.galleryButton) {
                    this.galleryButton.setImageResource(R.drawable.selivgallery);
                } else if (selectedTool == this.textButton) {
                    this.textButton.setImageResource(R.drawable.selivwrite);
                }
            }
        }

        /**
         * Returns true only when a loaded interstitial was actually shown. saveCollage uses the
         * result to choose between deferring and opening the save screen now.
         */
        private boolean showInterstitialAd() {
            if (this.interstitialAd.isLoaded()) {
                this.interstitialAd.show();
                return true;
            }
            return false;
        }

       /**
        * Uses an identity scale, so the new bitmap has the same width, height and content as the
        * source.
        */
       public static Bitmap copyBitmap(Bitmap bitmap) {
            Matrix matrix = new Matrix();
            matrix.preScale(1.0f, 1.0f);
            Bitmap clone = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return clone;
    }
    /**
     * Returns a mirrored copy of the same size. Orientation 1 flips top to bottom (y scaled by
     * -1), orientation 2 flips left to right (x scaled by -1), and any other value returns null.
     * The flip tool passes 2.
     */
    public static Bitmap flipBitmap(Bitmap src, int orientation) {
        Matrix matrix = new Matrix();

        if (orientation == 1) {
             matrix.preScale(1.0f, -1.0f);

        } else if (orientation == 2) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }

        Bitmap flipped = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

        return flipped;
    }

    // Adds a sticker (by resource) or a rendered text bitmap to the canvas and selects it
    void addOverlay(int drawableRes, Bitmap textBitmap) {
        OverlayView overlay = new OverlayView(this);
        // A null textBitmap selects the sticker path, which uses drawableRes. The text dialog
        // passes 0 as drawableRes together with its rendered bitmap.
        if (textBitmap == null) {
            overlay.setImageResource(drawableRes);
        } else {
            overlay.setBitmap(textBitmap);
        }

        // Each overlay gets its own listener, which holds both this activity and that overlay.
        overlay.setOperationListener(new OverlayListener(this, overlay));

        // The overlay spans the full canvas instead of wrapping its content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // As a child of canvasLayout, the overlay is captured in the saved snapshot.
        canvasLayout.addView(overlay, params);
        overlays.add(overlay);
        // A newly added overlay becomes the active one, which takes the previous overlay out of
        // edit mode.
        setActiveOverlay(overlay);
    }

    /**
     * Filters always start from photoBitmap1/2 and only the view is updated, so effects do not
     * stack. For example, sepia followed by contrast shows contrast on the stored photo, not on
     * the sepia result.
     */
    public void applyFilter(FilterType filter) {
        if (selectedPhoto == 1) {
            if (photoBitmap1 == null) {
                Toast.makeText(getApplicationContext(), "Set Image First", Toast.LENGTH_SHORT).show();
                return;
            }

            // GPUImage renders the stored bitmap through the filter built by FilterFactory and
            // returns a new bitmap, which setPhotoBitmap shows in slot 1.
            GPUImage gpu = new GPUImage(this);
            gpu.setImage(photoBitmap1);

            gpu.setFilter(FilterFactory.createFilter(this, filter));
            setPhotoBitmap(gpu.getBitmapWithFilterApplied());
        } else {
            // Reached for selectedPhoto 2 and also for -1, so slot 2 is the default target.
            if (photoBitmap2 == null){
                Toast.makeText(getApplicationContext(), "Set Image First", Toast.LENGTH_SHORT).show();
                return;
            } else {
                GPUImage gpu = new GPUImage(this);
                gpu.setImage(photoBitmap2);

                gpu.setFilter(FilterFactory.createFilter(this, filter));
                setPhotoBitmap(gpu.getBitmapWithFilterApplied());
            }
        }
    }
    /**
     * Runs one effect chosen by the tapped view's id. Tapping the "none" tile restores the
     * unfiltered bitmap for the selected slot.
     */
    public void buttonClicked(View view) {
        if (selectedPhoto == 1 || selectedPhoto == 2) {
            // Only requires that at least one slot holds a bitmap. applyFilter then checks the
            // selected slot on its own.
            if (photoBitmap1 == null && photoBitmap2 == null) {
                Toast.makeText(getApplicationContext(), "Set image first", Toast.LENGTH_SHORT).show();
                return;
            }

            // The dialog is shown before the filter runs on this thread. It closes on a fixed 1000
            // ms delay, not when the filter finishes.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Applying Effect");
            progressDialog.show();
            effectSeekBar.setVisibility(View.GONE);

            int viewId = view.getId();

            // With selectedPhoto 1, the "none" tile shows unfilteredBitmap1. Any other value shows
            // unfilteredBitmap2.
            if (viewId == R.id.effect_none) {
                Bitmap resetBitmap = (selectedPhoto == 1) ? unfilteredBitmap1 : unfilteredBitmap2;
                setPhotoBitmap(resetBitmap);
            } else if (viewId == R.id.e_amatorka) {
                applyFilter(FilterType.LOOKUP_AMATORKA);
            } else if (viewId == R.id.e_colorbalance) {
                applyFilter(FilterType.COLOR_BALANCE);
            } else if (viewId == R.id.e_contrast) {
                applyFilter(FilterType.CONTRAST);
            } else if (viewId == R.id.e_emboss) {
                applyFilter(FilterType.EMBOSS);
            } else if (viewId == R.id.e_exposure) {
                applyFilter(FilterType.EXPOSURE);
            } else if (viewId == R.id.e_falsecolor) {
                applyFilter(FilterType.FALSE_COLOR);
            } else if (viewId == R.id.e_gamma) {
                applyFilter(FilterType.GAMMA);
            } else if (viewId == R.id.e_haze) {
                applyFilter(FilterType.HAZE);
            } else if (viewId == R.id.e_hightlightshadow) {
                applyFilter(FilterType.HIGHLIGHT_SHADOW);
            } else if (viewId == R.id.e_hue) {
                applyFilter(FilterType.HUE);
            } else if (viewId == R.id.e_kuwahra) {
                applyFilter(FilterType.KUWAHARA);
            } else if (viewId == R.id.e_monochrome) {
                applyFilter(FilterType.MONOCHROME);
            } else if (viewId == R.id.e_posterize) {
                applyFilter(FilterType.POSTERIZE);
            } else if (viewId == R.id.e_saturation) {
                applyFilter(FilterType.SATURATION);
            } else if (viewId == R.id.e_sepia) {
                applyFilter(FilterType.SEPIA);
            } else if (viewId == R.id.e_sharpness) {
                applyFilter(FilterType.SHARPEN);
            } else if (viewId == R.id.e_tonecurve) {
                applyFilter(FilterType.TONE_CURVE);
            } else if (viewId == R.id.e_vintage) {
                applyFilter(FilterType.VIGNETTE);
            }
            Handler handler = new Handler();

            // The dismiss task runs 1000 ms after the effect has been applied.
            handler.postDelayed(new DismissProgressTask(this), 1000);
        } else {
            Toast.makeText(getApplicationContext(), "Set image first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles picker results. A non-OK result only re-arms the empty slot so that the next tap
     * reopens the picker.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // EasyImage handles the result first, through PickerCallback. The request-code branch
            // below handles the album picker's result separately.
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new PickerCallback(this));

            // The 27 branch reads a Uri list from the "intent_path" extra of the returned intent.
            if (requestCode == 27) {
                ArrayList<Uri> uriList = data.getParcelableArrayListExtra("intent_path");

                // Only the first Uri is used, because openImagePicker limits the album selection
                // to exactly one image.
                if (uriList.size() > 0) {
                    this.imageUri = uriList.get(0).toString();
                    if (this.imageUri != null) {
                        showSelectedImage();
                    }
                }
            }
        } else {
            // After a cancelled pick, the flag is restored only when the slot is still empty, so a
            // slot that already has a photo does not reopen the picker on tap.
            if (selectedPhoto == 1 && photoBitmap1 == null) {
                needPhoto1 = true;
            } else if (selectedPhoto == 2 && photoBitmap2 == null) {
                needPhoto2 = true;
            }
        }
        // Whatever the result, all tool icons go back to their unselected state.
        updateToolIcons(null);
    }

    /**
     * Each back press closes one open panel, checked in this order: seekbar, effects, stickers,
     * frames. Only when none is open does back leave the activity. For example, with the seekbar
     * and frame list both open, the first press closes only the seekbar.
     */
    public void onBackPressed() {
        this.updateToolIcons(null);
        View openPanel;
        if (this.effectSeekBar.getVisibility() == View.VISIBLE) {
            openPanel = this.effectSeekBar;
        } else if (this.effectsScroll.getVisibility() == View.VISIBLE) {
            openPanel = this.effectsScroll;
        } else if (this.bottomView.getVisibility() == View.VISIBLE) {
            openPanel = this.bottomView;
        } else if (this.frameList.getVisibility() == View.VISIBLE) {
            openPanel = this.frameList;
        } else {
            super.onBackPressed();
            return;
        }
        this.hideView(openPanel);
    }

    /**
     * Every case returns except flip with nothing to flip, whose break falls through to the toast
     * after the switch. Apart from the sticker case, each case first takes the current overlay out
     * of edit mode.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // Unknown view ids return at once and never reach the toast.
            default:
                return;

            case R.id.ivBraightness:
                if (this.currentOverlay != null) {
                    this.currentOverlay.setInEdit(false);
                }

                // Passes when slot 1 is selected and filled, or whenever slot 2 is filled. For
                // example, selectedPhoto 1 with only photoBitmap2 set still opens the seekbar.
                if ((this.selectedPhoto != 1 || this.photoBitmap1 == null) && this.photoBitmap2 == null) {
                    Toast.makeText(getApplicationContext(),"Set Image First", Toast.LENGTH_SHORT).show();
                } else {
                    // Hide other views

                    this.updateToolIcons(this.brightnessButton);
                    this.hideView(this.frameList);
                    this.hideView(this.bottomView);
                    this.hideView(this.effectsScroll);

                    // Toggle seekbar
                    this.toggleToolPanel(this.effectSeekBar, this.brightnessButton);
                }
                return;

            case R.id.ivEffeccts:
                if (this.currentOverlay != null) {
                    this.currentOverlay.setInEdit(false);
                }

                // Toggle effects
                this.updateToolIcons(this.effectsButton);
                this.hideView(this.frameList);
                this.hideView(this.bottomView);
                this.hideView(this.effectSeekBar);
                this.toggleToolPanel(this.effectsScroll, this.effectsButton);
                return;

            // Flip hides all panels at once, without animation, before mirroring.
            case R.id.ivFlip:
                if (this.currentOverlay != null) {
                    this.currentOverlay.setInEdit(false);
                }

                // Hide all
                this.bottomView.setVisibility(View.GONE);
                this.effectsScroll.setVisibility(View.GONE);
                this.effectSeekBar.setVisibility(View.GONE);
                this.frameList.setVisibility(View.GONE);

                if (this.selectedPhoto == 1 && this.photoBitmap1 != null) {
                    // Mirrors what the view currently shows, filters included, then stores that
                    // bitmap as photoBitmap1. Later filters therefore start from the flipped
                    // image. The view's drawable must be a BitmapDrawable for this cast to
                    // succeed.
                    Bitmap current = ((BitmapDrawable) this.photoView1.getDrawable()).getBitmap();
                    Bitmap flipped = flipBitmap(current, 2);
                    this.photoView1.setImageBitmap(flipped);
                    this.photoBitmap1 = ((BitmapDrawable) this.photoView1.getDrawable()).getBitmap();
                } else if (this.photoBitmap2 != null) {
                    Bitmap current = ((BitmapDrawable) this.photoView2.getDrawable()).getBitmap();
                    Bitmap flipped = flipBitmap(current, 2);
                    this.photoView2.setImageBitmap(flipped);
                    this.photoBitmap2 = ((BitmapDrawable) this.photoView2.getDrawable()).getBitmap();
                } else {
                    // This is the only path that reaches the toast after the switch.
                    break; // Nothing to flip
                }

                // Update UI
                this.hideView(this.effectsScroll);
                this.hideView(this.bottomView);
                this.hideView(this.effectSeekBar);
                this.hideView(this.frameList);
                this.updateToolIcons(this.flipButton);
                return;

            case R.id.ivFrameSelect:
                if (this.currentOverlay != null) {
                    this.currentOverlay.setInEdit(false);
                }

                this.updateToolIcons(this.frameButton);
                this.hideView(this.effectsScroll);
                this.hideView(this.bottomView);
                this.hideView(this.effectSeekBar);
                this.toggleToolPanel(this.frameList, this.frameButton);
                return;

            case R.id.ivGallery:
                if (this.currentOverlay != null) {
                    this.currentOverlay.setInEdit(false);
                }

                this.updateToolIcons(this.galleryButton);
                this.hideView(this.frameList);
                this.hideView(this.bottomView);
                this.hideView(this.effectsScroll);
                this.hideView(this.effectSeekBar);
                this.openImagePicker();
                return;

            // The sticker tool toggles its panel first and only then takes the current overlay out
            // of edit mode.
            case R.id.ivSticker:
                this.updateToolIcons(this.stickerButton);
                this.hideView(this.frameList);
                this.hideView(this.effectsScroll);
                this.hideView(this.effectSeekBar);
                this.toggleToolPanel(this.bottomView, this.stickerButton);
                if (this.currentOverlay != null) {
                    this.currentOverlay.setInEdit(false);
                }
                return;

            case R.id.ivText:
                if (this.currentOverlay != null) {
                    this.currentOverlay.setInEdit(false);
                }

                this.updateToolIcons(this.textButton);
                this.hideView(this.frameList);
                this.hideView(this.bottomView);
                this.hideView(this.effectSeekBar);
                this.hideView(this.effectsScroll);
                // The dialog is made non-cancelable, so back presses and outside taps do not close
                // it. Only its ok and cancel buttons dismiss it.
                Dialog d = new EditFrameActivity.TextDialog(this);
                d.show();
                d.setCancelable(false);
                return;
        }
        // Reached only from the flip case when neither slot can be flipped.
        Toast.makeText(getApplicationContext(), "Set Image First", Toast.LENGTH_SHORT).show();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every menu item is reported as handled, including ids that have no case.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            default:
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;

            // Before the canvas is captured, the active overlay leaves edit mode and all four
            // panels are hidden.
            case R.id.save:
                if (this.currentOverlay != null) {
                    this.currentOverlay.setInEdit(false);
                }
                hideView(this.frameList);
                hideView(this.effectSeekBar);
                hideView(this.bottomView);
                hideView(this.effectsScroll);
                saveCollage();
                return true;
        }
    }

    /**
     * Always makes slot 1 the target of later tools. The picker opens only on the first tap, or
     * again after a cancelled pick. The flag is cleared immediately so that a repeated tap does
     * not open a second picker.
     */
    public void selectPhoto1() {
        this.selectedPhoto = 1;
        if (this.needPhoto1) {
            if (this.currentOverlay != null) {
                this.currentOverlay.setInEdit(false);
            }
            this.frameList.setVisibility(View.GONE);
            this.bottomView.setVisibility(View.GONE);
            this.effectsScroll.setVisibility(View.GONE);
            this.effectSeekBar.setVisibility(View.GONE);
            this.openImagePicker();
            this.needPhoto1 = false;
        }
    }
    /**
     * Same as selectPhoto1, but for slot 2 and needPhoto2.
     */
    public void selectPhoto2() {
        this.selectedPhoto = 2;
        if (this.needPhoto2) {
            if (this.currentOverlay != null) {
                this.currentOverlay.setInEdit(false);
            }
            this.frameList.setVisibility(View.GONE);
            this.bottomView.setVisibility(View.GONE);
            this.effectsScroll.setVisibility(View.GONE);
            this.effectSeekBar.setVisibility(View.GONE);
            this.openImagePicker();
            this.needPhoto2 = false;
        }
    }

    // Fills the selected slot with the picture at imageUri
    void showSelectedImage() {
        // Resets the brightness seekbar for the newly picked photo.
        this.effectSeekBar.setProgress(0);

        // Any selectedPhoto other than 1 loads into slot 2. Glide fills the view asynchronously.
        if (this.selectedPhoto == 1) {
            Glide.with(this).load(this.imageUri).into(this.photoView1);
            this.needPhoto1 = false;
        } else {
            Glide.with(this).load(this.imageUri).into(this.photoView2);
            this.needPhoto2 = false;
        }
        // The view load above does not fill the bitmap fields. A second Glide request, below,
        // delivers a decoded bitmap to BitmapLoadListener.
        loadSelectedImage();
    }

    public void loadSelectedImage() {
        try {
            // Requests the picked image as a Bitmap sized to 640 by 480 and attaches
            // BitmapLoadListener. The get call waits for the request to finish.
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this.getApplicationContext()).asBitmap();

            requestBuilder.load(this.imageUri);
            requestBuilder.listener(new BitmapLoadListener(this));
            requestBuilder.submit(640, 480).get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers EasyImage's gallery when the device supports it. When that is unavailable or fails
     * to open, it falls back to FishBun's album screen, whose result arrives in onActivityResult.
     */
    private void openImagePicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (this.canHandleGallery()) {
                if (EasyImage.openGallery(this, 1)) {
                    return;
                }
            }
        }
        FishBunCreator creator = FishBun.with(this).setImageAdapter(new GlideAdapter());
        creator.setIsUseDetailView(false);
        // With the minimum and maximum both at 1, exactly one image comes back, which the
        // first-Uri read in onActivityResult depends on.
        creator.setMaxCount(1);
        creator.setMinCount(1);
        creator.setPickerSpanCount(4);
        creator.setActionBarColor(ContextCompat.getColor(this.getApplicationContext(), R.color.colorAccent), ContextCompat.getColor(this.getApplicationContext(), R.color.colorAccent), false);
        creator.setActionBarTitleColor(Color.parseColor("#ffffff"));
        creator.setAlbumSpanCount(2, 4);
        creator.setButtonInAlbumActivity(false);
        // The camera option is off, so only existing images can be chosen.
        creator.setCamera(false);
        creator.exceptGif(false);
        creator.setAllViewTitle("All");
        creator.setActionBarTitle("Image Library");
        creator.textOnImagesSelectionLimitReached("Do not select more then one");
        creator.textOnNothingSelected("Nothing Selected");
        creator.startAlbum();
    }

    /**
     * One frame catalogue entry: its drawable and the direction code that decides which photo
     * slots are shown.
     */
    public class FrameItem {
        int drawableRes;
        String category;

        FrameItem(int drawableRes, String category) {
            this.drawableRes = drawableRes;
            this.category = category;
        }
    }

    /**
     * Lists stickers by name. Each row's drawable is found by name when the row is bound, and
     * tapping a row is handled by StickerClickListener.
     */
    public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<String> stickers;

        StickerAdapter(ArrayList<String> stickers) {
            this.stickers = stickers;
        }

        public int getItemCount() {
            return this.stickers.size();
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.displayview, parent, false);
            return new StickerAdapter.StickerViewHolder(view);
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof StickerAdapter.StickerViewHolder) {
                // Only StickerViewHolder instances are created, so this check always passes for
                // rows from this adapter.
                StickerAdapter.StickerViewHolder sHolder = (StickerAdapter.StickerViewHolder) holder;

                // Resolve the sticker drawable by its name
                int drawableId = getDrawableResId(this.stickers.get(position));

                // Load image
                RequestBuilder<Drawable> requestBuilder = Glide.with(EditFrameActivity.this).load(Integer.valueOf(drawableId));
                // fitCenter scales each sticker to fit inside the row image without cropping.
                requestBuilder.apply(new RequestOptions().fitCenter());
                requestBuilder.into(sHolder.imageView);
            }
        }

            class StickerViewHolder extends RecyclerView.ViewHolder {

                ImageView imageView;
                StickerViewHolder(View view){
                super(view);
                imageView = view.findViewById(R.id.img_display);
                // The click listener gets both the holder and the adapter, presumably to read the
                // tapped name from the adapter's list.
                imageView.setOnClickListener(new StickerClickListener(this, StickerAdapter.this));
                }
            }
        }

    /**
     * Dialog for composing text. The ok button draws the preview layout into a bitmap and adds it
     * to the canvas as an overlay.
     */
    public class TextDialog extends Dialog implements View.OnClickListener {
        Typeface font;
        TextView okButton;
        TextView cancelButton;
        private ImageView boldButton;
        private ImageView italicButton;
        private ImageView boldItalicButton;
        private ImageView alignLeftButton;
        private ImageView alignCenterButton;
        private Spinner fontSpinner;
        EditText textInput;

        private RelativeLayout imageLayout;

        private ImageView normalButton;

        private ImageView alignRightButton;


        /**
         * The dialog's window is set up in its onCreate, which runs when the dialog is first
         * shown.
         */
        TextDialog(Activity activity) {
            super(activity);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgtextcolor:
                    this.openColorPicker();
                    break;

                case R.id.llcancelbutton:
                    textButton.setImageResource(R.drawable.ivwrite);
                    dismiss();
                    break;

                case R.id.llokbutton:
                    // Empty input shows a toast and leaves the dialog open, because only the
                    // non-empty branch dismisses it.
                    if (!textInput.getText().toString().equals("")) {

                        // The cursor is hidden before the preview layout is drawn into the bitmap.
                        textInput.setCursorVisible(false);
                        // Passing 0 as the resource sends addOverlay down its bitmap path.
                        addOverlay(0, this.renderText(textInput.getText().toString(),
                                textInput.getTextSize(),
                                textInput.getCurrentTextColor(),
                                textInput.getTypeface()));

                        dismiss();
                        textButton.setImageResource(R.drawable.ivwrite);
                        // Returning here skips the "Please write text." toast below.
                        return;
                    }
                    Toast.makeText(getApplicationContext(), "Please write text.", Toast.LENGTH_LONG).show();
                    break;

                // The style buttons combine the current font field with a style. While font is
                // null, TextView applies the style to the default family.
                case R.id.textstypenormal:
                    // Make text normal

                    textInput.setTypeface(font, Typeface.NORMAL);
                    break;

                case R.id.textstypeitalik:
                    // Make text italic

                    textInput.setTypeface(font, Typeface.ITALIC);
                    break;

                case R.id.textstypebold:
                    // Make text bold

                    textInput.setTypeface(font, Typeface.BOLD);
                    break;

                case R.id.textstypebolditalik:
                    // Make text bold and italic

                    textInput.setTypeface(font, Typeface.BOLD_ITALIC);
                    break;

                // Alignment changes only the input's gravity. It shows in the rendered bitmap
                // because the whole preview layout is drawn.
                case R.id.alignleft:
                    // Make align left

                    textInput.setGravity(Gravity.LEFT);
                    break;

                case R.id.acenter:
                    // Make align center

                    textInput.setGravity(Gravity.CENTER);
                    break;

                case R.id.aright:
                    // Make align right

                    textInput.setGravity(Gravity.RIGHT);
                    break;
            }
        }

        /**
         * The colour button opens the colour picker.
         */
        private ImageView textColor;


        /**
         * The no-title request comes before setContentView. The views are then looked up and every
         * button is given this dialog as its click handler.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The no-title feature has to be requested before setContentView,
            // or the window throws.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.setContentView(R.layout.popupdialogtext);
            // Each entry of the fontcategory array is an asset file name under "fonts/".
            // FontAdapter shows it trimmed and rendered in its own typeface.
            List<String> fontList = Arrays.asList(EditFrameActivity.this.getResources().getStringArray(R.array.fontcategory));
            this.imageLayout = this.findViewById(R.id.imglayout);
            this.okButton = this.findViewById(R.id.llokbutton);
            this.textInput = this.findViewById(R.id.tatootext);
            this.textColor = this.findViewById(R.id.imgtextcolor);
            this.cancelButton = this.findViewById(R.id.llcancelbutton);
            this.boldButton = this.findViewById(R.id.textstypebold);
            this.italicButton = this.findViewById(R.id.textstypeitalik);
            this.boldItalicButton = this.findViewById(R.id.textstypebolditalik);
            this.normalButton = this.findViewById(R.id.textstypenormal);

            this.alignLeftButton = this.findViewById(R.id.alignleft);
            this.alignCenterButton = this.findViewById(R.id.acenter);
            this.alignRightButton = this.findViewById(R.id.aright);
            this.fontSpinner = this.findViewById(R.id.buttonchange);
            FontAdapter fontAdapter = new FontAdapter(EditFrameActivity.this.getApplicationContext(), fontList);
            this.fontSpinner.setAdapter(fontAdapter);
            // Font choices go to FontSelectListener, which gets this dialog and the same list the
            // spinner shows.
            this.fontSpinner.setOnItemSelectedListener(new FontSelectListener(this, fontList));
            this.alignRightButton.setOnClickListener(this);
            this.alignLeftButton.setOnClickListener(this);
            this.alignCenterButton.setOnClickListener(this);
            this.okButton.setOnClickListener(this);
            this.cancelButton.setOnClickListener(this);
            this.textColor.setOnClickListener(this);
            this.boldButton.setOnClickListener(this);
            this.italicButton.setOnClickListener(this);
            this.boldItalicButton.setOnClickListener(this);
            this.normalButton.setOnClickListener(this);
            DiscreteSeekBar brightnessSeekBar = this.findViewById(R.id.seekbarbrightness);
            // The brightness slider starts at 25, and its changes go to BrightnessListener.
            brightnessSeekBar.setProgress(25);
            brightnessSeekBar.setOnProgressChangeListener(new BrightnessListener(this));
        }

        // Draws the whole preview layout into a bitmap; the text parameters are not used
        private Bitmap renderText(String text, float textSize, int textColor, Typeface typeface) {
            // Uses the layout's current size, so the dialog must already be laid out with non-zero
            // dimensions, because Bitmap.createBitmap rejects zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(this.imageLayout.getWidth(), this.imageLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            this.imageLayout.draw(canvas);

            return bitmap;
        }

        /**
         * Opens a flower-wheel colour picker that starts at white. Its change, ok and cancel
         * listeners all receive this dialog.
         */
        private void openColorPicker() {
            ColorPickerDialogBuilder colorPicker = ColorPickerDialogBuilder.with(EditFrameActivity.this);
            colorPicker.setTitle("Choose color");
            colorPicker.initialColor(Color.WHITE);
            colorPicker.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            colorPicker.density(12);
            colorPicker.setOnColorChangedListener(new ColorChangeListener(this));
            colorPicker.setPositiveButton("ok", new ColorOkListener(this));
            colorPicker.setNegativeButton("cancel", new ColorCancelListener(this));
            colorPicker.build().show();
        }

        /**
         * Changes only the input's text colour. The new colour shows in the overlay because
         * renderText draws the whole preview layout.
         */
        final void applyTextColor(int color) {
            this.textInput.setTextColor(color);
        }

        /**
         * Spinner adapter that shows each font file name in its own typeface.
         */
        class FontAdapter extends BaseAdapter {
            Context context;
            List<String> fontNames;

            private FontAdapter(Context context, List<String> fontNames) {
                this.context = context;
                this.fontNames = fontNames;
            }

            public int getCount() {
                return this.fontNames.size();
            }

            public Object getItem(int position) {
                return this.fontNames.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            /**
             * Reuses a recycled row and its cached holder when the spinner supplies one, and
             * inflates a new row only when convertView is null.
             */
            public View getView(int position, View convertView, ViewGroup parent) {
                View rowView = convertView;
                EditFrameActivity.TextDialog.FontAdapter.FontViewHolder holder;
                if (convertView == null) {
                    holder = new FontViewHolder();
                    LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = inflater.inflate(R.layout.spinneritem, parent, false);
                    holder.label = rowView.findViewById(R.id.txttype);
                    rowView.setTag(holder);
                } else {
                    holder = (EditFrameActivity.TextDialog.FontAdapter.FontViewHolder) convertView.getTag();
                }

                // Drops the first character and the last four characters of the file name. For
                // example, "0Arial.ttf" becomes "Arial". A name shorter than five characters makes
                // substring throw.
                String displayName = this.fontNames.get(position).substring(1, this.fontNames.get(position).length() - 4);
                holder.label.setText(displayName);
                // The typeface is created from the asset file on every bind and is not cached
                // between rows.
                Typeface tf = Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.fontNames.get(position));
                holder.label.setTypeface(tf);
                return rowView;
            }

            class FontViewHolder {
                TextView label;
            }
        }
    }

    /**
     * Lists frame thumbnails. Tapping one swaps the frame image and, while a slot is still empty,
     * rearranges the photo slots for that frame's direction code.
     */
    public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<EditFrameActivity.FrameItem> frames;

        FrameAdapter(ArrayList<EditFrameActivity.FrameItem> frames) {
            this.frames = frames;
        }

        public int getItemCount() {
            return this.frames.size();
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false);
            return new EditFrameActivity.FrameAdapter.FrameViewHolder(view);
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast always succeeds, because onCreateViewHolder only ever creates
            // FrameViewHolder instances.
            EditFrameActivity.FrameAdapter.FrameViewHolder frameHolder = (EditFrameActivity.FrameAdapter.FrameViewHolder) holder;
            EditFrameActivity.FrameItem item = this.frames.get(position);

            RequestBuilder<Drawable> requestBuilder = Glide.with(EditFrameActivity.this)
                    .load(Integer.valueOf(item.drawableRes));

            requestBuilder.apply(new RequestOptions().fitCenter());
            // FrameLoadListener is attached to every thumbnail request and receives this adapter.
            requestBuilder.listener(new FrameLoadListener(this));
            requestBuilder.into(frameHolder.imageView);
        }

        /**
         * The holder is its own click listener, so the tap maps to the frame at the holder's
         * current adapter position.
         */
        public class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            ImageView imageView;
            FrameViewHolder(View view){
                super(view);
                imageView = view.findViewById(R.id.ivImage);
                imageView.setOnClickListener(this);
            }
            @Override
            public void onClick(View view) {
                // The frame image and selectedFrame always follow the tapped entry.
                if (view.getId() == R.id.ivImage) {
                    frameView.setImageResource(FrameAdapter.this.frames.get(getAdapterPosition()).drawableRes);
                    selectedFrame = FrameAdapter.this.frames.get(getAdapterPosition()).drawableRes;
                    String dir = FrameAdapter.this.frames.get(getAdapterPosition()).category;
                    // The slots are rearranged only while at least one photo slot is still waiting
                    // for a picture. Once both are filled, only the frame image changes.
                    if (needPhoto1 || needPhoto2) {
                        // Each case sets all eight slot views explicitly, so no slot from an
                        // earlier frame stays visible. A code with no case leaves the current
                        // arrangement unchanged.
                        switch (dir) {
                            case "tb":
                                frameTop1.setVisibility(View.VISIBLE);
                                frameBottom2.setVisibility(View.VISIBLE);
                                frameBottom1.setVisibility(View.GONE);
                                frameCenter1.setVisibility(View.GONE);
                                frameCenter2.setVisibility(View.GONE);
                                frameTop2.setVisibility(View.GONE);
                                frameLeft1.setVisibility(View.GONE);
                                frameLeft2.setVisibility(View.GONE);
                                break;

                            case "bt":
                                frameBottom1.setVisibility(View.VISIBLE);
                                frameBottom2.setVisibility(View.GONE);
                                frameTop1.setVisibility(View.GONE);
                                frameCenter1.setVisibility(View.GONE);
                                frameCenter2.setVisibility(View.GONE);
                                frameTop2.setVisibility(View.VISIBLE);
                                frameLeft1.setVisibility(View.GONE);
                                frameLeft2.setVisibility(View.GONE);
                                break;

                            case "tt":
                                frameTop1.setVisibility(View.VISIBLE);
                                frameBottom1.setVisibility(View.GONE);
                                frameCenter1.setVisibility(View.GONE);
                                frameCenter2.setVisibility(View.GONE);
                                frameTop2.setVisibility(View.VISIBLE);
                                frameBottom2.setVisibility(View.GONE);
                                frameLeft1.setVisibility(View.GONE);
                                frameLeft2.setVisibility(View.GONE);
                                break;

                            case "tc":
                                frameCenter1.setVisibility(View.GONE);
                                frameCenter2.setVisibility(View.VISIBLE);
                                frameBottom1.setVisibility(View.GONE);
                                frameTop1.setVisibility(View.VISIBLE);
                                frameTop2.setVisibility(View.GONE);
                                frameBottom2.setVisibility(View.GONE);
                                frameLeft1.setVisibility(View.GONE);
                                frameLeft2.setVisibility(View.GONE);
                                break;

                            // "c" shows the two centre slots. At startup, onCreate instead leaves
                            // "c" to the layout's defaults.
                            case "c":
                                frameCenter1.setVisibility(View.VISIBLE);
                                frameCenter2.setVisibility(View.VISIBLE);
                                frameBottom1.setVisibility(View.GONE);
                                frameTop1.setVisibility(View.GONE);
                                frameTop2.setVisibility(View.GONE);
                                frameBottom2.setVisibility(View.GONE);
                                frameLeft1.setVisibility(View.GONE);
                                frameLeft2.setVisibility(View.GONE);
                                break;

                            case "lr":
                                frameLeft1.setVisibility(View.VISIBLE);
                                frameLeft2.setVisibility(View.VISIBLE);
                                frameCenter1.setVisibility(View.GONE);
                                frameCenter2.setVisibility(View.GONE);
                                frameBottom1.setVisibility(View.GONE);
                                frameBottom2.setVisibility(View.GONE);
                                frameTop1.setVisibility(View.GONE);
                                frameTop2.setVisibility(View.GONE);
                                break;
                        }
                    }
                }
            }
        }
    }
}
