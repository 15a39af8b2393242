/*
 * Gives public access to the state kept in SwipeBase for one swipe direction. Most methods read a
 * field or call a protected helper, and the setters return this so calls can be chained.
 * startForward and startReverse hand the animation to the shared AnimationStarter with a forward
 * or backward flag and a delay. rewind and rewindBack are the zero-delay versions of these two.
 * toString maps the direction codes 2, 4, 8 and 16 to names.
 */
package app.gesture;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;

@SuppressLint({"NewApi"})
public class SwipeAnimation extends SwipeBase {

    protected SwipeAnimation(int direction, SwipeGestureListener sliderGestureListener, AnimationStarter animationStarter) {
        super(direction, sliderGestureListener, animationStarter);
    }

    public PositionComparator startAnimation(ValueAnimator valueAnimator) {
        // getDistance() is read before the base startAnimation resets distance to 0, so the
        // current distance, truncated to int, carries over into the new run.
        return startAnimationAt(valueAnimator, (int) getDistance());
    }

    public PositionComparator startAnimationAt(ValueAnimator valueAnimator, int dist) {
        // The overload takes (ValueAnimator, int), so this calls the protected method in
        // SwipeBase, not itself.
        return startAnimation(valueAnimator, dist);
    }

    public float getProgressAt(long timeMs) {
        return progressAt(timeMs);
    }

    public long getTime() {
        return time;
    }

    public SwipeAnimation setReversed(boolean reversed) {
        this.reversed = reversed;
        return this;
    }

    public float getDistance() {
        return distance;
    }

    public float getFraction(boolean high) {
        return high ? highFraction : lowFraction;
    }

    public long getTimeAt(float f) {
        return timeAt(f);
    }

    public void startReverse(long delay) {
        starter.animateTo(this, false, delay);
    }

    public AnimationState getState() {
        return state;
    }

    public SwipeAnimation withDistance(float f) {
        setDistance(f);
        return this;
    }

    public void startForward(long delay) {
        starter.animateTo(this, true, delay);
    }

    public boolean hasDuration() {
        // Duration is -1 after reset and is set only when a PositionComparator is built, so this
        // is false until then.
        return duration > 0;
    }

    public boolean isVelocityBased() {
        return useVelocity;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isReversed() {
        return reversed;
    }

    public boolean isActive() {
        return running;
    }

    public boolean canAnimate() {
        return canAnimate;
    }

    public boolean isPaused() {
        return paused;
    }

    public void rewind() {
        startReverse(0);
    }

    public void rewindBack() {
        startForward(0);
    }

    @Override
    public String toString() {
        if (direction == 4) {
            return "RIGHT";
        }
        if (direction == 2) {
            return "LEFT";
        }
        if (direction == 16) {
            return "DOWN";
        }
        if (direction == 8) {
            return "UP";
        }
        return "NONE";
    }

    public enum AnimationState {
        ready,
        run,
        end
    }
}
