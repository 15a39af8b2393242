// Stand-in for the LinearTimer library, which no registry here serves: runs a LinearTimerView's elapsed arc from 0 to
// the full ring over the given duration. It ticks on a Handler rather than a ValueAnimator, so that under Robolectric
// the looper's clock moves only as far as a test lets it (its animators run to their end at once).
package io.github.krtkush.lineartimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class LinearTimer {
    private static final long FRAME_MS = 16;

    private final LinearTimerView view;
    private final long duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startedAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            float fraction = duration > 0
                    ? Math.min(1f, (SystemClock.uptimeMillis() - startedAt) / (float) duration) : 1f;
            view.setElapsedAngle(360f * fraction);
            if (fraction < 1f) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    private LinearTimer(Builder builder) {
        view = builder.view;
        duration = builder.duration;
    }

    public void startTimer() {
        handler.removeCallbacks(tick);
        startedAt = SystemClock.uptimeMillis();
        tick.run();
    }

    /** Stops the timer and empties the ring again. */
    public void resetTimer() {
        handler.removeCallbacks(tick);
        view.setElapsedAngle(0f);
    }

    public static class Builder {
        private LinearTimerView view;
        private long duration;

        public Builder linearTimerView(LinearTimerView view) {
            this.view = view;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public LinearTimer build() {
            if (view == null) {
                throw new IllegalStateException("LinearTimer needs a LinearTimerView");
            }
            return new LinearTimer(this);
        }
    }
}
