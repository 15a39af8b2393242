/*
 * Attaches a GestureTouchListener to a bare View and feeds it MotionEvents built by finger(),
 * which first advances Robolectric's main looper so event times and settle animations share one
 * clock. give() hands a swipe a linear 100 ms animator and a distance, so the view's translation
 * shows how far that swipe has gone, and at() checks both axes.
 */
package app.gesture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.motion.values.Keyframe;
import app.motion.values.LongArrayAnimator;

/** GestureTouchListener as a view's touch listener; the test's finger drives MotionEvents. */
@RunWith(RobolectricTestRunner.class)
public class GestureTouchListenerTest {
    private final View view = new View(RuntimeEnvironment.getApplication());
    private final GestureTouchListener listener = new GestureTouchListener(view.getContext());
    /**
     * Set only on ACTION_DOWN; every later event of the gesture reuses it as its down time.
     */
    private long downTime;

    @Test
    public void dragFollowsTheFingerAndReleaseSettlesToTheEndOnlyPastHalfWay() {
        give(listener.quaternaryAnim, View.TRANSLATION_Y, 100);

        finger(MotionEvent.ACTION_DOWN, 50, 200, 0);
        finger(MotionEvent.ACTION_MOVE, 50, 220, 50); // past the touch slop: the drag starts here
        // Translation counts from where the drag began at y 220, not from the down at 200: 250 −
        // 220 = 30.
        finger(MotionEvent.ACTION_MOVE, 50, 250, 50);
        at(0, 30);
        finger(MotionEvent.ACTION_MOVE, 50, 270, 50);
        // 270 − 220 = 50, exactly half of the 100 distance, and the release below settles back to
        // 0, so half way is not enough.
        at(0, 50);
        release(50, 270);
        at(0, 0);

        finger(MotionEvent.ACTION_DOWN, 50, 200, 0);
        finger(MotionEvent.ACTION_MOVE, 50, 220, 50);
        finger(MotionEvent.ACTION_MOVE, 50, 271, 50);
        // 271 − 220 = 51, one past half, so this release settles to the full 100.
        at(0, 51);
        release(50, 271);
        at(0, 100);
    }

    @Test
    public void tapRunsTheSwipeToTheOtherEndAndAFlingFinishesIt() {
        give(listener.quaternaryAnim, View.TRANSLATION_Y, 100);

        tap();
        at(0, 100);
        tap();
        at(0, 0);

        finger(MotionEvent.ACTION_DOWN, 50, 200, 0);
        finger(MotionEvent.ACTION_MOVE, 50, 220, 10);
        finger(MotionEvent.ACTION_MOVE, 50, 240, 10);
        at(0, 20);
        // Lifting 10 ms after a 20 px move is a fling: the swipe finishes to 100 though only 20 of
        // 100 were dragged, unlike release(), which rests first.
        finger(MotionEvent.ACTION_UP, 50, 240, 10);
        idle(300);
        at(0, 100);
    }

    @Test
    public void bothAxesFollowTheFingerAndSettleEachByItsOwnHalfWay() {
        give(listener.primaryAnim, View.TRANSLATION_X, 100);
        give(listener.quaternaryAnim, View.TRANSLATION_Y, 50);

        finger(MotionEvent.ACTION_DOWN, 200, 200, 0);
        finger(MotionEvent.ACTION_MOVE, 220, 220, 50);
        finger(MotionEvent.ACTION_MOVE, 260, 230, 50);
        // From the drag start (220, 220): x 260 − 220 = 40 and y 230 − 220 = 10, each axis on its
        // own swipe.
        at(40, 10);
        finger(MotionEvent.ACTION_MOVE, 280, 235, 50);
        at(60, 15);
        release(280, 235);
        // x 60 is past half of 100 and settles to 100; y 15 is under half of 50 (25) and settles
        // to 0.
        at(100, 0);
        tap();
        at(0, 50);
    }

    @Test
    public void turningBackPastTheStartResetsTheSwipeAndRunsTheOppositeOne() {
        give(listener.quaternaryAnim, View.TRANSLATION_Y, 100);
        give(listener.tertiaryAnim, View.TRANSLATION_X, -100);

        finger(MotionEvent.ACTION_DOWN, 50, 200, 0);
        finger(MotionEvent.ACTION_MOVE, 50, 220, 50);
        finger(MotionEvent.ACTION_MOVE, 50, 250, 50);
        at(0, 30);
        finger(MotionEvent.ACTION_MOVE, 50, 200, 50);
        // Moving back to y 200 passes the drag start (220) by 20: the y swipe drops to 0 and the
        // opposite swipe, whose animator runs toward −100, takes the 20 px as x −20.
        at(-20, 0);
        release(50, 200);
        at(0, 0);
    }

    @Test
    public void aKeyframeGroupStartedAgainAppliesEachFrameOnceAndEndsOnce() {
        List<Long> applied = new ArrayList<>();
        int[] ends = {0};
        LongArrayAnimator group = new LongArrayAnimator();
        group.addKeyframe(new Keyframe() {
            @Override
            public void applyValues(long time, HashMap<String, Object> values) {
                applied.add(time);
            }
        }.setRange(0, 100));
        group.setDuration(100);
        group.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ends[0]++;
            }
        });

        group.start();
        idle(200);
        int firstRun = applied.size();
        group.start();
        idle(200);
        // A second start applies exactly as many frames as the first and fires the end once more.
        assertEquals(2 * firstRun, applied.size());
        assertEquals(2, ends[0]);
    }

    /** Gives a swipe an animator and a distance the way the screens do (linear, so the view shows the swipe's time). */
    private void give(SwipeAnimation swipe, Property<View, Float> property, float distance) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, 0, distance);
        // A null interpolator makes the ValueAnimator linear, so play time maps evenly onto the
        // translation.
        animator.setInterpolator(null);
        swipe.startAnimation(animator.setDuration(100));
        // The distance stays positive even for a negative translation; the animator's own sign
        // sets which way the view moves.
        swipe.withDistance(Math.abs(distance));
        swipe.setEnabled(true);
        view.setOnTouchListener(listener);
    }

    private void finger(int action, float x, float y, long afterMs) {
        // Idling first advances the clock, so the event's time carries the gap and a velocity can
        // be measured from it.
        idle(afterMs);
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The finger rests, then lifts (no fling); the settling runs. */
    private void release(float x, float y) {
        // Resting 300 ms at the last point leaves no velocity at the lift, so the release settles
        // by position alone; the final 300 ms idle lets that settling finish.
        finger(MotionEvent.ACTION_MOVE, x, y, 300);
        finger(MotionEvent.ACTION_UP, x, y, 10);
        idle(300);
    }

    private void tap() {
        // The 500 ms pause separates the tap from whatever gesture came before; down and up at one
        // point with no move make a tap, not a drag.
        finger(MotionEvent.ACTION_DOWN, 50, 200, 500);
        finger(MotionEvent.ACTION_UP, 50, 200, 50);
        idle(300);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private void at(float x, float y) {
        assertEquals(x, view.getTranslationX(), 0.01f);
        assertEquals(y, view.getTranslationY(), 0.01f);
    }
}
