/*
 * Keeps an immutable original, used as the shader for restore, and a mutable working copy that is
 * drawn on through canvas. onTouchEvent maps each touch into bitmap coordinates and snapshots
 * working at ACTION_DOWN. It then applies the mode's tool, and endStroke keeps the snapshot as an
 * undo step only if pixels changed. Undo and redo move whole-bitmap snapshots between two stacks.
 * Touch handling and history share the view's monitor, so an undo on a worker thread cannot
 * interleave with a stroke. setImageBitmap must run before any touch, undo or getFinalBitmap.
 */
package com.torriria.trimface.touch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayDeque;

/**
 * Shows a working copy of the picture and edits its pixels. Modes: 0 zoom (draws nothing), 1 manual
 * erase, 2 auto erase, 3 lasso cut, 4 restore, 5 display only. It fills its container and centres
 * the picture, so touches anywhere in the container reach it.
 */
public class EraseView extends ImageView {
    public interface OnUndoRedoListener {
        void onUndoRedo(boolean canUndo, boolean canRedo);
    }

    public interface OnActionListener {
        void onAction(int mode);
    }

    /**
     * Each entry is a full immutable copy of working, newest first.
     */
    private final ArrayDeque<Bitmap> undoStates = new ArrayDeque<>();
    private final ArrayDeque<Bitmap> redoStates = new ArrayDeque<>();
    /**
     * CLEAR makes drawn pixels transparent. restorePaint uses SRC with the original as its shader,
     * so it copies the original's pixels at the same coordinates back.
     */
    private final Paint clearPaint = new Paint();
    private final Paint restorePaint = new Paint();
    private Bitmap working;
    /**
     * A snapshot of working taken at ACTION_DOWN; it is null between strokes.
     */
    private Bitmap strokeStart;
    private Canvas canvas;
    private Path lasso;
    /**
     * lastX and lastY hold the previous stroke point in bitmap coordinates; paintTo joins it to
     * the next point with a line, so fast moves leave no gaps.
     */
    private float lastX, lastY, scale = 1;
    private int mode, offset, radius, threshold;
    private boolean active, cutOutside = true;
    private OnUndoRedoListener undoRedoListener;
    private OnActionListener actionListener;

    public EraseView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setScaleType(ScaleType.CENTER);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        restorePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Keeps an untouched copy for restore, shows a mutable working copy and clears the history. */
    @Override
    public synchronized void setImageBitmap(Bitmap bitmap) {
        // The original is copied before any edit, so restore always brings back the picture as it
        // was passed in.
        Bitmap original = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        restorePaint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The copy is mutable so that Canvas can draw into it; a new canvas is needed because the
        // old one points at the previous bitmap.
        working = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(working);
        undoStates.clear();
        redoStates.clear();
        super.setImageBitmap(working);
    }

    public void setMODE(int mode) {
        this.mode = mode;
    }

    /** While inactive, touches are left to the container. */
    public void setActive(boolean active) {
        this.active = active;
    }

    /** The point worked on lies offset px above the finger. */
    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /** The container's zoom: the brush is divided by it so that it keeps its size on screen. */
    public void setScale(float scale) {
        this.scale = scale;
    }

    /** How far each colour channel may differ from the touched pixel for auto erase. */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /** True: a lasso clears what lies outside it; false: what lies inside. */
    public void setCutOutside(boolean cutOutside) {
        this.cutOutside = cutOutside;
    }

    /** The listener learns the current state at once, so a new view resets the buttons of an old one. */
    public void setUndoRedoListener(OnUndoRedoListener listener) {
        undoRedoListener = listener;
        notifyUndoRedo();
    }

