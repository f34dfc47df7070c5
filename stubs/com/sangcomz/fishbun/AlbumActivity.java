// Small replacement for FishBun's album screen (not served here): asks the system for an image and
// returns it as FishBun does, an ArrayList<Uri> under "intent_path", or RESULT_CANCELED.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class AlbumActivity extends Activity {
    public static final String INTENT_PATH = "intent_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // At most one Uri is returned, while FishBun's album can return as many images as its max
        // count allows.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            ArrayList<Uri> picked = new ArrayList<>();
            picked.add(data.getData());
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(INTENT_PATH, picked));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
