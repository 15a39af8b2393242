/*
 * Builds and starts one LongArrayAnimator that plays up to two swipes at once, with one keyframe
 * per axis, and each keyframe feeds animated times back into the gesture's animateSwipeTimed.
 * animateTo, startPairByFlags and startAnimationPair all lead into buildAnimations. It works out a
 * time range and a duration for each swipe from the pointer's inversion flag, the swipe's state
 * and a mode taken from the duration argument. When a start succeeds, the shared gesture enters
 * the animation touch state, so its scroll and tap handlers back off. The end listener then stops
 * the gesture when the animator ends.
 */
package app.gesture;

import android.animation.Animator;
import android.annotation.SuppressLint;
import app.motion.values.Keyframe;
import app.motion.values.LongArrayAnimator;

/**
 * Starts the animations that carry a horizontal and a vertical swipe to their end or back to
 * their start.
 */
@SuppressLint("NewApi")
class AnimationStarter {
    /**
     * The gesture whose touch state, pointers and swipes every animation built here reads and
     * writes.
     */
    SwipeGestureListener gesture;

    protected AnimationStarter(SwipeGestureListener l) {
        this.gesture = l;
    }

    /**
     * Returns false and starts nothing when neither swipe gets a positive duration. An axis adds
     * no keyframe if its swipe is null, has no duration, or its pointer ratio is zero or less. The
     * time arguments are target times.
     */
    private boolean buildAnimations(ScrollMetrics point,
                                    SwipeAnimation horizontal,
                                    long horizontalTime,
                                    ScrollMetrics point2,
                                    SwipeAnimation vertical,
                                    long verticalTime,
                                    long duration) {
        // A single animator serves both axes, so both keyframes share the one duration chosen at
        // the end.
        LongArrayAnimator group = new LongArrayAnimator();
        boolean can1 = false;
        boolean can2 = false;
        // below 0: duration from distance and ratio, 0: duration from the time range,
        // else the given duration
        long mode = duration;
        long dur1 = duration;
        long dur2 = duration;
        if (horizontal != null && horizontal.hasDuration() && point.getRatio() > 0) {
            Keyframe forward = new ForwardAnimationCallback(this);
            forward.putValue("point", point);
            forward.putValue("set", horizontal);
            group.addKeyframe(forward);
            // Target end time is horizontalTime clamped into 0..duration: with duration 300, a
            // time of 500 keeps 300, -20 gives 0 and 120 gives 120.
            long end = horizontal.duration;
            if (horizontalTime <= end) {
                if (horizontalTime < 0) {
                    end = 0;
                } else {
                    end = horizontalTime;
                }
            }
            // The keyframe carries the swipe's time from where it is now to the target end.
            forward.setRange(horizontal.getTime(), end);
            // With duration 0, a swipe that is not velocity based switches the shared mode to
            // distance-and-ratio timing, and the vertical branch then sees the changed mode too.
            if (duration == 0 && horizontal.isVelocityBased() == false) {
                mode = -1;
            }
            // An inverted pointer means playing toward the end, so a swipe already in end has
            // nothing left to play and this axis is left out.
            if (point.isInverted()) {
                if (SwipeAnimation.AnimationState.end.equals(horizontal.getState())) {
                    dur1 = duration;
                    can1 = false;
                } else {
                    if (mode < 0) {
                        // Duration scales the distance by the share of time still to cover and
                        // divides by the ratio: distance 600, time 100 of 300, end 300 and ratio 2
                        // give 600*200/300/2 = 200.
                        dur1 = (long) (horizontal.distance * (end - horizontal
                                .getTime()) /
                                horizontal.duration / point.getRatio());
                    } else if (mode == 0) {
                        dur1 = end - horizontal
                                .getTime();
                    } else {
                        dur1 = duration;
                    }
                    // A duration of zero or less means the swipe already sits at its target, so
                    // this axis cannot set the animator's duration.
                    if (dur1 <= 0) {
                        can1 = false;
                    } else {
                        can1 = true;
                    }
                }
            } else {
                // A pointer that is not inverted means playing back toward the start, so a swipe
                // still in ready has nothing to undo.
                if (SwipeAnimation.AnimationState.ready.equals(horizontal.getState())) {
                    dur1 = duration;
                    can1 = false;
                } else {
                    if (mode < 0) {
                        dur1 = (long) (horizontal.distance * (horizontal
                                .getTime() - end) /
                                horizontal.duration / point.getRatio());
                    } else if (mode == 0) {
                        dur1 = horizontal
                                .getTime() - end;
                    } else {
                        dur1 = duration;
                    }
                    if (dur1 <= 0) {
                        can1 = false;
                    } else {
                        can1 = true;
                    }
                }
            }
            // The swipe's enabled flag copies the direction; notifyListeners reads it to choose
            // the order in which it walks the trackers.
            horizontal.setEnabled(point.isInverted());
            forward.setEnabled(point.isInverted());
        }
        // The same steps for the second axis, using point2 and verticalTime.
        if (vertical != null && vertical.hasDuration() && point2.getRatio() > 0) {
            Keyframe reverse = new ReverseAnimationCallback(this);
            reverse.putValue("point", point2);
            reverse.putValue("set", vertical);
            group.addKeyframe(reverse);
            long end = vertical.duration;
            if (verticalTime <= end) {
                if (verticalTime < 0) {
                    end = 0;
                } else {
                    end = verticalTime;
                }
            }
            reverse.setRange(vertical.getTime(), end);
            if (mode == 0 && vertical.isVelocityBased() == false) {
                mode = -1;
            }
            if (point2.isInverted()) {
                if (SwipeAnimation.AnimationState.end.equals(vertical.getState())) {
                    dur2 = duration;
                    can2 = false;
                } else {
                    if (mode < 0) {
                        dur2 = (long) (vertical.distance * (end - vertical
                                .getTime()) /
                                vertical.duration / point2.getRatio());
                    } else if (mode == 0) {
                        dur2 = end - vertical
                                .getTime();
                    }
                    if (dur2 <= 0) {
                        can2 = false;
                    } else {
                        can2 = true;
                    }
                }
            } else {
                if (SwipeAnimation.AnimationState.ready.equals(vertical.getState())) {
                    dur2 = duration;
                    can2 = false;
                } else {
                    if (mode < 0) {
                        dur2 = (long) (vertical.distance * vertical
                                .getTime() / vertical.duration
                                / point2.getRatio());
                    } else if (mode == 0) {
                        dur2 = vertical.getTime() - end;
                    }
                    if (dur2 <= 0) {
                        can2 = false;
                    } else {
                        can2 = true;
                    }
                }
            }
            vertical.setEnabled(point2.isInverted());
            reverse.setEnabled(point2.isInverted());
        }
        long mainDuration;
        if (can1 && can2) {
            // the axis with the faster pointer sets the duration
            if (Math.abs(point.getVelocity()) < Math.abs(point2.getVelocity())) {
                mainDuration = dur2;
            } else {
                mainDuration = dur1;
            }
        } else if (can1 && !can2) {
            mainDuration = dur1;
        } else if (can2) {
            mainDuration = dur2;
        } else {
            // Neither axis can move, so no animator starts and the touch state is left as it was.
            return false;
        }
        // Both keyframes run over this one chosen duration.
        group.setDuration(mainDuration);
        // Set before start so that gesture callbacks arriving during the animation see the
        // animation state and do nothing.
        gesture.touchState = GestureTouchListener.TouchState.animation;
        group.setListener(new AnimationEndListener());
        group.start();
        return true;
    }

