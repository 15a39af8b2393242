/*
 * Forwards a view's touch events to a SwipeGestureListener and reports them to an optional
 * TouchCallback and PanelStateListener. Each event makes two passes, both only while the
 * controller is active. The first pass sends press, release and move notifications that carry the
 * controller's running flag. The second pass feeds the event to a lazily built GestureDetector
 * and, on release, calls the controller's handleUp. The controller's tapHandled flag is shared
 * across events so that onPress fires at most once per gesture, and an inactive controller clears
 * it.
 */
package app.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.motion.listener.PanelStateListener;

public class GestureTouchListener implements View.OnTouchListener {

    /**
     * Optional; every use is null-checked, so leaving it unset only drops the panel notifications.
     */
    public PanelStateListener handler;
    private SwipeGestureListener controller;
    private GestureDetector detector;
    /**
     * Optional receiver of press and release; null skips both calls.
     */
    public TouchCallback callback;

    /**
     * These four fields point at the controller's left, right, up and down swipe animations, taken
     * once in the constructor.
     */
    public SwipeAnimation primaryAnim;
    public SwipeAnimation secondaryAnim;
    public SwipeAnimation tertiaryAnim;
    public SwipeAnimation quaternaryAnim;
    /**
     * Copied from controller.density at construction, so later changes to density are not seen
     * here.
     */
    public float threshold;

    public enum TouchState {
        stop,
        scroll,
        fling,
        animation
    }

    public GestureTouchListener(Context context) {
        controller = new SwipeGestureListener(context);
        this.primaryAnim = controller.leftSwipe;
        this.secondaryAnim = controller.rightSwipe;
        this.tertiaryAnim = controller.upSwipe;
        this.quaternaryAnim = controller.downSwipe;
        this.threshold = controller.density;
        // Starts false so that the first ACTION_DOWN can fire onPress.
        controller.tapHandled = false;
    }

    /**
     * Builds the detector on first use with the controller as its listener, and turns long-press
     * off on every call.
     */
    public GestureDetector getDetector() {
        if (detector == null) {
            detector = new GestureDetector(controller.context, controller);
        }
        detector.setIsLongpressEnabled(false);
        return detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (controller.active) {
            // The mask strips the pointer-index bits.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // onPress needs a press not yet handled and no running animation; tapHandled
                    // stays true until an up arrives with nothing running, or the controller goes
                    // inactive.
                    if (callback != null && !controller.tapHandled && !controller.running) {
                        callback.onPress(this);
                    }
                    if (handler != null) {
                        handler.onClosedChanged(controller.running);
                    }
                    controller.tapHandled = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (handler != null) {
                        handler.onOpenChanged(controller.running);
                    }
                    if (callback != null) {
                        callback.onRelease(this);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (handler != null) {
                        handler.onLockChanged(controller.running);
                        break;
                    }
                    break;
            }
        } else {
            // Clearing the flag here lets the first press after reactivation fire onPress again.
            controller.tapHandled = false;
        }
        if (controller.active) {
            // The detector sees the event only after the callback and handler have been notified.
            getDetector().onTouchEvent(motionEvent);
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    controller.handleUp(motionEvent);
                    // If an animation is still running, tapHandled stays set, so the next press
                    // does not call onPress.
                    if (!controller.running) {
                        controller.tapHandled = false;
                        break;
                    }
                    break;
            }
        }
        // Returning true consumes every event, so the view keeps getting the move and up events of
        // the gesture.
        return true;
    }
}
