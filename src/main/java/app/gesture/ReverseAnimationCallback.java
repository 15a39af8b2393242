/*
 * A keyframe that, at each animated time, reads back the swipe and pointer stored under "set" and
 * "point" and passes them to the gesture's animateSwipeTimed; AnimationStarter uses it for the
 * second axis.
 */
package app.gesture;

import java.util.HashMap;
import app.motion.values.Keyframe;

/**
 * Keyframe that drives the vertical swipe.
 */
class ReverseAnimationCallback
        extends
        Keyframe {
    final AnimationStarter owner;

    ReverseAnimationCallback(AnimationStarter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void applyValues(long time, HashMap<String, Object> values) {
        SwipeAnimation set = (SwipeAnimation) values.get("set");
        ScrollMetrics pointer = (ScrollMetrics) values.get("point");
        owner.gesture.animateSwipeTimed(pointer, set, time);
    }

}
