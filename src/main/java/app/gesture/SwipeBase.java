/*
 * Holds one swipe direction's state: distance, duration, elapsed time, offset, flags and animation
 * segments. It converts between time and distance as a straight line. It pushes the offset to
 * whichever of the owner's horizontal or vertical pointers has the matching direction.
 * startAnimation resets this state, detaches the pointer, sets the distance and builds a
 * PositionComparator, which fixes the duration. setState reports entries into run to an optional
 * RangeListener.
 */
package app.gesture;

import android.animation.ValueAnimator;

import app.gesture.SwipeAnimation.AnimationState;
import app.motion.listener.AttachListener;
import app.motion.listener.RangeListener;

import java.util.ArrayList;

class SwipeBase {
    protected PositionComparator animation;
    protected RangeListener listener;
    protected AttachListener interpolator;
    protected ArrayList<AnimationSegment> trackers = new ArrayList<>();
    protected boolean active = false;
    protected float distance = 0.0f;
    protected long duration = -1;
    protected float offset = 0.0f;
    protected long time = 0;
    private boolean enabled = true;
    protected boolean paused = false;
    protected boolean canAnimate = true;
    protected boolean running = true;
    protected boolean stopped = true;
    protected boolean locked = true;
    protected boolean reversed = true;
    protected boolean useVelocity = true;
    protected float lowFraction = 0.5f;
    protected float highFraction = 0.5f;
    protected AnimationState state = AnimationState.ready;
    protected int direction;
    private SwipeGestureListener owner;
    /**
     * Set to 6 for horizontal codes, 24 for vertical codes and 1 for any other code.
     */
    protected int spread;
    protected AnimationStarter starter;

    protected SwipeBase(int direction, SwipeGestureListener gesture, AnimationStarter starter) {
        this.direction = direction;
        this.owner = gesture;
        // 4 = right, 2 = left, 16 = down, 8 = up
        if (direction == 4 || direction == 2) {
            spread = 6;
        } else if (direction == 16 || direction == 8) {
            spread = 24;
        } else {
            this.spread = 1;
        }
        this.starter = starter;
    }

    /**
     * Checks the horizontal pointer first. On a match it zeroes the pointer's offset and ratio,
     * inverts it and sets its direction to 1. Returns false when neither pointer has this
     * direction.
     */
    private boolean resetOwnerAnimator() {
        if (owner.horizontalPointer.getDirection() == direction) {
            owner.horizontalPointer.setOffset(0.0f);
            owner.horizontalPointer.setRatio(0.0f);
            owner.horizontalPointer.setInverted(true);
            owner.horizontalPointer.setDirection(1);
        } else if (owner.verticalPointer.getDirection() == direction) {
            owner.verticalPointer.setOffset(0.0f);
            owner.verticalPointer.setRatio(0.0f);
            owner.verticalPointer.setInverted(true);
            owner.verticalPointer.setDirection(1);
        } else {
            return false;
        }
        return true;
    }

    protected float progressAt(long timeMs) {
        // Duration 0 returns 0 to avoid dividing by zero. Example: distance 200, duration 400 and
        // time 100 give 50.
        if (duration == 0) {
            return 0.0f;
        }
        return (distance * ((float) timeMs)) / ((float) duration);
    }

    protected long timeAt(float value) {
        // Inverse of progressAt: distance 200, duration 400 and value 50 give 100. abs keeps the
        // result non-negative when the value is negative.
        if (distance == 0.0f) {
            return 0;
        }
        return (long) Math.abs(((float) duration) * (value / distance));
    }


    protected PositionComparator startAnimation(ValueAnimator valueAnimator, int dist) {
        // reset sets time to 0 first, so setDistance below skips its pointer update and the
        // pointer keeps the zero offset set by resetOwnerAnimator.
        reset();
        resetOwnerAnimator();
        setDistance(dist);
        AnimationSegment positionTracker = new AnimationSegment(valueAnimator, 0, direction);
        animation = new PositionComparator(this, positionTracker);
        return animation;
    }

    protected void reset() {
        state = AnimationState.ready;
        time = 0;
        duration = -1;
        active = false;
        distance = 0.0f;
        offset = 0.0f;
        enabled = true;
        paused = false;
        canAnimate = true;
        running = true;
        stopped = true;
        locked = true;
        reversed = true;
        useVelocity = true;
        lowFraction = 0.5f;
        highFraction = 0.5f;
        trackers.clear();
    }

    protected void setState(AnimationState animationState) {
        // The listener gets true when state goes from ready to run and false when it goes from end
        // to run. Other changes are not reported, but the state is always stored.
        if (state == AnimationState.ready && animationState == AnimationState.run) {
            if (listener != null) {
                listener.onReversedChanged(true);
            }
        } else if (state == AnimationState.end && animationState == AnimationState.run && listener != null) {
            listener.onReversedChanged(false);
        }
        state = animationState;
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
    }

    protected void setDistance(float f) {
        distance = f;
        // The offset is recomputed only after time has elapsed. For example, distance 200,
        // duration 400 and time 100 give offset 50, and a left swipe pushes -50 to the pointer.
        if (time > 0) {
            offset = progressAt(time);
            // left (2) and up (8) move in the negative direction
            int sign = direction == 2 || direction == 8 ? -1 : 1;
            if (owner.horizontalPointer.getDirection() == direction) {
                owner.horizontalPointer.setOffset(offset * sign);
                owner.horizontalPointer.setRatio(0.0f);
            } else if (owner.verticalPointer.getDirection() == direction) {
                owner.verticalPointer.setOffset(sign * offset);
                owner.verticalPointer.setRatio(0.0f);
            }
        }
    }

    protected void setTime(long timeMs) {
        time = timeMs;
    }

    protected void setPaused(boolean paused) {
        this.paused = paused;
    }

    protected boolean isEnabled() {
        return enabled;
    }

    protected void setOffset(float offset) {
        this.offset = offset;
    }
}
