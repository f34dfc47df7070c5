/*
 * Displays a saved picture from a file path.
 */
package com.dorvivel.photoframe;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvivel.dual.photo.frame.R;

/**
 * Shows the saved picture whose path comes in the extra "filepath123".
 */
public class SaveActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        ImageView savedImage = findViewById(R.id.ivSaved);
        // BitmapFactory.decodeFile returns null for an absent extra or an unreadable file, and the
        // ImageView then stays empty. The sender must use this same extra key.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("filepath123")));
    }
}
