/*
 * Tracks a two-finger pinch across touch events. The second finger down records the start distance
 * and scale and moves the pivot to the midpoint. Each move then scales by the ratio of the current
 * distance to the start distance, and a lifted pointer stops the scaling. When the last finger
 * lifts, onZoomDone runs once if any move changed the scale.
 */
package com.spcm.Man.Fashion.Suit.Photo.Editor.FashionStyle;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pinch zoom: two fingers scale the touched view about the point between them. Resetting the
 * view's scale to 1 unzooms it.
 */
public class ZoomTouchListener implements View.OnTouchListener {
    private Runnable onZoomDone;
    /**
     * A startDistance of 0 means no pinch is in progress; ACTION_MOVE checks it, so moves after
     * one finger lifts change nothing.
     */
    private float startDistance, startScale;
    private boolean zoomed;

    /** Run when the fingers lift after a pinch that changed the scale. */
    public void setOnZoomDone(Runnable listener) {
        onZoomDone = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    startScale = view.getScaleX();
                    view.setPivotX((event.getX(0) + event.getX(1)) / 2);
                    view.setPivotY((event.getY(0) + event.getY(1)) / 2);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2 && startDistance > 0) {
                    // Example: a start scale of 1.0 with fingers that were 200 px apart and are
                    // now 300 px apart gives 1.0 * 300 / 200 = 1.5.
                    float scale = startScale * distance(event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    zoomed |= scale != startScale;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                startDistance = 0;
                break;
            case MotionEvent.ACTION_UP:
                if (zoomed && onZoomDone != null) {
                    onZoomDone.run();
                }
                zoomed = false;
                break;
            default:
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
