/*
 * Sorts a swipe's segments by their order() values, from low to high. The constructor also
 * replaces the swipe's segment list with the single given segment. It sets the swipe's duration to
 * that segment's end and sorts the list with itself as the comparator.
 */
package app.gesture;

import android.annotation.SuppressLint;

import java.util.Collections;
import java.util.Comparator;

@SuppressLint({"NewApi"})
public class PositionComparator implements Comparator<AnimationSegment> {

    private SwipeBase animation;
    private AnimationSegment tracker;

    public PositionComparator(SwipeBase swipeAnimation, AnimationSegment animationRange) {
        animation = swipeAnimation;
        swipeAnimation.trackers.clear();
        tracker = animationRange;
        // For example, start 0 and length 300 give duration 300, which makes hasDuration() true.
        animation.duration = animationRange.start + animationRange.length;
        animation.trackers.add(animationRange);
        Collections.sort(animation.trackers, this);
    }

    @Override
    public int compare(AnimationSegment animationRange1, AnimationSegment animationRange2) {
        if (animationRange1.order() < animationRange2.order()) {
            return -1;
        }
        if (animationRange1.order() > animationRange2.order()) {
            return 1;
        }
        return 0;
    }
}