    /**
     * Starts a full animation for given swipe.
     */
    protected void animateTo(SwipeAnimation swipe, boolean reverse, long duration) {
        // Ignored while an animation plays or while the gesture is already running.
        if (!gesture.touchState.equals(GestureTouchListener.TouchState.animation)
                && !gesture.running) {
            gesture.beginAnimating();
            // reverse becomes the pointer's inversion flag: true plays toward the end and false
            // plays back to the start. A ready swipe asked to go back, or an ended one asked to go
            // forward, therefore just ends the gesture.
            if ((swipe.getState()
                    .equals(SwipeAnimation.AnimationState.ready) && !reverse)
                    || (swipe.getState().equals(
                    SwipeAnimation.AnimationState.end) && reverse)) {
                gesture.stopGesture();
            } else {
                // Ratio 1 passes the starter's ratio check and leaves a distance-based duration
                // unscaled.
                ScrollMetrics point = gesture.pointerFor(swipe.direction);
                point.setInverted(reverse);
                point.setRatio(1);
                // No second axis is passed, so only this swipe's keyframe is added.
                startAnimationPair(point, swipe, null, null, duration);
            }
        }
    }

    /**
     * Copies each reverse flag onto the matching gesture pointer. velocityBased selects mode -1
     * (distance and ratio); otherwise mode 0 (time range) is used.
     */
    protected boolean startPairByFlags(SwipeAnimation swipe1, boolean reverse1,
                                       SwipeAnimation swipe2, boolean reverse2,
                                       boolean velocityBased) {
        gesture.horizontalPointer.setInverted(reverse1);
        gesture.verticalPointer.setInverted(reverse2);
        if (velocityBased) {
            return startAnimationPair(gesture.horizontalPointer, swipe1,
                    gesture.verticalPointer, swipe2, -1);
        } else {
            return startAnimationPair(gesture.horizontalPointer, swipe1,
                    gesture.verticalPointer, swipe2, 0);
        }
    }

    /**
     * The target time is the swipe's full duration when its pointer is inverted and 0 otherwise,
     * so every animation runs a swipe all the way to one end. point is read only when swipe is not
     * null, and point2 only when swipe2 is not null.
     */
    protected boolean startAnimationPair(ScrollMetrics point,
                                         SwipeAnimation swipe,
                                         ScrollMetrics point2,
                                         SwipeAnimation swipe2,
                                         long duration) {
        boolean b1 = swipe != null && point.isInverted();
        boolean b2 = swipe2 != null && point2.isInverted();
        return buildAnimations(point, swipe, b1 ? swipe.duration : 0, point2, swipe2, b2 ? swipe2.duration : 0,
                duration);
    }

    /**
     * Only the end event is handled; stopGesture resets the touch state and syncs each swipe's
     * paused flag.
     */
    private class AnimationEndListener
            implements
            Animator.AnimatorListener {

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Guarded so that a gesture already stopped elsewhere does not get a second onReset.
            if (gesture.running) {
                gesture.stopGesture();
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }
    }

}
