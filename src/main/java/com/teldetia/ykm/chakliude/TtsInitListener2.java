/*
 * Finishes setting up the shared SplashActivity.tts engine once it reports its status. Type 0
 * selects Hindi at pitch 1.0, any other type selects English at speech rate 1.4, and each branch
 * sets activity.soundEnabled.
 */
package com.teldetia.ykm.chakliude;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class TtsInitListener2 implements TextToSpeech.OnInitListener {
    final int languageType;
    final SetupActivity activity;

    TtsInitListener2(SetupActivity activity, int languageType) {
        this.activity = activity;
        this.languageType = languageType;
    }

    @Override
    public void onInit(int status) {
        // Any status other than ERROR counts as success.
        if (status != TextToSpeech.ERROR) {
            if (languageType == 0) {
                SplashActivity.tts.setLanguage(new Locale("hi"));
                activity.soundEnabled = false;
                SplashActivity.tts.setPitch(1.0F);
            } else {
                SplashActivity.tts.setLanguage(Locale.ENGLISH);
                activity.soundEnabled = true;
                SplashActivity.tts.setSpeechRate(1.4f);
            }
        } else {
            // After a failure the shared engine is cleared, so later uses of SplashActivity.tts
            // find null.
            SplashActivity.tts = null;
        }
    }
}
