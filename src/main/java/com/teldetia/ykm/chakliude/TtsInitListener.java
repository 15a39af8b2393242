/*
 * Configures SplashActivity's shared TextToSpeech once the engine reports its init status. A
 * stored language_type of 0 selects Hindi at pitch 1. Any other value, including the default 1
 * when the preference is unset, selects English at a 1.4 speech rate.
 */
package com.teldetia.ykm.chakliude;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class TtsInitListener implements TextToSpeech.OnInitListener {

    final SplashActivity activity;

    TtsInitListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.ERROR) {
            int languageType = activity.prefs.getInt("language_type", 1);
            if (languageType == 0)  {
                SplashActivity.tts.setLanguage(new Locale("hi"));
                SplashActivity.tts.setPitch(1);
            } else {
                SplashActivity.tts.setLanguage(Locale.ENGLISH);
                SplashActivity.tts.setSpeechRate(1.4f);
            }
        } else {
            // On ERROR the shared engine reference is dropped, so users of SplashActivity.tts must
            // handle null.
            SplashActivity.tts = null;
        }
    }
}
