/*
 * Custom view that draws one bitmap at a movable offset (left, top) inside its full area, with
 * touches hit-tested against that bitmap. In edit mode, a tap on the delete handle calls
 * onDeleteClick. A tap on the picture calls onEdit when the view is not already editing, and
 * starts a drag that moves the offset. The bitmap and listener are dereferenced without checks, so
 * both must be set before layout and touches.
 */
package com.dorvivel.photoframe.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker or text picture on the canvas. In edit mode it has a border and a delete handle at its
 * top right corner. It can be dragged, and takes only touches on its picture or handle.
 */
public class OverlayView extends View {
    public interface OperationListener {
        void onDeleteClick();

        void onEdit();
    }

    /**
     * Radius in pixels of the red delete handle, also used as the hit distance for tapping it.
     */
    private static final float HANDLE_RADIUS = 24f;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    /**
     * -1 marks an overlay that has not been placed yet; onSizeChanged centres it.
     */
    private float left = -1, top = -1;
    private float lastX, lastY;
    private boolean inEdit;
    private boolean dragging;
    private OperationListener operationListener;

    public OverlayView(Context context) {
        super(context);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(3f);
        this.borderPaint.setColor(Color.WHITE);
        this.handlePaint.setColor(Color.RED);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: a 400×300 view and a 100×50 bitmap give left 150 and top 125. A left that ends
        // up negative, as with a bitmap wider than the view, is centred again on the next size
        // change.
        if (this.left < 0) {
            // First placed in the middle of the canvas
            this.left = (w - this.bitmap.getWidth()) / 2f;
            this.top = (h - this.bitmap.getHeight()) / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(this.bitmap, this.left, this.top, null);
        if (this.inEdit) {
            float right = this.left + this.bitmap.getWidth();
            canvas.drawRect(this.left, this.top, right, this.top + this.bitmap.getHeight(), this.borderPaint);
            // The handle is centred on the picture's top-right corner, so half of it lies outside
            // the picture.
            canvas.drawCircle(right, this.top, HANDLE_RADIUS, this.handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle is tested before the picture bounds so that its outer half still
                // counts. With left 150, top 125 and width 100, a touch at (260, 130) lies about
                // 11 px from (250, 125), within 24, and deletes.
                if (this.inEdit && Math.hypot(x - this.left - this.bitmap.getWidth(), y - this.top) <= HANDLE_RADIUS) {
                    this.operationListener.onDeleteClick();
                    return true;
                }
                if (x < this.left || y < this.top || x > this.left + this.bitmap.getWidth()
                        || y > this.top + this.bitmap.getHeight()) {
                    // Returning false on ACTION_DOWN leaves the touch to the views underneath, and
                    // this view then gets none of that gesture's later events.
                    return false;
                }
                if (!this.inEdit) {
                    this.operationListener.onEdit();
                }
                this.dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.dragging) {
                    // The move is the difference from the previous event's point, which the code
                    // stores after the switch.
                    this.left += x - this.lastX;
                    this.top += y - this.lastY;
                    invalidate();
                }
                break;
            default:
                // UP, CANCEL and any other action end the drag.
                this.dragging = false;
                break;
        }
        this.lastX = x;
        this.lastY = y;
        return true;
    }
}
