package app.gesture;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;

/**
 * One animator placed on a swipe's time line, from start to start + length (the animator's
 * duration). The swipe's time moves the animator, which is what moves the view.
 */
@SuppressLint({"NewApi"})
public class AnimationSegment {

    private ValueAnimator animator;
    protected long start;
    protected long length;
    private int direction;

    public AnimationSegment(ValueAnimator valueAnimator, long start, int direction) {
        this.animator = valueAnimator;
        this.start = start;
        this.length = valueAnimator.getDuration();
        this.direction = direction;
    }

    // Sort key of PositionComparator.
    public long order() {
        return start;
    }

    public int direction() {
        return direction;
    }

    /**
     * Seeks the animator to the swipe's current time, clamped into this segment: a time before it
     * leaves the animator at its start, one after it at its end. Returns whether the time falls in
     * [start, start + length].
     */
    public boolean apply(int index, SwipeBase swipe) {
        long local = Math.max(0, Math.min(length, swipe.time - start));
        animator.setCurrentPlayTime(local);
        return swipe.time >= start && swipe.time <= start + length;
    }
}