    public void setActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event to the parent, which is how zoom (mode 0), display
        // (mode 5) and the inactive state let the container handle touches.
        if (!active || working == null || mode < 1 || mode > 4) {
            return false;
        }
        // offset is subtracted in screen space before mapping, so the tool works above the finger.
        // Example: an offset of 100 and a touch at y 500 works at screen y 400.
        float[] point = {event.getX(), event.getY() - offset};
        Matrix inverse = new Matrix();
        // Inverting the image matrix turns view coordinates into bitmap pixels, undoing the
        // centring done by ScaleType.CENTER.
        getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        synchronized (this) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The snapshot is taken before the stroke's first change, so undo returns to
                    // the state from before the finger went down.
                    strokeStart = working.copy(Bitmap.Config.ARGB_8888, false);
                    lastX = point[0];
                    lastY = point[1];
                    if (mode == 2) {
                        // Auto erase acts once per stroke, at the down point; moves are ignored
                        // for it.
                        autoErase((int) point[0], (int) point[1]);
                    } else if (mode == 3) {
                        lasso = new Path();
                        lasso.moveTo(point[0], point[1]);
                    } else {
                        paintTo(point[0], point[1]);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mode == 3 && lasso != null) {
                        lasso.lineTo(point[0], point[1]);
                    } else if (mode != 2) {
                        paintTo(point[0], point[1]);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    endStroke();
                    break;
                default:
                    break;
            }
        }
        invalidate();
        return true;
    }

    /** Erase clears, restore paints the untouched pixels back, in circles along the stroke. */
    private void paintTo(float x, float y) {
        Paint paint = mode == 1 ? clearPaint : restorePaint;
        paint.setStrokeWidth(2 * radius / scale);
        canvas.drawCircle(x, y, radius / scale, paint);
        canvas.drawLine(lastX, lastY, x, y, paint);
        lastX = x;
        lastY = y;
    }

    /** Clears the connected region whose colour is within the threshold of the touched pixel. */
    private void autoErase(int x, int y) {
        int width = working.getWidth(), height = working.getHeight();
        // A touch that maps outside the picture does nothing.
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        working.getPixels(pixels, 0, width, 0, 0, width, height);
        int seed = pixels[y * width + x];
        if (Color.alpha(seed) == 0) {
            return;
        }
        // A pixel is cleared as it is pushed, so none is pushed twice.
        int[] stack = new int[width * height];
        // Because each pixel enters the stack at most once, width * height slots always suffice;
        // an explicit stack also avoids recursion depth on large regions.
        int top = 0;
        stack[top++] = y * width + x;
        pixels[y * width + x] = Color.TRANSPARENT;
        while (top > 0) {
            int p = stack[--top];
            // Example: width 100 and p 250 give px 50 and py 2.
            int px = p % width, py = p / width;
            // -1 marks a neighbour beyond an edge, so a left or right step never wraps onto the
            // adjacent row.
            int[] neighbours = {px > 0 ? p - 1 : -1, px < width - 1 ? p + 1 : -1, py > 0 ? p - width : -1, py < height - 1 ? p + width : -1};
            for (int q : neighbours) {
                if (q >= 0 && isSimilar(pixels[q], seed)) {
                    pixels[q] = Color.TRANSPARENT;
                    stack[top++] = q;
                }
            }
        }
        working.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    private boolean isSimilar(int color, int seed) {
        // Every channel must be within threshold of the fixed seed colour. Example: with threshold
        // 20 and a seed red of 200, red 215 passes and red 225 fails. A non-zero alpha is
        // required, so already cleared pixels never match again.
        return Color.alpha(color) != 0
                && Math.abs(Color.red(color) - Color.red(seed)) <= threshold
                && Math.abs(Color.green(color) - Color.green(seed)) <= threshold
                && Math.abs(Color.blue(color) - Color.blue(seed)) <= threshold;
    }

    /** Closes a lasso and clears its chosen side; a stroke that changed the picture becomes an undo step. */
    private void endStroke() {
        if (mode == 3 && lasso != null) {
            lasso.close();
            // INVERSE_WINDING fills everything outside the closed path and WINDING only the
            // inside, so a single clearPaint draw erases the chosen side.
            lasso.setFillType(cutOutside ? Path.FillType.INVERSE_WINDING : Path.FillType.WINDING);
            canvas.drawPath(lasso, clearPaint);
            lasso = null;
        }
        // sameAs compares pixels, so a stroke that changed nothing, such as a tap on a transparent
        // area, adds no undo step.
        if (strokeStart != null && !working.sameAs(strokeStart)) {
            undoStates.push(strokeStart);
            // A new edit discards the redo history.
            redoStates.clear();
            notifyUndoRedo();
        }
        strokeStart = null;
        if (actionListener != null) {
            actionListener.onAction(mode);
        }
    }

    /** May run on a worker thread. */
    public synchronized void undo() {
        moveState(undoStates, redoStates);
    }

    /** May run on a worker thread. */
    public synchronized void redo() {
        moveState(redoStates, undoStates);
    }

    private void moveState(ArrayDeque<Bitmap> from, ArrayDeque<Bitmap> to) {
        if (from.isEmpty()) {
            return;
        }
        // The current picture goes onto the opposite stack first, so undo followed by redo returns
        // to it.
        to.push(working.copy(Bitmap.Config.ARGB_8888, false));
        Bitmap state = from.pop();
        int width = working.getWidth(), height = working.getHeight();
        int[] pixels = new int[width * height];
        // Pixels are copied into working rather than replacing it, so canvas and the displayed
        // bitmap stay the same objects. The sizes always match, because the stacks hold only
        // copies of the current working bitmap.
        state.getPixels(pixels, 0, width, 0, 0, width, height);
        working.setPixels(pixels, 0, width, 0, 0, width, height);
        // postInvalidate, unlike invalidate, may be called from a worker thread.
        postInvalidate();
        notifyUndoRedo();
    }

    private void notifyUndoRedo() {
        if (undoRedoListener != null) {
            // The listener is called on whichever thread ran undo or redo.
            undoRedoListener.onUndoRedo(!undoStates.isEmpty(), !redoStates.isEmpty());
        }
    }

    public synchronized Bitmap getFinalBitmap() {
        // The copy is immutable, so later edits do not change a bitmap that has already been
        // handed out.
        return working.copy(Bitmap.Config.ARGB_8888, false);
    }
}
