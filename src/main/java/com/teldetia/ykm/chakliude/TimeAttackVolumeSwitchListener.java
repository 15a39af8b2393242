/*
 * Keeps the AudioManager supplied at construction and hands it to the mode on every click, with no
 * state or checks of its own.
 */
package com.teldetia.ykm.chakliude;

import android.media.AudioManager;
import android.view.View;

/**
 * Also forwards to mode.setMediaVolume; change volume behaviour there, not here.
 */
class TimeAttackVolumeSwitchListener implements View.OnClickListener{
    final TimeAttackMode mode;
    final AudioManager audioManager;

    TimeAttackVolumeSwitchListener(TimeAttackMode mode, AudioManager audioManager) {
        this.mode = mode;
        this.audioManager = audioManager;
    }

    @Override
    public void onClick(View v) {
        mode.setMediaVolume(audioManager);
    }
}
