/*
 * Receives press and release notifications from a GestureTouchListener, which passes itself.
 */
package app.gesture;

public abstract class TouchCallback {

    public abstract void onRelease(GestureTouchListener gestureTouchListener);

    public abstract void onPress(GestureTouchListener gestureTouchListener);

}
