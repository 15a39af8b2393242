/*
 * Drives the countdown before a time-attack round: each tick shows and speaks the remaining whole
 * seconds, and the finish starts the music, the per-question timer and the first question. All of
 * this reads and writes state on the TimeAttackMode it holds.
 */
package com.teldetia.ykm.chakliude;

import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.widget.Toast;

class StartCountdownTimer extends CountDownTimer {
    final TimeAttackMode mode;
    StartCountdownTimer(TimeAttackMode timeattackMode, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mode = timeattackMode;
    }

    @Override
    public final void onFinish() {
        // With no questions loaded, nothing starts and only a toast shows.
        if (mode.questions.size()>0) {
            Log.d(mode.tag, "--------------onFinish: count down finish , start questions");
            mode.gameMusic.start();
            // The question timer runs one second longer than unusedDelay seconds, e.g. 3000 ms
            // when unusedDelay is 2.
            mode.startQuestionTimer(1000 * (mode.unusedDelay + 1));
            mode.startQuestion();
        } else {
            Toast.makeText(mode,"No questions Available ! Please Restart ! ",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Truncates toward zero, so 2999 ms left shows 2, and anything under 1000 ms shows 0.
        int seconds = (int) (((float) millisUntilFinished) * 0.001f);
        mode.setStatusText(mode.startingText + seconds);
        try {
            // At 0, "Go!" is spoken only when language_type is 1, the default; any other value
            // stays silent. Utterances queue rather than cut each other off.
            if (seconds == 0 && SplashActivity.tts!=null) {
                if(mode.preferences.getInt("language_type",1)==1)
                SplashActivity.tts.speak("Go!", TextToSpeech.QUEUE_ADD, null);
            } else {
                // Without an engine, each tick shows its own toast.
                if (SplashActivity.tts!=null)
                    SplashActivity.tts.speak(seconds + "", TextToSpeech.QUEUE_ADD, null);
                else if(SplashActivity.tts ==null ){
                    Toast.makeText(mode,"Audio not available !",Toast.LENGTH_SHORT).show();
                }

            }
        }catch(Exception e){
            // A failing speak call is logged and reported in a toast, and the countdown keeps
            // running.
            e.printStackTrace();
            Toast.makeText(mode,"Some error occured !",Toast.LENGTH_SHORT).show();
        }
    }
}
