package com.teldetia.ykm.chakliude;

import android.media.AudioManager;
import android.view.View;

/**
 * Same as the other volume listeners: the toggle logic is in mode.setMediaVolume.
 */
class TimeAttackVolumeTapListener implements View.OnClickListener {
    final TimeAttackMode mode;
    final AudioManager audioManager;

    TimeAttackVolumeTapListener(TimeAttackMode mode, AudioManager audioManager) {
        this.mode = mode;
        this.audioManager = audioManager;
    }

    @Override
    public void onClick(View v) {
        mode.setMediaVolume(audioManager);
    }
}
