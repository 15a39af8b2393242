/*
 * Tracks finger movement on two axes, each with its own ScrollMetrics pointer, and maps it onto
 * four SwipeAnimation objects, one per direction, advancing their time, state and trackers. onDown
 * and onScroll feed raw coordinates into scrollAlong and applyDelta, which pick the swipe for the
 * sign of the movement and move it through animateSwipe and advanceSwipe. On release, tap or
 * fling, settleAfterRelease, settleOnTapUp and onFling hand the chosen swipes to AnimationStarter,
 * whose keyframes call back into animateSwipeTimed. touchState and running are shared with the
 * starter, and beginAnimating and stopGesture bracket each gesture and notify the
 * TransitionCallback.
 */
package app.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;
import app.motion.listener.TransitionCallback;

/**
 * Turns scrolls, flings and taps into swipe animations in four directions.
 * Directions are flags: 2 right, 4 left, 8 up, 16 down; 6 stands for the horizontal axis,
 * 24 for the vertical axis and 1 for no direction.
 */
@SuppressLint({"NewApi", "ClickableViewAccessibility"})
class SwipeGestureListener
        extends
        GestureDetector.SimpleOnGestureListener {
    private final int touchSlop = 3;
    // Current phase of the gesture: stop, scroll, fling or animation. The scroll and tap paths do
    // nothing while it is animation.
    protected GestureTouchListener.TouchState touchState;
    // True between beginAnimating and stopGesture; the listener callbacks in notifyListeners fire
    // only while it is set.
    protected boolean running;
    protected SwipeAnimation upSwipe;
    protected TransitionCallback listener;
    protected boolean tapHandled;
    protected int screenWidth;
    protected int screenHeight;
    // Pointer for the vertical axis (mode 24), shared by the up and down swipes; prepareSwipe lets
    // only one of them be its direction at a time.
    protected ScrollMetrics verticalPointer;
    protected SwipeAnimation leftSwipe;
    protected SwipeAnimation rightSwipe;
    protected ScrollMetrics horizontalPointer;
    protected Context context;
    // Display density: scrollAlong uses it as the minimum recorded coordinate and, times 3, as the
    // target threshold for pulling back an ended swipe.
    protected float density;
    protected boolean active;
    protected SwipeAnimation downSwipe;
    // Upper and lower bounds that onFling clamps a pointer ratio into before animating.
    protected float maxFactor = 5;
    protected float minFactor = 1;
    private AnimationStarter starter;
    // Set by onDown so that the first onScroll only records the starting position instead of
    // moving anything.
    private boolean firstScrollPending = false;

    protected SwipeGestureListener(Context context) {
        this.active = true;
        this.context = context;
        this.running = false;
        initialize();
    }

    // Runs only when the recorded coordinate's magnitude is at least one density unit, then
    // records diff so the next velocity is measured from here. When s1 or s2 has ended, movement
    // adds up in the target and applies only past 3 density units, positive for s1 and negative
    // for s2; with density 2 that is 6.
    private void scrollAlong(SwipeAnimation s1,
                             SwipeAnimation s2,
                             ScrollMetrics point,
                             float diff) {
        if (Math.abs(point.getFriction()) >= density) {
            if (s1.getState().equals(SwipeAnimation.AnimationState.end)) {
                point.adjustTarget(point.getVelocity());
                if (point.getTarget() >= (density * 3)) {
                    // The axis's new total offset (old offset plus this step) is passed on, not
                    // the step alone.
                    applyDelta(point, point.getOffset() + point.getVelocity());
                }
            } else {
                if (s2.getState().equals(SwipeAnimation.AnimationState.end)) {
                    point.adjustTarget(point.getVelocity());
                    if (point.getTarget() <= (density * 3) * -1) {
                        applyDelta(point, point.getOffset() + point.getVelocity());
                    }
                } else {
                    applyDelta(point, point.getOffset() + point.getVelocity());
                }
            }
            point.setFriction(diff);
        }
    }

    // delta is the axis's new total offset. A positive value picks left or down, a negative one
    // picks right or up and is made positive, and exactly 0 falls back to the pointer's current
    // direction. Horizontal -40 thus moves rightSwipe to 40. A swipe with no duration is ignored,
    // and one that is not locked only refreshes the ratio.
    private void applyDelta(ScrollMetrics point, float delta) {
        SwipeAnimation one;
        if (point.getMode() == 6) {
            if (0 < delta) {
                one = leftSwipe;
            } else if (delta < 0) {
                delta *= -1;
                one = rightSwipe;
            } else if (point.getDirection() == 4) {
                one = leftSwipe;
            } else if (point.getDirection() == 2) {
                delta *= -1;
                one = rightSwipe;
            } else {
                return;
            }
        } else if (point.getMode() == 24) {
            if (0 < delta) {
                one = downSwipe;
            } else if (delta < 0) {
                delta *= -1;
                one = upSwipe;
            } else if (point.getDirection() == 16) {
                one = downSwipe;
            } else if (point.getDirection() == 8) {
                delta *= -1;
                one = upSwipe;
            } else {
                return;
            }
        } else {
            return;
        }
        if (one.hasDuration() == false) {
            return;
        }
        // The gesture is started first so that the listener callbacks in notifyListeners, which
        // need running, fire for this step.
        if (one.isLocked()) {
            if (!running) {
                beginAnimating();
            }
            animateSwipe(point, one, delta);
        } else {
            point.updateRatio();
        }
    }

    // Shared step for finger and animator: stores the offset, lets prepareSwipe move the axis onto
    // this swipe, then sets time and state. Time 0 or less resets to ready, time at or past the
    // duration finishes to end, and anything between runs at that time, e.g. 120 of 300. It
    // returns without notifying for a paused, non-reversed swipe or when the reset or finish
    // changed nothing.
    private void advanceSwipe(ScrollMetrics point, SwipeAnimation swp, float delta, long time) {
        if (swp.isPaused() && !swp.isReversed()) {
            return;
        }
        // A null pointer skips the offset bookkeeping and only advances time and state.
        if (point != null) {
            // right and up move the pointer backwards
            if (swp.direction == 2
                    || swp.direction == 8) {
                point.setOffset(-1 * delta);
            } else {
                point.setOffset(delta);
            }
            swp.setOffset(delta);
            // Enabled copies the pointer's inversion and chooses the tracker order used by
            // notifyListeners.
            swp.setEnabled(point.isInverted());
        }
        prepareSwipe(swp);
        if (!swp.hasDuration() || 0 >= time) {
            if (!resetSwipe(swp)) {
                return;
            }
        } else {
            if (swp.duration <= time) {
                if (!finishSwipe(swp)) {
                    return;
                }
            } else {
                swp.setTime(time);
                swp.setState(SwipeAnimation.AnimationState.run);
            }
        }
        notifyListeners(swp);
    }

    // Decides whether a released swipe goes on to its end. A null or zero-duration swipe counts as
    // triggered. A fraction of 0 or less never triggers, and 1 or more always does. Between those,
    // time must exceed duration times fraction: duration 300 with fraction 0.5 needs time above
    // 150.
    private boolean isTriggered(SwipeAnimation swp) {
        boolean triggered = true;
        if (swp != null && 0 < swp.duration) {
            float fraction = swp.getFraction(swp.isPaused());
            if (fraction <= 0 || !(fraction >= 1) && !(swp.getTime() > swp.duration
                    * fraction)) {
                triggered = false;
            }
        }
        return triggered;
    }

    // Makes set the axis's current direction. If the pointer was following the opposite swipe,
    // that swipe is first reset to ready and notified, so it returns to its start before this one
    // moves. The direction is taken only when set has a duration, and a spread other than 6 or 24
    // is left alone.
    private void prepareSwipe(SwipeAnimation set) {
        if (set.spread == 6) {
            if (horizontalPointer.getDirection() == set.direction) {
                return;
            }
            if (horizontalPointer.getDirection()
                    != 1) {
                SwipeAnimation status = horizontalPointer.getDirection()
                        == 2 ? rightSwipe : leftSwipe;
                resetSwipe(status);
                notifyListeners(status);
            }
            if (set.hasDuration()) {
                horizontalPointer.setDirection(set.direction);
            }
        } else if (set.spread == 24) {
            if (verticalPointer.getDirection() == set.direction) {
                return;
            }
            if (verticalPointer.getDirection() != 1) {
                SwipeAnimation status = verticalPointer.getDirection()
                        == 8 ? upSwipe : downSwipe;
                resetSwipe(status);
                notifyListeners(status);
            }
            if (set.hasDuration()) {
                verticalPointer.setDirection(set.direction);
            }
        }
    }

    // Applies the swipe to each tracker whose direction matches, front to back when enabled and
    // back to front otherwise. Only the first tracker that reports active while running triggers
    // onProgress and onRangeChanged. It also triggers onEnabledChanged: true at time equal to
    // duration in end, false at time 0 in ready.
    private void notifyListeners(SwipeAnimation set) {
        if (set.isEnabled()) {
            boolean notifyTouchListener = true;
            for (int i = 0; i < set.trackers.size(); i++) {
                AnimationSegment tracker = set.trackers.get(i);
                if (tracker.direction() != set.direction) {
                    continue;
                }
                boolean active = tracker.apply(i, set);
                if (notifyTouchListener && listener != null && running && active) {
                    listener.onProgress(set.direction, set.getTime(), set.duration);
                }
                if (notifyTouchListener && set.listener != null && running && active) {
                    set.listener.onRangeChanged(set.getTime(), set.duration, true);
                    if (set.getTime() == set.duration
                            && set.getState() == SwipeAnimation.AnimationState.end) {
                        set.listener.onEnabledChanged(true);
                    } else if (set.getTime() == 0
                            && set.getState() == SwipeAnimation.AnimationState.ready) {
                        set.listener.onEnabledChanged(false);
                    }
                }
                // Later trackers are still applied but no longer report to the listeners.
                if (running && active) {
                    notifyTouchListener = false;
                }
            }
        } else {
            // Same walk in reverse order, with onRangeChanged given false.
            boolean notifyTouchListener = true;
            for (int i = set.trackers.size() - 1; i >= 0; i--) {
                AnimationSegment tracker = set.trackers.get(i);
                if (tracker.direction() != set.direction) {
                    continue;
                }
                boolean active = tracker.apply(i, set);
                if (notifyTouchListener && listener != null && running && active) {
                    listener.onProgress(set.direction, set.getTime(), set.duration);
                }
                if (notifyTouchListener && set.listener != null && running && active) {
                    set.listener.onRangeChanged(set.getTime(), set.duration, false);
                    if (set.getTime() == set.duration
                            && set.getState() == SwipeAnimation.AnimationState.end) {
                        set.listener.onEnabledChanged(true);
                    } else if (set.getTime() == 0
                            && set.getState() == SwipeAnimation.AnimationState.ready) {
                        set.listener.onEnabledChanged(false);
                    }
                }
                if (running && active) {
                    notifyTouchListener = false;
                }
            }
        }
    }

    // True for an unknown direction or a swipe that is not paused. settleOnTapUp uses it as the
    // forward flag, so a tap sends a resting swipe toward its end and sends a swipe that syncState
    // paused at end back to its start.
    private boolean isSwipeIdle(int direction) {
        SwipeAnimation s = findSwipe(direction);
        return s == null || !s.isPaused();
    }

    // Puts the swipe and its axis pointer back at the start. Returns false for a spread other than
    // 6 or 24 or when the swipe was already ready. On a real change it re-enables the swipe and
    // inverts the pointer, so the next animation from here heads toward the end.
    private boolean resetSwipe(SwipeAnimation swipe) {
        if (swipe.spread == 6) {
            horizontalPointer.setOffset(0);
            horizontalPointer.setRatio(0.0f);
            horizontalPointer.setDirection(1);
        } else if (swipe.spread == 24) {
            verticalPointer.setOffset(0);
            verticalPointer.setRatio(0.0f);
            verticalPointer.setDirection(1);
        } else {
            return false;
        }
        // Time and offset are cleared even when the state is already ready.
        swipe.setTime(0);
        swipe.setOffset(0);
        if (swipe.state != SwipeAnimation.AnimationState.ready) {
            swipe.setState(SwipeAnimation.AnimationState.ready);
            swipe.setEnabled(true);
            if (swipe.spread == 6) {
                horizontalPointer.setInverted(true);
            } else if (swipe.spread == 24) {
                verticalPointer.setInverted(true);
            } else {
                return true;
            }
        } else {
            return false;
        }
        return true;
    }

    // Mirror of resetSwipe for the end: the pointer offset becomes the full distance (negative for
    // right and up) and the swipe time becomes its duration. On first reaching end the swipe is
    // disabled and the pointer un-inverted, so the next animation heads back. Returns false if the
    // swipe was already in end.
    private boolean finishSwipe(SwipeAnimation swipe) {
        if (swipe.direction == 4) {
            horizontalPointer.setOffset(swipe.distance);
            horizontalPointer.setRatio(0.0f);
        } else if (swipe.direction == 2) {
            horizontalPointer.setOffset(swipe.distance * -1);
            horizontalPointer.setRatio(0.0f);
        } else if (swipe.direction == 16) {
            verticalPointer.setOffset(swipe.distance);
            verticalPointer.setRatio(0.0f);
        } else if (swipe.direction == 8) {
            verticalPointer.setOffset(swipe.distance * -1);
            verticalPointer.setRatio(0.0f);
        }
        swipe.setTime(swipe.duration);
        swipe.setOffset(swipe.getDistance());
        if (swipe.state != SwipeAnimation.AnimationState.end) {
            swipe.setState(SwipeAnimation.AnimationState.end);
            swipe.setEnabled(false);
            if (swipe.spread == 6) {
                horizontalPointer.setInverted(false);
            } else if (swipe.spread == 24) {
                verticalPointer.setInverted(false);
            } else {
                return true;
            }
        } else {
            return false;
        }
        return true;
    }

    // Pauses a swipe that ended and unpauses one back at ready; a swipe in any other state keeps
    // its flag.
    private void syncState(SwipeAnimation limit) {
        if (SwipeAnimation.AnimationState.ready.equals(limit.state)) {
            limit.setPaused(false);
        } else if (SwipeAnimation.AnimationState.end.equals(limit.state)) {
            limit.setPaused(true);
        } else {
            return;
        }
    }

    // Reads the density and default display size, creates both pointers with direction 1 and zero
    // ratio, and gives each swipe the full screen width or height as its distance.
    private void initialize() {
        density = context.getResources().getDisplayMetrics().density;
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        touchState = GestureTouchListener.TouchState.stop;
        horizontalPointer = new ScrollMetrics(1, 6, context);
        horizontalPointer.setRatio(0.0f);
        verticalPointer = new ScrollMetrics(1, 24, context);
        verticalPointer.setRatio(0.0f);
        // starter must exist before the swipes that receive it, and the swipes before setBounds.
        starter = new AnimationStarter(this);
        leftSwipe = new SwipeAnimation(4, this, starter);
        rightSwipe = new SwipeAnimation(2, this, starter);
        upSwipe = new SwipeAnimation(8, this, starter);
        downSwipe = new SwipeAnimation(16, this, starter);
        screenWidth = size.x;
        screenHeight = size.y;
        setBounds(screenWidth, screenWidth, screenHeight, screenHeight);
    }

    // Maps a single direction flag to its swipe; 1, the axis flags 6 and 24, and any other value
    // give null.
    protected SwipeAnimation findSwipe(int direction) {
        if (direction == 4) {
            return leftSwipe;
        } else if (direction == 2) {
            return rightSwipe;
        } else if (direction == 8) {
            return upSwipe;
        } else if (direction == 16) {
            return downSwipe;
        }
        return null;
    }

    // Like findSwipe, but the direction must also lie on the given axis, so a sign from the other
    // axis, or 1, yields null.
    protected SwipeAnimation findSwipeByDirection(int dir, int mode) {
        if (mode == 6) {
            if (dir == 4) {
                return leftSwipe;
            } else if (dir == 2) {
                return rightSwipe;
            }
        } else if (mode == 24) {
            if (dir == 8) {
                return upSwipe;
            } else if (dir == 16) {
                return downSwipe;
            }
        }
        return null;
    }

    // Gives each swipe its travel distance, which finishSwipe and the distance-based animation
    // durations read.
    protected void setBounds(int right, int left, int up, int down) {
        leftSwipe.withDistance((float) left);
        rightSwipe.withDistance((float) right);
        upSwipe.withDistance((float) up);
        downSwipe.withDistance((float) down);
    }

    // Finger path: turns a travelled distance into a swipe time with timeAt. animateSwipeTimed is
    // the animator's counterpart and turns time into distance with progressAt.
    protected void animateSwipe(ScrollMetrics point, SwipeAnimation s, float delta) {
        long time = s.timeAt(delta);
        advanceSwipe(point, s, delta, time);
    }

    protected void animateSwipeTimed(ScrollMetrics point, SwipeAnimation s, long time) {
        float delta = s.progressAt(time);
        advanceSwipe(point, s, delta, time);
    }

    // After a scroll, sends each axis's current swipe toward its end if isTriggered says it went
    // far enough, and back to its start otherwise. An axis with no direction, or whose swipe
    // cannot animate, drops to 1 and gets a null swipe. Returns false while an animation already
    // plays or when both axes dropped.
    protected boolean settleAfterRelease() {
        DebugLog.log(this, "startMoveTapUp");
        int horizontalDir;
        int verticalDir;
        if (touchState.equals(GestureTouchListener.TouchState.animation)) {
            return false;
        }
        horizontalDir = horizontalPointer.getDirection();
        verticalDir = verticalPointer.getDirection();
        if (horizontalDir != 1
                && findSwipe(horizontalDir).canAnimate()) {
        } else {
            horizontalDir = 1;
        }
        if (verticalDir != 1
                && findSwipe(verticalDir).canAnimate()) {
        } else {
            verticalDir = 1;
        }
        // Ratio 1 passes the starter's ratio check and leaves distance-based durations unscaled.
        horizontalPointer.setRatio(1);
        verticalPointer.setRatio(1);
        SwipeAnimation one = findSwipe(horizontalDir);
        SwipeAnimation two = findSwipe(verticalDir);
        // The starter is asked before the both-dropped check, so both pointers' inversion flags
        // are updated either way.
        boolean started = starter.startPairByFlags(one, isTriggered(one), two,
                isTriggered(two), false);
        if ((horizontalDir == 1
                && verticalDir == 1)) {
            return false;
        }
        return started;
    }

    // Marks both pointers finished, then settles a scroll or closes a fling. After a scroll, a
    // running gesture that got no animation is stopped here; an animation that did start is
    // stopped later by the starter's end listener. A fling still in the fling state started no
    // animation, so it ends now.
    protected boolean handleUp(MotionEvent arg0) {
        horizontalPointer.finished = true;
        verticalPointer.finished = true;
        if (GestureTouchListener.TouchState.scroll.equals(touchState)) {
            boolean animate = settleAfterRelease();
            if (!animate && running && !touchState.equals(GestureTouchListener
                    .TouchState.animation)) {
                stopGesture();
            }
            DebugLog.log(this, "onUp:" + animate);
        } else if (GestureTouchListener.TouchState.fling.equals(touchState)) {
            touchState = GestureTouchListener.TouchState.stop;
            if (running) {
                stopGesture();
            }
        }
        return true;
    }

    // Maps a direction or axis flag to its axis pointer; 1 and unknown flags give null.
    protected ScrollMetrics pointerFor(int lastDir) {
        if (lastDir == 4
                || lastDir == 2
                || lastDir == 6) {
            return horizontalPointer;
        } else if (lastDir == 8
                || lastDir == 16
                || lastDir == 24) {
            return verticalPointer;
        }
        return null;
    }

    /**
     * Picks a direction per axis, a default one where the pointer has none, and animates the
     * active swipes of those directions.
     */
    protected boolean settleOnTapUp() {
        DebugLog.log(this, "tapUpAnimation:" + touchState.toString());
        if (!touchState.equals(GestureTouchListener.TouchState.animation)) {
            int horizontalDir = horizontalPointer.getDirection();
            int verticalDir = verticalPointer.getDirection();
            // With no current direction, the tap picks right or left by which one has a duration,
            // preferring left when both do.
            if (horizontalDir == 1) {
                boolean r = rightSwipe.hasDuration();
                boolean l = leftSwipe.hasDuration();
                if (r && l) {
                    horizontalDir = 4;
                } else if (r) {
                    horizontalDir = 2;
                } else if (l) {
                    horizontalDir = 4;
                }
            }
            // A direction whose swipe is not active is dropped back to 1.
            if (horizontalDir != 1
                    && findSwipe(horizontalDir).isActive() == false) {
                horizontalDir = 1;
            }
            // The same choice for the vertical axis, preferring down when both have a duration.
            if (verticalDir == 1) {
                boolean u = upSwipe.hasDuration();
                boolean d = downSwipe.hasDuration();
                if (u && d) {
                    verticalDir = 16;
                } else if (u) {
                    verticalDir = 8;
                } else if (d) {
                    verticalDir = 16;
                }
            }
            if (verticalDir != 1
                    && findSwipe(verticalDir).isActive() == false) {
                verticalDir = 1;
            }
            if (horizontalDir == 1
                    && verticalDir == 1) {
                return false;
            } else {
                horizontalPointer.setRatio(1);
                verticalPointer.setRatio(1);
                SwipeAnimation one = findSwipe(horizontalDir);
                SwipeAnimation two = findSwipe(verticalDir);
                // Each chosen swipe's interpolator is told it is attached before the animator
                // starts.
                if (one != null && one.interpolator != null) {
                    one.interpolator.onAttached(one);
                }
                if (two != null && two.interpolator != null) {
                    two.interpolator.onAttached(two);
                }
                // The forward flag comes from isSwipeIdle: a swipe that is not paused plays to its
                // end and a paused one plays back to its start.
                return starter.startPairByFlags(one, isSwipeIdle(horizontalDir), two,
                        isSwipeIdle(verticalDir), false);
            }
        } else {
            return false;
        }
    }

    protected float getMaxFactor() {
        return maxFactor;
    }

    protected float getMinFactor() {
        return minFactor;
    }

    // Marks the gesture running and tells the callback it started; applyDelta and onSingleTapUp
    // call it only when not already running.
    protected void beginAnimating() {
        running = true;
        if (listener != null) {
            listener.onStarted();
        }
    }

    /**
     * Release all dedicated modes and swipes.
     */
    protected void stopGesture() {
        running = false;
        touchState = GestureTouchListener.TouchState.stop;
        if (listener != null) {
            listener.onReset();
        }
        // Paused flags follow each swipe's final state, and isSwipeIdle reads them on the next
        // tap.
        syncState(rightSwipe);
        syncState(leftSwipe);
        syncState(upSwipe);
        syncState(downSwipe);
        tapHandled = false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return super.onDoubleTap(event);
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        return super.onDoubleTapEvent(event);
    }

    // Arms the first-scroll step and clears the finished flags that handleUp sets.
    @Override
    public boolean onDown(MotionEvent event) {
        firstScrollPending = true;
        horizontalPointer.finished = false;
        verticalPointer.finished = false;
        return super.onDown(event);
    }

    // Acts only during a scroll in which some axis has a ratio above 0. An axis animates the swipe
    // matching its pointer's sign only if that swipe is stopped and in run, with the ratio clamped
    // into minFactor..maxFactor (7.2 becomes 5, 0.4 becomes 1). Mode -1 divides the duration by
    // that ratio, so a faster fling finishes sooner. If nothing starts, the state stays fling for
    // handleUp.
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        DebugLog.log(this, "onFling:" + verticalPointer.getRatio());
        if (this.touchState.equals(GestureTouchListener.TouchState.scroll)) {
            if (horizontalPointer.getRatio() > 0 || verticalPointer.getRatio() > 0) {
                touchState = GestureTouchListener.TouchState.fling;
                SwipeAnimation one = findSwipeByDirection(horizontalPointer.getSign(), 6);
                SwipeAnimation two = findSwipeByDirection(verticalPointer.getSign(), 24);
                if (one != null && one.isStopped() && SwipeAnimation.AnimationState.run.equals(one
                        .getState())) {
                    if (getMaxFactor() < horizontalPointer.getRatio()) {
                        horizontalPointer.setRatio(getMaxFactor());
                    } else if (horizontalPointer.getRatio() < getMinFactor()) {
                        horizontalPointer.setRatio(getMinFactor());
                    }
                } else {
                    one = null;
                }
                if (two != null && two.isStopped() && SwipeAnimation.AnimationState.run.equals
                        (two.getState())) {
                    if (getMaxFactor() < verticalPointer.getRatio()) {
                        verticalPointer.setRatio(getMaxFactor());
                    } else if (verticalPointer.getRatio() < getMinFactor()) {
                        verticalPointer.setRatio(getMinFactor());
                    }
                } else {
                    two = null;
                }
                starter.startAnimationPair(horizontalPointer, one, verticalPointer, two, -1);
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        super.onLongPress(event);
    }

    // Ignored while animating. The first call after onDown only records the raw position and
    // clears the targets. Later calls set velocity to the raw step since the last recorded
    // position and let scrollAlong move each axis with its pair of swipes.
    @Override
    public boolean onScroll(MotionEvent down, MotionEvent ev, float downX, float downY) {
        if (!this
                .touchState.equals(GestureTouchListener.TouchState.animation)) {
            touchState = GestureTouchListener.TouchState.scroll;
            if (!firstScrollPending) {
                horizontalPointer.setVelocity(
                        ev.getRawX() - horizontalPointer.getFriction());
                verticalPointer.setVelocity(
                        ev.getRawY() - verticalPointer.getFriction());
                scrollAlong(rightSwipe, leftSwipe, horizontalPointer, ev.getRawX());
                scrollAlong(upSwipe, downSwipe, verticalPointer, ev.getRawY());
            } else {
                firstScrollPending = false;
                horizontalPointer.setFriction(ev.getRawX());
                verticalPointer.setFriction(ev.getRawY());
                horizontalPointer.setTarget(0);
                verticalPointer.setTarget(0);
            }
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {
        DebugLog.log(this, "onShowPress");
        super.onShowPress(event);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return super.onSingleTapConfirmed(event);
    }

    // Starts the gesture, tries to settle the swipes for the tap, and stops the gesture again if
    // no animation took over.
    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (!running) {
            beginAnimating();
        }
        boolean opened = settleOnTapUp();
        if (!opened && running && !touchState.equals(GestureTouchListener.TouchState.animation)) {
            stopGesture();
        }
        DebugLog.log(this, "onSingleTapUp:" + opened);
        return super.onSingleTapUp(event);
    }
}
