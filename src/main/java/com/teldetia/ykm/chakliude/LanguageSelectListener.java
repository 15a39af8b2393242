/*
 * Reacts to a language choice by showing a loading dialog that cannot be cancelled, starting
 * text-to-speech for the chosen language, saving the choice under "language_type", and closing the
 * dialog after a fixed delay.
 */
package com.teldetia.ykm.chakliude;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.RadioGroup;

class LanguageSelectListener implements RadioGroup.OnCheckedChangeListener {
    final SetupActivity activity;
    final SharedPreferences.Editor editor;

    LanguageSelectListener(SetupActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        final ProgressDialog dialog = new ProgressDialog(activity, R.style.AppCompatAlertDialogStyle);
        dialog.setMessage("Loading questions !");
        dialog.setCancelable(false);
        dialog.show();

        // The hindi id stores 0, and every other id stores 1.
        int languageType = 1;
        if (checkedId == R.id.hindi) {
            languageType = 0;
            if (activity.soundEnabled) {
                activity.initTextToSpeech(languageType);
            }
        } else {
            if (!activity.soundEnabled) {
                activity.initTextToSpeech(languageType);
            }
        }
        activity.initTextToSpeech(languageType);
        editor.putInt("language_type", languageType);
        editor.commit();
        // The dialog closes after 7000 ms, whatever the loading state. new Handler() binds to the
        // calling thread's looper, which for a radio callback is the UI thread.
        new Handler().postDelayed(new DismissDialogRunnable(LanguageSelectListener.this, dialog), 7000);
    }

}
