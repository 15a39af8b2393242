package com.teldetia.ykm.chakliude;

import android.media.AudioManager;
import android.view.View;

/**
 * Delegates to mode.setMediaVolume, so all volume behaviour lives in one place.
 */
class TimeAttackVolumeClickListener implements View.OnClickListener {
    final TimeAttackMode mode;
    final AudioManager audioManager;

    TimeAttackVolumeClickListener(TimeAttackMode mode, AudioManager audioManager) {
        this.mode = mode;
        this.audioManager = audioManager;
    }

    @Override
    public void onClick(View v) {
        mode.setMediaVolume(audioManager);
    }
}
