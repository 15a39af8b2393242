/*
 * Pre-game countdown for default mode. Each tick shows the whole seconds left after
 * countdownPrefix and speaks them through SplashActivity's shared text-to-speech engine. When it
 * finishes, the background music and first question start, provided any questions are loaded.
 */
package com.teldetia.ykm.chakliude;

import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

class StartCountdownTimer2 extends CountDownTimer {
    final DefaultMode mode;

    StartCountdownTimer2(DefaultMode defaultMode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mode = defaultMode;
    }

    public final void onFinish() {
        // With an empty question list only a short toast appears, and music and questions stay
        // off.
        if (this.mode.questions.size() > 0) {
            Log.d(this.mode.tag, "--------------onFinish: count down finish , start questions");
            this.mode.backgroundMusic.start();
            this.mode.startQuestion();
            return;
        }
        Toast.makeText(this.mode, "No questions Available ! Please Restart ! ", 0).show();
    }

    public final void onTick(long millisUntilFinished) {
        // Seconds are truncated, not rounded: 2999 ms gives 2, and anything under 1000 ms gives 0.
        int i = (int) (((float) millisUntilFinished) * 0.001f);
        this.mode.setStatusText(this.mode.countdownPrefix + i);
        try {
            // At 0, "Go!" is spoken only when language_type is 1, the default. Speech is queued,
            // and any speech exception is only printed.
            if (i == 0 && SplashActivity.tts != null) {
                if (this.mode.settingsPrefs.getInt("language_type", 1) == 1) {
                    SplashActivity.tts.speak("Go!", TextToSpeech.QUEUE_ADD, null);
                }
            } else if (SplashActivity.tts != null) {
                SplashActivity.tts.speak(i + "", TextToSpeech.QUEUE_ADD, null);
            } else if (SplashActivity.tts == null) {
                // When the engine is missing, this toast repeats on every tick.
                Toast.makeText(this.mode, "Audio not available !", 0).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
