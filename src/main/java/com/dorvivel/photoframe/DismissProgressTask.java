/*
 * A Runnable that closes the activity's shared progressDialog; since it touches a dialog, it has
 * to run on the main thread.
 */
package com.dorvivel.photoframe;

/**
 * Closes the "Applying Effect" progress dialog.
 */
class DismissProgressTask implements Runnable {
    private final EditFrameActivity activity;

    DismissProgressTask(EditFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.progressDialog.dismiss();
    }
}
